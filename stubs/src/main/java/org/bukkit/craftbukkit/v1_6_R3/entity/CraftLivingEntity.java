// Stand-in of CraftBukkit's CraftLivingEntity for the host stand-in (not the real server): a mob with its NMS handle.
package org.bukkit.craftbukkit.v1_6_R3.entity;

import net.minecraft.server.v1_6_R3.EntityInsentient;

import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;

public class CraftLivingEntity extends LivingEntity {
	private final EntityInsentient handle = new EntityInsentient();

	public CraftLivingEntity(EntityType type) {
		super(type);
	}

	public EntityInsentient getHandle() {
		return handle;
	}
}
