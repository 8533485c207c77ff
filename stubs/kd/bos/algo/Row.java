// Stands in for the host platform's Row: one row of a DataSet, read like the object it was made from.
package kd.bos.algo;

import kd.bos.dataentity.entity.DynamicObject;

public class Row extends DynamicObject {
	public Row(String entityName) {
		super(entityName);
	}
}
