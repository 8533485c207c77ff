/*
 * Checks unit conversion against one saved bd_measureunitconv row for material 300, which makes
 * one box (id 11) equal twelve pieces (id 10). The conversion is checked both directly and through
 * the requirement bill's default logic.
 */
package kd.scm.pssc.business.helper;

import static kd.scm.pssc.business.helper.TestData.keep;
import static kd.scm.pssc.business.helper.TestData.obj;
import static org.junit.Assert.*;

import java.math.BigDecimal;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;

import kd.bos.dataentity.entity.DynamicObject;

public class BillQtyAndUnitHelperTest {
	private final DynamicObject piece = obj(null, "id", 10L);
	/**
	 * Only the box has a precision; piece reads 0, so amounts converted into pieces come out
	 * whole.
	 */
	private final DynamicObject box = obj(null, "id", 11L, "precision", 2);

	@Before
	public void keepBoxOfTwelvePieces() {
		keep("bd_measureunitconv", "id", 1L, "materialid", 300L, "measureunitid", 11L, "desmuid", 10L,
				"numerator", new BigDecimal(12), "denominator", BigDecimal.ONE);
	}

	@Test
	public void calDefaultReqApplyLogicalPutsBaseQtyIntoTheRowsUnit() {
		DynamicObject material = obj(null, "id", 300L, "baseunit", piece);
		BigDecimal pieces = new BigDecimal(24);
		DynamicObject inBoxes = obj(null, "materialmasterid", material, "unit", box, "baseqty", pieces);
		DynamicObject noMaterial = obj(null, "unit", box, "baseunit", piece, "baseqty", pieces);
		DynamicObject noUnit = obj(null, "materialmasterid", material, "baseqty", pieces);
		DynamicObject bill = obj(null);
		Collections.addAll(bill.getDynamicObjectCollection("billentry"), inBoxes, noMaterial, noUnit);
		ReqApplyBillHelper.calDefaultReqApplyLogical(Collections.singletonList(bill));
		assertSame(piece, inBoxes.getDynamicObject("baseunit"));
		// There is no piece-to-box row, so the box row is used backwards: 24 × 1 / 12 at box
		// precision 2 gives 2.00.
		assertEquals(new BigDecimal("2.00"), inBoxes.getBigDecimal("qty"));
		assertEquals(pieces, noMaterial.getBigDecimal("qty"));
		assertNull(noUnit.get("qty"));
	}

	@Test
	public void getDesQtyConvUsesTheRowEitherWayAndRoundsToThePrecision() {
		assertEquals(new BigDecimal(24), BillQtyAndUnitHelper.getDesQtyConv(300L, box, new BigDecimal(2), piece));
		// The box row runs backwards again: 10 × 1 / 12 = 0.833…, rounded half up to box precision
		// 2, gives 0.83.
		assertEquals(new BigDecimal("0.83"), BillQtyAndUnitHelper.getDesQtyConv(300L, piece, BigDecimal.TEN, box));
		// A different object with the box's id counts as the same unit, so 10 comes back
		// unchanged; material 301 below has no row in either direction.
		assertEquals(BigDecimal.TEN, BillQtyAndUnitHelper.getDesQtyConv(300L, box, BigDecimal.TEN, obj(null, "id", 11L)));
		assertEquals(BigDecimal.TEN, BillQtyAndUnitHelper.getDesQtyConv(301L, piece, BigDecimal.TEN, box));
	}
}
