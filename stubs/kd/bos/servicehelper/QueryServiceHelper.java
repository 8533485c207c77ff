// Stands in for the host platform's QueryServiceHelper: queries over objects kept by SaveServiceHelper.
package kd.bos.servicehelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import kd.bos.algo.DataSet;
import kd.bos.algo.Row;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.operation.SaveServiceHelper;

public class QueryServiceHelper {
	public static DynamicObject queryOne(String entityName, String selectFields, QFilter[] filters) {
		List<Row> found = query(entityName, selectFields, filters);
		return found.isEmpty() ? null : found.get(0);
	}

	/** orderBys is not applied: rows come in saved order. */
	public static DataSet queryDataSet(String algoKey, String entityName, String selectFields, QFilter[] filters, String orderBys) {
		return new DataSet(query(entityName, selectFields, filters));
	}

	/** Kept rows that pass every filter, each as a new object of the selected fields ("a, b" or "a alias"). */
	private static List<Row> query(String entityName, String selectFields, QFilter[] filters) {
		List<Row> result = new ArrayList<>();
		for (DynamicObject kept : SaveServiceHelper.kept(entityName).values()) {
			boolean passed = true;
			for (QFilter filter : filters) {
				passed = passed && matches(kept.get(filter.getProperty()), filter);
			}
			if (passed) {
				Row selected = new Row(entityName);
				for (String field : selectFields.split(",")) {
					String[] names = field.trim().split("\\s+");
					selected.set(names[names.length - 1], kept.get(names[0]));
				}
				result.add(selected);
			}
		}
		return result;
	}

	/** "=", "in" and "not in", comparing values by their string form so 1L matches 1. */
	private static boolean matches(Object value, QFilter filter) {
		String text = String.valueOf(value);
		if ("=".equals(filter.getCP())) {
			return text.equals(String.valueOf(filter.getValue()));
		}
		Object values = filter.getValue();
		Collection<?> list = values instanceof Object[] ? Arrays.asList((Object[]) values) : (Collection<?>) values;
		boolean in = false;
		for (Object each : list) {
			in = in || text.equals(String.valueOf(each));
		}
		return "not in".equals(filter.getCP()) ? !in : in;
	}
}
