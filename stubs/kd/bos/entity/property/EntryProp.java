// Stands in for the host platform's EntryProp: an entry, carrying its row type.
package kd.bos.entity.property;

import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;
import kd.bos.entity.EntityType;

public class EntryProp extends DynamicProperty {
	private final EntityType itemType;

	public EntryProp(String name, String caption, EntityType itemType) {
		super(name, caption);
		this.itemType = itemType;
	}

	public EntityType getItemType() {
		return itemType;
	}
}
