// Stands in for the host platform's EntityType: a named type with ordered properties.
package kd.bos.entity;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.entity.property.EntryProp;

public class EntityType {
	private final String name;
	private final List<IDataEntityProperty> properties = new ArrayList<>();

	public EntityType(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public List<IDataEntityProperty> getProperties() {
		return properties;
	}

	/** Looks in its own properties, then in its entries' row types; field keys are unique within a bill. */
	public IDataEntityProperty findProperty(String name) {
		for (IDataEntityProperty property : properties) {
			if (property.getName().equals(name)) {
				return property;
			}
		}
		for (IDataEntityProperty property : properties) {
			if (property instanceof EntryProp) {
				IDataEntityProperty found = ((EntryProp) property).getItemType().findProperty(name);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
