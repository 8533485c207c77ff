package kd.scm.pssc.business.pojo;

import java.util.Set;

import kd.bos.algo.DataSet;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;

public class ContactOrderWrapper {

	/**
	 * The contact orders of the given tasks, one row per contact order: the task id under
	 * taskid_repeat and the bill number under contactbillno. The caller closes it.
	 */
	public DataSet getContactDataSet(Set<Long> taskIds) {
		return QueryServiceHelper.queryDataSet(ContactOrderWrapper.class.getName(), "pssc_contactorder",
				"billno contactbillno, taskid taskid_repeat", new QFilter[] { new QFilter("taskid", "in", taskIds) }, null);
	}

}
