/*
 * Builds readable captions for dotted field paths such as "entry.field" from an entity's metadata
 * and writes them into a display column of each entry row. The model-level method resolves the
 * entity once and calls the caption method for each row. The caption method starts from the
 * platform's full caption and rewrites it when the first path segment is an entry property,
 * recursing on the rest of the path.
 */
package kd.scm.pssc.business.helper;

import java.util.concurrent.atomic.AtomicBoolean;

import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.designer.botp.EntityParseHelper;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.EntityType;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.entity.property.EntryProp;
import kd.bos.util.StringUtils;

public class MultilingualHelper {
    /**
     * Regex form of the dot, because String.split takes a pattern in which a bare dot would match
     * any character.
     */
    public static final String SPLIT_DONT = "\\.";
    public static final char DONT = '.';

    public static void loadCaption(IDataModel model, String entityNumber, String entryName, String entryField, String displayMultiField, AtomicBoolean change){
        // basedataprop该字段对应的这个元数据
        if (StringUtils.isNotEmpty(entityNumber)) {
            // 下面是以单据为元数据 进行取值
            MainEntityType dataEntityType = EntityMetadataCache.getDataEntityType(entityNumber);
            // Every row is rewritten and change is set on each one, even when the caption is the
            // same; with zero rows or an empty entity number, change keeps its previous value.
            for (int row = 0; row < model.getEntryRowCount(entryName); row++) {
                String fieldValue = (String) model.getValue(entryField, row);
                String multiName = loadCaption(dataEntityType, fieldValue);
                model.setValue(displayMultiField, multiName, row);
                change.set(true);
            }
        }
    }

    public static String loadCaption(EntityType entityType, String fieldValue) {
        String multiName = EntityParseHelper.buildPropFullCaption(entityType, fieldValue);
        String[] multiNameSub = fieldValue.split(SPLIT_DONT);
        // 区分属性是否是分录属性
        if (multiNameSub.length > 1) {
            String tempFieldId = multiNameSub[0];
            IDataEntityProperty findProperty = entityType.findProperty(tempFieldId);
            if (findProperty instanceof EntryProp) {
                // 只能获取一层分录
                // 去掉分录标识，重新切割
                int index = fieldValue.indexOf(DONT);
                fieldValue = fieldValue.substring(index + 1);
                // Example: "entry.id" gives the entry's display name, a dot, and the last
                // dot-separated segment of the platform caption.
                if ("id".equals(fieldValue) || "seq".equals(fieldValue)) {
                    // 先获得获得单据级的属性，再获得基础列的属性，发现返回的字符产是字段本意，特殊处理下返回value
                    String[] nameSubs = multiName.split(SPLIT_DONT);
                    multiName = findProperty.getDisplayName().getLocaleValue() + DONT + nameSubs[nameSubs.length - 1];
                } else {
                    multiNameSub = fieldValue.split(SPLIT_DONT);
                    if (multiNameSub.length > 1) {
                        // Example: "entry.material.name" has been cut to "material.name", which
                        // still has two segments, so the recursion resolves it again from its
                        // first segment.
                        multiName = loadCaption(entityType, fieldValue);
                    } else {
                        // 拿下级的字段
                        multiName = EntityParseHelper.buildPropFullCaption(entityType, fieldValue);
                    }
                }
            }
        }
        return multiName;
    }
}
