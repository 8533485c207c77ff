// Stands in for the host platform's GroupbyDataSet: groups rows by fields and joins one field's values.
package kd.bos.algo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GroupbyDataSet {
	private final List<Row> rows;
	private final String[] groupFields;
	private String concatField;
	private String concatAlias;

	public GroupbyDataSet(List<Row> rows, String[] groupFields) {
		this.rows = rows;
		this.groupFields = groupFields;
	}

	public GroupbyDataSet groupConcat(String field, String alias) {
		concatField = field;
		concatAlias = alias;
		return this;
	}

	/** One row per group, in first-seen order, its values joined with ",". */
	public DataSet finish() {
		Map<List<Object>, Row> groups = new LinkedHashMap<>();
		for (Row row : rows) {
			List<Object> key = new ArrayList<>();
			for (String field : groupFields) {
				key.add(row.get(field));
			}
			Row group = groups.computeIfAbsent(key, k -> {
				Row created = new Row(null);
				for (int i = 0; i < groupFields.length; i++) {
					created.set(groupFields[i], k.get(i));
				}
				return created;
			});
			String joined = group.getString(concatAlias);
			group.set(concatAlias, joined == null ? row.getString(concatField) : joined + "," + row.getString(concatField));
		}
		return new DataSet(new ArrayList<>(groups.values()));
	}
}
