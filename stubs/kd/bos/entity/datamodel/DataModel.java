// Stands in for the host platform's data model: one bill object over its MainEntityType.
package kd.bos.entity.datamodel;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.property.EntryProp;

public class DataModel implements IDataModel {
	private final MainEntityType entityType;
	private final DynamicObject dataEntity;

	public DataModel(MainEntityType entityType, DynamicObject dataEntity) {
		this.entityType = entityType;
		this.dataEntity = dataEntity;
	}

	public int getEntryRowCount(String entryName) {
		return dataEntity.getDynamicObjectCollection(entryName).size();
	}

	public Object getValue(String fieldName, int row) {
		return rowOf(fieldName, row).get(fieldName);
	}

	public void setValue(String fieldName, Object value, int row) {
		rowOf(fieldName, row).set(fieldName, value);
	}

	/** The row of the entry that holds the field, or the bill itself for a head field. */
	private DynamicObject rowOf(String fieldName, int row) {
		for (IDataEntityProperty property : entityType.getProperties()) {
			if (property instanceof EntryProp && ((EntryProp) property).getItemType().findProperty(fieldName) != null) {
				return dataEntity.getDynamicObjectCollection(property.getName()).get(row);
			}
		}
		return dataEntity;
	}
}
