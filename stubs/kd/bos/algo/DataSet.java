// Stands in for the host platform's DataSet: the rows of a query, held in memory.
package kd.bos.algo;

import java.util.Iterator;
import java.util.List;

public class DataSet implements Iterable<Row>, AutoCloseable {
	private final List<Row> rows;

	public DataSet(List<Row> rows) {
		this.rows = rows;
	}

	public Iterator<Row> iterator() {
		return rows.iterator();
	}

	public GroupbyDataSet groupBy(String[] groupFields) {
		return new GroupbyDataSet(rows, groupFields);
	}

	public void close() {
	}
}
