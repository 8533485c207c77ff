// Stands in for the host platform's UserServiceHelper: a kept bos_user row's entryentity of departments (dpt, ispartjob).
package kd.bos.servicehelper.user;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.BusinessDataServiceHelper;

public class UserServiceHelper {
	/** The department of the row that is not a part-time job, else 0. */
	public static long getUserMainOrgId(long userId) {
		for (DynamicObject row : BusinessDataServiceHelper.loadSingleFromCache(userId, "bos_user").getDynamicObjectCollection("entryentity")) {
			if (!row.getBoolean("ispartjob")) {
				return row.getLong("dpt_id");
			}
		}
		return 0L;
	}

	public static List<Long> getUserDepartments(long userId, boolean includeSub, boolean includeDisabled) {
		List<Long> deptIds = new ArrayList<>();
		for (DynamicObject row : BusinessDataServiceHelper.loadSingleFromCache(userId, "bos_user").getDynamicObjectCollection("entryentity")) {
			deptIds.add(row.getLong("dpt_id"));
		}
		return deptIds;
	}
}
