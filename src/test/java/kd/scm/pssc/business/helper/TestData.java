/*
 * Builds DynamicObjects from alternating key and value arguments; keep also saves each one through
 * SaveServiceHelper.
 */
package kd.scm.pssc.business.helper;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;

/** Objects for the tests, made and kept as the host would. */
class TestData {
	static DynamicObject obj(String entityName, Object... pairs) {
		DynamicObject obj = BusinessDataServiceHelper.newDynamicObject(entityName);
		for (int i = 0; i < pairs.length; i += 2) {
			// pairs must alternate a String key and its value; an odd count throws when the last
			// key has no value.
			obj.set((String) pairs[i], pairs[i + 1]);
		}
		return obj;
	}

	static DynamicObject keep(String entityName, Object... pairs) {
		DynamicObject obj = obj(entityName, pairs);
		SaveServiceHelper.save(new DynamicObject[] {obj});
		return obj;
	}
}
