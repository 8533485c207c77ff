/*
 * Static helpers for requirement application bills: normalising units and quantities on entry
 * rows, mapping two bill entity names to fixed ids and back, localized bill names,
 * purchase-organisation lookup through a remote category service, a switch read from another
 * remote service, and the department filter for a list picker. The bulk methods change the passed
 * DynamicObjects in place and keep no state between calls. getEBPurOrg reads the map returned by
 * getEBPurOrgData, so the keys it builds must match the keys of that map.
 */
package kd.scm.pssc.business.helper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.list.ListShowParameter;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.org.model.OrgRelationParam;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.DBServiceHelper;
import kd.bos.servicehelper.DispatchServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.org.OrgUnitServiceHelper;
import kd.bos.servicehelper.user.UserServiceHelper;
import kd.bos.util.CollectionUtils;

public class ReqApplyBillHelper {
	private static final Log logger = LogFactory.getLog(ReqApplyBillHelper.class);
	public static void batchSetUnMaterialTag(List<DynamicObject> reqEntryList) {
    	for(DynamicObject entryRow : reqEntryList) {
    		setUnMaterialTag(entryRow);
    	}
    }
    
    /**
     * A row without a material (id 0) gets a newly generated global id, so each such row carries a
     * distinct tag; rows with a material all get 0.
     */
    public static void setUnMaterialTag(DynamicObject entryRow) {
    	long materialId = entryRow.getLong("materialmasterid_id");
    	if(materialId==0) {
    		entryRow.set("unmaterialtag", DBServiceHelper.genGlobalLongId());
    	}else {
    		entryRow.set("unmaterialtag", 0L);
    	}
    }
    
    public static void calSumReqApplyLogical(List<DynamicObject> reqList) {
    	for(DynamicObject reqApplyBill:reqList) {
    		DynamicObjectCollection billEntry = reqApplyBill.getDynamicObjectCollection("billentry");
    		for(DynamicObject row:billEntry) {
    			DynamicObject materialMaster = row.getDynamicObject("materialmasterid");
    			DynamicObject unit = row.getDynamicObject("unit");
    			DynamicObject baseUnit = null;
    			// Rows with neither material nor unit are skipped. For the others, a missing base
    			// unit is taken from the material and stored, then unit becomes the base unit and
    			// qty becomes baseqty. If no base unit is found, the row stays as it was.
    			if(materialMaster==null&&unit==null) {
    				continue;
    			}
    			baseUnit = row.getDynamicObject("baseunit");
    			if(baseUnit==null) {
    				if(materialMaster!=null) {
    					baseUnit = materialMaster.getDynamicObject("baseunit");
    				}
    				if(baseUnit!=null) {
    					row.set("baseunit", baseUnit);
    				}
    			}
    			if (baseUnit != null) {
    				BigDecimal baseQty = row.getBigDecimal("baseqty");
    				row.set("unit", baseUnit);
    	            row.set("qty", baseQty);
    			}
    		}
    	}
    }
    
    public static void calDefaultReqApplyLogical(List<DynamicObject> reqList) {
    	for(DynamicObject reqApplyBill:reqList) {
    		DynamicObjectCollection billEntry = reqApplyBill.getDynamicObjectCollection("billentry");
    		for(DynamicObject row:billEntry) {
    			DynamicObject materialMaster = row.getDynamicObject("materialmasterid");
    			DynamicObject unit = row.getDynamicObject("unit");
    			// Rows without a unit are skipped; unlike the summing variant, the row keeps its
    			// own unit and only qty is derived from baseqty.
    			if(unit==null) {
    				continue;
    			}
    			DynamicObject baseUnit = row.getDynamicObject("baseunit");
    			if(baseUnit == null && materialMaster!=null) {
    				baseUnit = materialMaster.getDynamicObject("baseunit");
    				if(baseUnit!=null) {
    					row.set("baseunit", baseUnit);
    				}
    			}
    			if (baseUnit != null) {
    				BigDecimal baseQty = row.getBigDecimal("baseqty");
    				// With no material there is nothing to convert with, so baseqty is copied as
    				// it is.
    				if(materialMaster==null) {
    					row.set("qty", baseQty);
    					continue;
    				}
    				Long materialMasterId = (Long)materialMaster.getPkValue();
	            	// Conversion takes the material id, the base unit and base quantity, and the
	            	// row's own unit as the target.
	            	BigDecimal qty = BillQtyAndUnitHelper.getDesQtyConv(materialMasterId, baseUnit, baseQty, unit);
	            	row.set("qty", qty);
    			}
    		}
    	}
    }
    
    /**
     * A null list is ignored. Each of the two known entity names limits id to its paired fixed id,
     * and any other name excludes both ids, so the three cases never overlap.
     */
    public static void addBillTypeFilter(String entityId,List<QFilter> qFilters) {
    	if(qFilters==null) {
    		return;
    	}
    	switch(entityId) {
    		case "pssc_requirapplyyearbill":
	    		qFilters.add(new QFilter("id", "=", 1868906308766414848l));
	    		break;
    		case "pssc_requirapplymonthbill":
    			qFilters.add(new QFilter("id", "=", 1868906708617803776l));
	    		break;
	    	default:
	    		qFilters.add(new QFilter("id", "not in", new Long[]{1868906308766414848l,1868906708617803776l}));
	    		break;
    	}
    }

