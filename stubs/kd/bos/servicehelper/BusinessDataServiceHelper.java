// Stands in for the host platform's BusinessDataServiceHelper: objects kept by SaveServiceHelper.
package kd.bos.servicehelper;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.operation.SaveServiceHelper;

public class BusinessDataServiceHelper {
	public static DynamicObject newDynamicObject(String entityName) {
		return new DynamicObject(entityName);
	}

	public static DynamicObject loadSingleFromCache(Object pk, String entityName) {
		return SaveServiceHelper.kept(entityName).get(String.valueOf(pk));
	}
}
