// Stands in for the host platform's SaveServiceHelper: keeps saved objects in memory, by entity and id.
package kd.bos.servicehelper.operation;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;

public class SaveServiceHelper {
	private static final Map<String, Map<String, DynamicObject>> KEPT = new HashMap<>();

	/** An object with the same id is replaced. */
	public static DynamicObject[] save(DynamicObject[] dataEntities) {
		for (DynamicObject dataEntity : dataEntities) {
			kept(dataEntity.getEntityName()).put(String.valueOf(dataEntity.getPkValue()), dataEntity);
		}
		return dataEntities;
	}

	/** The kept objects of an entity by id, in saved order. */
	public static Map<String, DynamicObject> kept(String entityName) {
		return KEPT.computeIfAbsent(entityName, key -> new LinkedHashMap<>());
	}
}
