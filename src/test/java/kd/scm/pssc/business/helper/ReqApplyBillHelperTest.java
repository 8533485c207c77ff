/*
 * Checks ReqApplyBillHelper case by case: tags for rows without material, unit and quantity
 * defaults, the bill type filter and its two-way mapping, and answers from dispatched services. It
 * also covers the purchase org lookup from a data map and the filter set on a department list.
 * Services answer through handlers registered with DispatchServiceHelper.register.
 */
package kd.scm.pssc.business.helper;

import static kd.scm.pssc.business.helper.TestData.keep;
import static kd.scm.pssc.business.helper.TestData.obj;
import static org.junit.Assert.*;

import java.math.BigDecimal;
import java.util.*;

import org.junit.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.list.ListShowParameter;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.DispatchServiceHelper;

public class ReqApplyBillHelperTest {
	/**
	 * YEAR and MONTH are the two bill type ids that the helper maps to the year and month plan
	 * forms.
	 */
	private static final long YEAR = 1868906308766414848L;
	private static final long MONTH = 1868906708617803776L;

	@Test
	public void unMaterialTagIsNewForEachRowWithoutMaterial() {
		DynamicObject withMaterial = obj(null, "materialmasterid", obj(null, "id", 5L));
		DynamicObject first = obj(null);
		DynamicObject second = obj(null);
		ReqApplyBillHelper.batchSetUnMaterialTag(Arrays.asList(withMaterial, first, second));
		// getLong reads an unset tag as 0, so the row with material is expected to get no tag.
		assertEquals(0L, withMaterial.getLong("unmaterialtag"));
		assertTrue(first.getLong("unmaterialtag") > 0);
		assertNotEquals(first.getLong("unmaterialtag"), second.getLong("unmaterialtag"));
	}

	@Test
	public void calSumReqApplyLogicalPutsRowsIntoBaseTerms() {
		DynamicObject piece = obj(null, "id", 10L);
		// The row's unit is an empty object and its base unit is unset; both are expected to
		// become the material's base unit, with qty taken from baseqty.
		DynamicObject fromMaterial = obj(null, "materialmasterid", obj(null, "baseunit", piece), "unit", obj(null), "baseqty", BigDecimal.TEN);
		DynamicObject empty = obj(null, "qty", BigDecimal.ONE);
		DynamicObject bill = obj(null);
		Collections.addAll(bill.getDynamicObjectCollection("billentry"), fromMaterial, empty);
		ReqApplyBillHelper.calSumReqApplyLogical(Collections.singletonList(bill));
		assertSame(piece, fromMaterial.getDynamicObject("baseunit"));
		assertSame(piece, fromMaterial.getDynamicObject("unit"));
		assertEquals(BigDecimal.TEN, fromMaterial.getBigDecimal("qty"));
		// A row with neither material nor base quantity keeps the qty it had.
		assertEquals(BigDecimal.ONE, empty.getBigDecimal("qty"));
	}

	@Test
	public void billTypeFilterIsYearMonthOrNeither() {
		List<QFilter> filters = new ArrayList<>();
		for (String entityId : Arrays.asList("pssc_requirapplyyearbill", "pssc_requirapplymonthbill", "pssc_requirapplyotherbill")) {
			ReqApplyBillHelper.addBillTypeFilter(entityId, filters);
		}
		// A null list is expected to be accepted without an exception.
		ReqApplyBillHelper.addBillTypeFilter("pssc_requirapplyyearbill", null);
		assertEquals(YEAR, filters.get(0).getValue());
		assertEquals(MONTH, filters.get(1).getValue());
		assertEquals("not in", filters.get(2).getCP());
		// Any other form gets a single not in filter that excludes both ids.
		assertArrayEquals(new Long[] {YEAR, MONTH}, (Long[]) filters.get(2).getValue());
	}

	@Test
	public void billTypeAndEntityMapBothWays() {
		assertEquals(YEAR, ReqApplyBillHelper.getReqBillType("pssc_requirapplyyearbill"));
		assertEquals("pssc_requirapplymonthbill", ReqApplyBillHelper.getReqBillTypeEntity(MONTH));
		// A null form id maps to 0, and the id 0 maps back to an empty form id.
		assertEquals(0L, ReqApplyBillHelper.getReqBillType(null));
		assertEquals("", ReqApplyBillHelper.getReqBillTypeEntity(0L));
	}

	@Test
	public void billNameOfAPlanForm() {
		assertEquals("年度需求计划", ReqApplyBillHelper.getReqBillName("pssc_requirapplyyearbill"));
		assertEquals("", ReqApplyBillHelper.getReqBillName(null));
	}

	@Test
	public void purOrgDataIsTheDataOnlyOnSuccess() {
		Map<String, Object> answer = new HashMap<>();
		answer.put("data", new HashMap<>());
		// The handler returns the same map only when the kind is pm, so setting success afterwards
		// changes what the next call sees.
		DispatchServiceHelper.register("bd", "pbd", "ICategoryService", "batchGetPurChaseOrg", p -> "pm".equals(p[1]) ? answer : null);
		answer.put("success", Boolean.TRUE);
		assertSame(answer.get("data"), ReqApplyBillHelper.getEBPurOrgData(new ArrayList<>(), "pm"));
		answer.put("success", Boolean.FALSE);
		assertNull(ReqApplyBillHelper.getEBPurOrgData(new ArrayList<>(), "pm"));
		assertNull(ReqApplyBillHelper.getEBPurOrgData(new ArrayList<>(), "other"));
	}

