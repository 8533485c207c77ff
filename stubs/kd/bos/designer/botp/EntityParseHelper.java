// Stands in for the host platform's EntityParseHelper: captions along a dotted field path.
package kd.bos.designer.botp;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.EntityType;
import kd.bos.entity.property.EntryProp;
import kd.bos.entity.property.FieldProp;

public class EntityParseHelper {
	/** Each segment is found in the current type, the next in that entry's row type or that base data's type; a segment not found gives its raw key. */
	public static String buildPropFullCaption(EntityType entityType, String fieldPath) {
		List<String> captions = new ArrayList<>();
		EntityType type = entityType;
		for (String key : fieldPath.split("\\.")) {
			IDataEntityProperty property = type == null ? null : type.findProperty(key);
			captions.add(property == null ? key : property.getDisplayName().getLocaleValue());
			type = null;
			if (property instanceof EntryProp) {
				type = ((EntryProp) property).getItemType();
			} else if (property instanceof FieldProp && ((FieldProp) property).getBaseEntityId() != null) {
				type = EntityMetadataCache.getDataEntityType(((FieldProp) property).getBaseEntityId());
			}
		}
		return String.join(".", captions);
	}
}
