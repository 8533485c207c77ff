package kd.scm.pssc.business.helper;

import java.math.BigDecimal;
import java.math.RoundingMode;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;

public class BillQtyAndUnitHelper {

	/**
	 * Turns srcQty in srcUnit into desUnit through the material's bd_measureunitconv rows, where one
	 * measureunitid is numerator / denominator of desmuid. The row from srcUnit to desUnit is used,
	 * else the row back, rounded half up to desUnit's precision. The same unit, or no row either
	 * way, gives srcQty as it is.
	 */
	public static BigDecimal getDesQtyConv(Long materialMasterId, DynamicObject srcUnit, BigDecimal srcQty, DynamicObject desUnit) {
		if (srcUnit.getPkValue().equals(desUnit.getPkValue())) {
			return srcQty;
		}
		int precision = desUnit.getInt("precision");
		DynamicObject conv = getUnitConv(materialMasterId, srcUnit, desUnit);
		if (conv != null) {
			return srcQty.multiply(conv.getBigDecimal("numerator")).divide(conv.getBigDecimal("denominator"), precision, RoundingMode.HALF_UP);
		}
		conv = getUnitConv(materialMasterId, desUnit, srcUnit);
		if (conv != null) {
			return srcQty.multiply(conv.getBigDecimal("denominator")).divide(conv.getBigDecimal("numerator"), precision, RoundingMode.HALF_UP);
		}
		return srcQty;
	}

	private static DynamicObject getUnitConv(Long materialMasterId, DynamicObject fromUnit, DynamicObject toUnit) {
		return QueryServiceHelper.queryOne("bd_measureunitconv", "numerator, denominator", new QFilter[] {
				new QFilter("materialid", "=", materialMasterId), new QFilter("measureunitid", "=", fromUnit.getPkValue()),
				new QFilter("desmuid", "=", toUnit.getPkValue()) });
	}

}