	@Test
	public void purOrgIsFoundByKindSuffix() {
		DynamicObject purOrg = keep("bos_org", "id", 900L);
		Map<String, Map<String, Object>> data = new HashMap<>();
		data.put("1-2-2-2", new HashMap<>());
		data.get("1-2-2-2").put("classtype", "1");
		data.get("1-2-2-2").put("orgId", 900L);
		data.put("1-2-3-2", Collections.singletonMap("classtype", "4"));
		data.put("1-2", Collections.singletonMap("classtype", " "));
		DynamicObject row = obj(null);
		// The entry under 1-2-2-2 has classtype 1 and orgId 900, so the saved bos_org 900 is
		// returned and the row's classtype is set to 1.
		assertSame(purOrg, ReqApplyBillHelper.getEBPurOrg(data, 1L, "A", 2L, row));
		assertEquals("1", row.getString("classtype"));
		// When no org is found, the row's classtype is still written, here 2; B below gives 4.
		assertNull(ReqApplyBillHelper.getEBPurOrg(data, 1L, "A", 3L, row));
		assertEquals("2", row.getString("classtype"));
		assertNull(ReqApplyBillHelper.getEBPurOrg(data, 1L, "B", 2L, row));
		assertEquals("4", row.getString("classtype"));
		// Null data leaves the row as it was, so classtype stays 4.
		ReqApplyBillHelper.getEBPurOrg(null, 1L, "C", 2L, row);
		assertEquals("4", row.getString("classtype"));
		ReqApplyBillHelper.getEBPurOrg(data, 1L, "C", 2L, row);
		assertEquals("2", row.getString("classtype"));
	}

	@Test
	public void kindParameterIsOffOnNullOrError() {
		// The handler answers true, then null, then no handler is given at all; only the first
		// case yields true.
		DispatchServiceHelper.register("scm", "mcm", "IMcmService", "isMcmServiceOn", p -> Boolean.TRUE);
		assertTrue(ReqApplyBillHelper.getKindParameter());
		DispatchServiceHelper.register("scm", "mcm", "IMcmService", "isMcmServiceOn", p -> null);
		assertFalse(ReqApplyBillHelper.getKindParameter());
		DispatchServiceHelper.register("scm", "mcm", "IMcmService", "isMcmServiceOn", null);
		assertFalse(ReqApplyBillHelper.getKindParameter());
	}

	/**
	 * Opens a list for the given org and field with an orgRelation parameter, then returns the ids
	 * of the filter that beforeDept set, or null when it set none.
	 */
	private static Object shownIds(long orgPkId, String fieldKey, DynamicObject bill) {
		ListShowParameter showParameter = new ListShowParameter();
		Map<String, Object> orgRelation = new HashMap<>();
		orgRelation.put("orgnumber", "org");
		orgRelation.put("orgpkid", orgPkId);
		orgRelation.put("number", "01");
		showParameter.getCustomParams().put("orgRelation", orgRelation);
		ReqApplyBillHelper.beforeDept(showParameter, bill, fieldKey);
		QFilter filter = showParameter.getListFilterParameter().getFilter();
		// Setting a filter is expected to remove orgRelation from the parameters; setting none is
		// expected to leave it there.
		assertEquals(filter == null, showParameter.getCustomParams().containsKey("orgRelation"));
		return filter == null ? null : filter.getValue();
	}

	@Test
	public void beforeDeptShowsRelatedOrgsAndTheUsersDepartments() {
		keep("bos_org", "id", 500L, "fisadministrative", Boolean.TRUE);
		keep("bos_org", "id", 510L);
		// Relates org 500 to org 501 under the same number 01 that the orgRelation parameter asks
		// for.
		keep("bos_org_biz", "id", 1L, "fromorg", 500L, "number", "01", "toorg", 501L);
		DynamicObject user = keep("bos_user", "id", 600L);
		user.getDynamicObjectCollection("entryentity").add(obj(null, "dpt", obj(null, "id", 702L), "ispartjob", Boolean.TRUE));
		user.getDynamicObjectCollection("entryentity").add(obj(null, "dpt", obj(null, "id", 701L)));
		DynamicObject bill = obj(null, "bizuser", user, "operator", obj(null, "operatorid", user));
		// For dept the expected ids are the related org 501, the administrative org 500 itself and
		// the user's department 701, but not 702, which is flagged ispartjob.
		assertEquals(new HashSet<>(Arrays.asList(501L, 500L, 701L)), shownIds(500L, "dept", bill));
		// opdept is read through the operator's user and also takes the ispartjob department 702.
		assertEquals(new HashSet<>(Arrays.asList(501L, 500L, 701L, 702L)), shownIds(500L, "opdept", bill));
		// No related orgs: dept goes on with the user's department alone, as 510 is not administrative.
		assertEquals(Collections.singleton(701L), shownIds(510L, "dept", bill));
		// Early returns: no org row, or no related orgs for a field other than dept and opdept.
		assertNull(shownIds(999L, "dept", bill));
		assertNull(shownIds(510L, "org", bill));
	}
}
