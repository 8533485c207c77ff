// Stands in for the host platform's DynamicObjectCollection: the rows of an entry.
package kd.bos.dataentity.entity;

import java.util.ArrayList;

public class DynamicObjectCollection extends ArrayList<DynamicObject> {
	public DynamicObject addNew() {
		DynamicObject row = new DynamicObject(null);
		add(row);
		return row;
	}
}