    /**
     * Gives the same paired ids used in addBillTypeFilter for the two known names, and 0 for null
     * or any other name, including pssc_requirapplyotherbill.
     */
    public static long getReqBillType(String entityId) {
    	if(entityId==null) {
    		return 0;
    	}
		switch(entityId) {
			case "pssc_requirapplyyearbill":
				return 1868906308766414848l;
			case "pssc_requirapplymonthbill":
				return 1868906708617803776l;
			default:
				return 0;
		}
    }
    
    /**
     * Inverse of getReqBillType for the two fixed ids; 0 or any other id maps to an empty string.
     */
    public static String getReqBillTypeEntity(long billTypeId) {
    	if(billTypeId==1868906308766414848l) {
    		return "pssc_requirapplyyearbill";
    	}
    	else if(billTypeId==1868906708617803776l) {
    		return "pssc_requirapplymonthbill";
    	}
    	else {
    		return "";
    	}
    }
    
    /**
     * Unlike the id mappings, this also names the other-bill entity; each text is loaded through
     * ResManager with its own resource key.
     */
    public static String getReqBillName(String billTypeForm) {
		if(billTypeForm==null) {
			return "";
		}
		switch(billTypeForm) {
			case "pssc_requirapplyyearbill":
				return ResManager.loadKDString("年度需求计划", "ReqApplyBillHelper_3", "scm-pssc-business", new Object[0]);
			case "pssc_requirapplymonthbill":
				return ResManager.loadKDString("月度需求计划", "ReqApplyBillHelper_4", "scm-pssc-business", new Object[0]);
			case "pssc_requirapplyotherbill":
				return ResManager.loadKDString("其他需求计划", "ReqApplyBillHelper_5", "scm-pssc-business", new Object[0]);
			default:
				return "";
		}
    }

    /**
     * 批量获取采购组织信息
     * @param inParameterList 入参1
     * @param entityKey 业务身份标
     * @return Map<String, Map<String, Object>>
     */
    public static Map<String,Map<String, Object>> getEBPurOrgData(List<Map<String, Object>> inParameterList, String entityKey){
        logger.info("调用集采目录的采购组织服务入参parameter1:{}，parameter2:{}", SerializationUtils.toJsonString(inParameterList), entityKey);
        Map<String, Object> result = (Map<String, Object>) DispatchServiceHelper.invokeBizService(
                "bd","pbd","ICategoryService","batchGetPurChaseOrg",new Object[]{inParameterList,entityKey});
        logger.info("调用集采目录的采购组织服务出参结果:{}", SerializationUtils.toJsonString(result));
        Map<String,Map<String,Object>> data = null;
        // The data map is returned only when the reply's success flag is Boolean.TRUE; a null
        // reply or any other flag yields null, which getEBPurOrg treats as having no data.
        if (result!=null){
            Boolean success = (Boolean) result.get("success");
            if (success==Boolean.TRUE){
                data = (Map<String, Map<String,Object>>) result.get("data");
            }
        }
        return data;
    }

    /**
     *从中台取采购组织，取不到就默认2-采购
     * @param data 集采目录组织采购信息结果集
     * @param orgId 申请组织id
     * @param reqKind 物料类型
     * @param materialMasterId 物料大类id
     * @return DynamicObject purOrg
     */
    public static DynamicObject getEBPurOrg(Map<String,Map<String,Object>> data, Long orgId,String reqKind,Long materialMasterId,DynamicObject row){
        DynamicObject purOrg = null;
        // Key format is orgId-materialMasterId plus a suffix per kind; for example, orgId 100 and
        // material 200 give "100-200-2-2" for kind "A", "100-200-3-2" for "B", and no suffix for
        // any other kind.
        String uniqueKey = orgId + "-" + materialMasterId;
        if ("A".equals(reqKind)){
            uniqueKey = uniqueKey + "-2-2";
        } else if ("B".equals(reqKind)) {
            uniqueKey = uniqueKey + "-3-2";
        }
        // With a null map, the row's classtype is left untouched and null is returned.
        if (data !=null){
            Map<String, Object> resultMap = data.get(uniqueKey);
            if (resultMap != null) {
                // The org is loaded only when classtype is non-blank and orgId is present; an
                // entry with a blank classtype falls back to "2" and returns null, the same as a
                // missing entry.
                String classType = (String) resultMap.get("classtype");
                if (StringUtils.isNotBlank(classType)) {
                    row.set("classtype",classType);
                    Long purOrgId = (Long) resultMap.get("orgId");
                    if (purOrgId != null) {
                        purOrg = BusinessDataServiceHelper.loadSingleFromCache(purOrgId,"bos_org");
                    }
                }else {
                    row.set("classtype", "2");
                }
            }else {
                row.set("classtype", "2");
            }
        }
        return purOrg;
    }

