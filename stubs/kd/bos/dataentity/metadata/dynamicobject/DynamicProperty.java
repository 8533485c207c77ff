// Stands in for the host platform's DynamicProperty: a named property with a caption.
package kd.bos.dataentity.metadata.dynamicobject;

import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.metadata.IDataEntityProperty;

public class DynamicProperty implements IDataEntityProperty {
	private final String name;
	private final LocaleString displayName;

	public DynamicProperty(String name, String caption) {
		this.name = name;
		this.displayName = new LocaleString(caption);
	}

	public String getName() {
		return name;
	}

	public LocaleString getDisplayName() {
		return displayName;
	}
}
