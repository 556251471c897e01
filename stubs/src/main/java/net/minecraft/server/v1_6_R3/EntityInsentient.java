// Stand-in of the server's EntityInsentient (v1_6_R3) for the host stand-in (not the real server): a mob's attributes.
package net.minecraft.server.v1_6_R3;

import java.util.HashMap;
import java.util.Map;

public class EntityInsentient {
	private final Map<String, AttributeInstance> attributes = new HashMap<String, AttributeInstance>();

	public AttributeInstance getAttributeInstance(String attribute) {
		if (!attributes.containsKey(attribute)) {
			attributes.put(attribute, new AttributeInstance());
		}
		return attributes.get(attribute);
	}
}
