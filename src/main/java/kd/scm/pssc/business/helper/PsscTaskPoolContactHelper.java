/*
 * Fills each task's contact entry rows and contact summary text from contact records, using one
 * query for all tasks. Task ids are gathered first. The contact rows are then grouped by task id
 * with their bill numbers concatenated, and the groups go into a map keyed by the id as text. Each
 * task then has its entry rows rebuilt and its summary set from that map.
 */
package kd.scm.pssc.business.helper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kd.bos.algo.DataSet;
import kd.bos.algo.GroupbyDataSet;
import kd.bos.algo.Row;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.utils.StringUtils;
import kd.scm.pssc.business.pojo.ContactOrderWrapper;

public class PsscTaskPoolContactHelper {

	public static void fillContactNumber(List<DynamicObject> targetObjects) {
		Set<Long> taskIds = new HashSet<>(targetObjects.size());

		for (DynamicObject task : targetObjects) {
			taskIds.add(task.getLong("id"));
		}

		// 按任务id查询联系单
		ContactOrderWrapper wrapper = new ContactOrderWrapper();
		try (DataSet contactDataSet = wrapper.getContactDataSet(taskIds)) {
			// 按任务id分组拼接联系单号，做成hash表放起来
			// 遍历hash表，把值匹配到最终的对象上；拼接的大小若超长，则进行裁剪
			GroupbyDataSet groupbyDataSet = contactDataSet.groupBy(new String[] { "taskid_repeat" })
					.groupConcat("contactbillno", "contactbillnos");
			DataSet dataSet = groupbyDataSet.finish();

			Map<String, String> result = new HashMap<>();
			for (Row row:dataSet) {
				result.put(row.getString("taskid_repeat"), row.getString("contactbillnos"));
			}
			dataSet.close();

			for (DynamicObject info : targetObjects) {
				String taskId = info.getString("id");
				// 处理联系单
				DynamicObjectCollection contactRows = info.getDynamicObjectCollection("entryentity");
				// Existing rows are dropped so that repeated calls do not pile up duplicates; they
				// are rebuilt below from the full, untrimmed concatenation.
				contactRows.clear();

				String contactNum = result.get(taskId);
				if (StringUtils.isNotBlank(contactNum)) {
					// Above 512 characters, the text is cut to 500 and then back to the last comma
					// so that no number is split, and "..." is appended. For example, a
					// 600-character list whose last comma inside the first 500 characters is at
					// 495 becomes its first 495 characters plus "...". With no comma, the 500
					// characters are kept as they are.
					if (contactNum.length() > 512) {
						// 进行裁剪
						String substring = contactNum.substring(0, 500);
						int index = substring.lastIndexOf(",");
						String contactNums = substring;
						if (index > -1) {
							contactNums = substring.substring(0, index);
						}
						info.set("contactnums", contactNums + "...");
					} else {
						info.set("contactnums", contactNum);
					}
					String[] nums = contactNum.split(",");
					for (String num : nums) {
						DynamicObject row = contactRows.addNew();
						row.set("contactnum", num);
					}
				} else {
					info.set("contactnums", "");
					contactRows.clear();
				}
			}
		}
	}

}