    // 调用mcm服务，判断开关是否开启
    public static boolean getKindParameter() {
        try {
            // Both a null reply and any exception are reported as false; only the exception
            // message is logged.
            Boolean flag = (Boolean) DispatchServiceHelper.invokeBizService("scm", "mcm",
                    "IMcmService", "isMcmServiceOn", new Object[0]);
            if (flag == null) {
                return false;
            }
            return flag.booleanValue();
        } catch (Exception e) {
            logger.error(e.getMessage());
            return false;
        }
    }
    /**
     * 过滤部门，申请部门，业务员部门，只能选择管理单元以及他的下级组织
     *
     * @param showParameter 界面对象
     * @param fieldKey 字段
     */
    public static void beforeDept(ListShowParameter showParameter, DynamicObject dataEntity, String fieldKey) {
        // orgRelation comes from the picker's custom params; without it, the list filter is not
        // changed.
        Map<String, Object> customParams = showParameter.getCustomParams();
        Map<String, Object> orgRelation = (Map) customParams.get("orgRelation");
        if (orgRelation == null) {
            return;
        }
        // 当前组织
        String bizOrgField = (String) orgRelation.get("orgnumber");
        Long orgPkId = (Long)orgRelation.get("orgpkid");
        DynamicObject org = QueryServiceHelper.queryOne("bos_org", "id, fisadministrative", new QFilter[]{new QFilter("id", "=", orgPkId)});
        // Stops without filtering when the id is 0 or no org row exists.
        if (orgPkId == 0L || org == null) {
            return;
        }
        // 业务字段对应的组织id 下级组织，以及他所属的管理单元
        Set<Long> orgSet = new HashSet();
        String relationTypeNumber = String.valueOf(orgRelation.get("number"));
        String directType = String.valueOf(orgRelation.get("directtype"));
        String fromType = String.valueOf(orgRelation.get("fromtype"));
        String toType = String.valueOf(orgRelation.get("totype"));
        OrgRelationParam param = new OrgRelationParam();
        param.setOrgId(orgPkId);
        param.setNumber(relationTypeNumber);
        param.setToViewType(toType);
        param.setFromViewType(fromType);
        param.setDirectViewType(directType);
        // Collects the org ids related to the current org, using the relation number and view
        // types read from orgRelation.
        List<Long> subDeptIds = OrgUnitServiceHelper.getBizRelationOrgIds(param);
        Map<String, String> relationField = new HashMap(8);
        relationField.put("dept", "org");
        relationField.put("opdept", "org");
        // With no related ids, filtering goes on only when fieldKey is dept or opdept and the
        // orgnumber value equals "org"; any other case returns with no filter set.
        if (CollectionUtils.isEmpty(subDeptIds)) {
            logger.info("beforeDept subDeptIds isEmpty");
            if (!bizOrgField.equals(relationField.get(fieldKey))) {
                return;
            }
        } else {
            logger.info("beforeDept subDeptIds isNotEmpty");
            orgSet.addAll(subDeptIds);
        }
        // The current org itself is added only when it is flagged as administrative.
        boolean isAdministrative = org.getBoolean("fisadministrative");
        if (isAdministrative) {
            orgSet.add(org.getLong("id"));
        }
        //申请部门和业务员部门，如果取到了相应的id，需要直接加入到id集合中
        List<Long> operatorDeptList = getOperatorDept(dataEntity, fieldKey);
        if (CollectionUtils.isNotEmpty(operatorDeptList)) {
            logger.info("beforeDept operatorDeptList isNotEmpty");
            orgSet.addAll(operatorDeptList);
        }
        // Selectable ids are limited to the collected set; orgRelation is then removed, so a later
        // call on the same parameter returns at the first check.
        showParameter.getListFilterParameter().setFilter(new QFilter("id", "in", orgSet));
        customParams.remove("orgRelation");
    }

    /**
     * 申请部门、业务员部门
     *
     * @param dataEntity 数据包
     * @param fieldKey   字段
     * @return 部门id列表
     */
    private static List<Long> getOperatorDept(DynamicObject dataEntity, String fieldKey) {
        Long userId = 0L;
        List<Long> operatorDeptList = new ArrayList<>(8);
        // dept uses the main org of bizuser; opdept uses the departments of the operator's
        // operatorid user when that id is non-zero; any other key returns an empty list.
        if ("dept".equals(fieldKey)) {
            DynamicObject user = dataEntity.getDynamicObject("bizuser");
            if (user != null) {
                userId = (Long) user.getPkValue();
                Long deptId = UserServiceHelper.getUserMainOrgId(userId);
                operatorDeptList.add(deptId);
            }
        } else if ("opdept".equals(fieldKey)) {
            DynamicObject operator = dataEntity.getDynamicObject("operator");
            if (operator != null) {
                userId = (Long) operator.getDynamicObject("operatorid").getPkValue();
                if (userId != 0L) {
                    operatorDeptList.addAll(UserServiceHelper.getUserDepartments(userId, Boolean.FALSE, Boolean.FALSE));
                }
            }
        }
        return operatorDeptList;
    }
}
