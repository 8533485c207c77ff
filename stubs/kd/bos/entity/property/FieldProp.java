// Stands in for the host platform's field property: a caption and, for a base data field, the entity it points to.
package kd.bos.entity.property;

import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;

public class FieldProp extends DynamicProperty {
	private final String baseEntityId;

	/** baseEntityId is null for a field that is not base data. */
	public FieldProp(String name, String caption, String baseEntityId) {
		super(name, caption);
		this.baseEntityId = baseEntityId;
	}

	public String getBaseEntityId() {
		return baseEntityId;
	}
}
