// Stands in for the host platform's MainEntityType: the type of a bill or base data.
package kd.bos.entity;

public class MainEntityType extends EntityType {
	public MainEntityType(String name) {
		super(name);
	}
}
