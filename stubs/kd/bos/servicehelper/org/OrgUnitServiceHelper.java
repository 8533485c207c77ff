// Stands in for the host platform's OrgUnitServiceHelper: org relations kept as bos_org_biz rows.
package kd.bos.servicehelper.org;

import java.util.ArrayList;
import java.util.List;

import kd.bos.algo.Row;
import kd.bos.org.model.OrgRelationParam;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;

public class OrgUnitServiceHelper {
	/** The toorg ids of the rows whose fromorg is the param's org and whose number is its relation number. */
	public static List<Long> getBizRelationOrgIds(OrgRelationParam param) {
		List<Long> orgIds = new ArrayList<>();
		QFilter[] filters = {new QFilter("fromorg", "=", param.getOrgId()), new QFilter("number", "=", param.getNumber())};
		for (Row row : QueryServiceHelper.queryDataSet("org", "bos_org_biz", "toorg", filters, null)) {
			orgIds.add(row.getLong("toorg"));
		}
		return orgIds;
	}
}
