// Stands in for the host platform's IDataModel: the data of an open bill.
package kd.bos.entity.datamodel;

public interface IDataModel {
	int getEntryRowCount(String entryName);

	Object getValue(String fieldName, int row);

	void setValue(String fieldName, Object value, int row);
}
