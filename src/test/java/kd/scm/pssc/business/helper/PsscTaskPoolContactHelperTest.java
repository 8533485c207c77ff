/*
 * Checks that filling contact numbers gives each task a comma-joined summary and one entry row per
 * saved contact order, and clears rows a task already had.
 */
package kd.scm.pssc.business.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

import kd.bos.dataentity.entity.DynamicObject;

public class PsscTaskPoolContactHelperTest {
	/**
	 * Lists the contactnum of each entryentity row, in order.
	 */
	private static List<String> numbers(DynamicObject task) {
		List<String> numbers = new ArrayList<>();
		for (DynamicObject row : task.getDynamicObjectCollection("entryentity")) {
			numbers.add(row.getString("contactnum"));
		}
		return numbers;
	}

	@Test
	public void fillContactNumberPutsEachTasksNumbersOnIt() {
		TestData.keep("pssc_contactorder", "id", 1011L, "billno", "C-1", "taskid", 101L);
		TestData.keep("pssc_contactorder", "id", 1012L, "billno", "C-2", "taskid", 101L);
		DynamicObject withOrders = TestData.obj("pssc_taskpool", "id", 101L);
		DynamicObject without = TestData.obj("pssc_taskpool", "id", 102L);
		// This earlier row must be gone afterwards, because task 102 has no orders.
		without.getDynamicObjectCollection("entryentity").addNew().set("contactnum", "OLD");
		PsscTaskPoolContactHelper.fillContactNumber(Arrays.asList(withOrders, without));
		assertEquals("C-1,C-2", withOrders.getString("contactnums"));
		assertEquals(Arrays.asList("C-1", "C-2"), numbers(withOrders));
		assertEquals("", without.getString("contactnums"));
		assertTrue(numbers(without).isEmpty());
	}

	@Test
	public void longSummaryIsCutAtTheLastCommaWithin500() {
		List<String> all = new ArrayList<>();
		for (int i = 0; i < 60; i++) {
			// Each number is N plus eight digits, nine characters, so 50 of them with 49 commas
			// take 499 characters and a 51st would reach 509.
			all.add(String.format("N%08d", i));
			TestData.keep("pssc_contactorder", "id", 2000L + i, "billno", all.get(i), "taskid", 201L);
		}
		DynamicObject task = TestData.obj("pssc_taskpool", "id", 201L);
		PsscTaskPoolContactHelper.fillContactNumber(Collections.singletonList(task));
		// The summary is cut after the 50th number and ends in ..., while the entry rows still
		// hold all 60.
		assertEquals(String.join(",", all.subList(0, 50)) + "...", task.getString("contactnums"));
		assertEquals(all, numbers(task));
	}
}
