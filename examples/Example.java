/*
 * Saves two contact orders for task 7, fills that task's contact numbers from them, then maps a
 * plan bill type id to its form id and prints that form's name.
 */
import java.util.Collections;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.scm.pssc.business.helper.PsscTaskPoolContactHelper;
import kd.scm.pssc.business.helper.ReqApplyBillHelper;

/** Keeps two contact orders in the host platform's stand-in, as the host would, and calls a few helpers. */
public class Example {
	public static void main(String[] args) {
		for (long id = 1; id <= 2; id++) {
			DynamicObject order = BusinessDataServiceHelper.newDynamicObject("pssc_contactorder");
			order.set("id", id);
			// Gives LXD-001 and LXD-002; the two zeros keep three digits only while id stays below
			// 10.
			order.set("billno", "LXD-00" + id);
			order.set("taskid", 7L);
			SaveServiceHelper.save(new DynamicObject[] {order});
		}
		DynamicObject task = BusinessDataServiceHelper.newDynamicObject("pssc_taskpool");
		task.set("id", 7L);
		// The task is built but not saved; it is matched to the orders by id 7, which both orders
		// carry in taskid.
		PsscTaskPoolContactHelper.fillContactNumber(Collections.singletonList(task));
		System.out.println("task 7 contactnums: " + task.getString("contactnums"));
		String form = ReqApplyBillHelper.getReqBillTypeEntity(1868906708617803776L);
		System.out.println(form + ": " + ReqApplyBillHelper.getReqBillName(form));
	}
}
