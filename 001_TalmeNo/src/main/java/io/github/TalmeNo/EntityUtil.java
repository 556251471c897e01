/*
 * Reads and writes entity attributes through the server's internal classes, builds readable stat
 * lines for animals and villagers, and drops inventory contents at an entity. getStats calls
 * getEntitySpeed for its speed line, and setEntitySpeed writes the same attribute instance that
 * getEntitySpeed reads. Every method is static and none holds state.
 */
package io.github.TalmeNo;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.v1_6_R3.AttributeInstance;
import net.minecraft.server.v1_6_R3.EntityInsentient;
import net.minecraft.server.v1_6_R3.GenericAttributes;

import org.bukkit.craftbukkit.v1_6_R3.entity.CraftLivingEntity;
import org.bukkit.entity.Animals;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Horse;
import org.bukkit.entity.Ocelot;
import org.bukkit.entity.Sheep;
import org.bukkit.entity.Villager;
import org.bukkit.entity.Wolf;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class EntityUtil {

	public static Double getEntitySpeed(Entity entity) {
		// The entity must be a CraftLivingEntity whose handle is an EntityInsentient, or the casts
		// throw ClassCastException.
		EntityInsentient nmsEntity = (EntityInsentient) ((CraftLivingEntity) entity).getHandle();
		AttributeInstance attributes = nmsEntity.getAttributeInstance(GenericAttributes.d);
		return attributes.getValue();
	}

	public static void setEntitySpeed(Entity entity, Double speed) {
		EntityInsentient nmsEntity = (EntityInsentient) ((CraftLivingEntity) entity).getHandle();
		// Same attribute key as getEntitySpeed, so a value set here is what getEntitySpeed returns
		// afterwards.
		AttributeInstance attributes = nmsEntity.getAttributeInstance(GenericAttributes.d);
		attributes.setValue(speed);
	}

	//Function for dropping an entire inventory
	public static void dropInventory(Inventory inventory, Entity Entity) {
		// Empty slots come back as null entries from getContents, hence the null check; items drop
		// at the entity's location and the inventory itself is left unchanged here.
		for (ItemStack item : inventory.getContents())
		{
			if (item != null)
			{
				Entity.getWorld().dropItemNaturally(Entity.getLocation(), item);
			}
		}
	}

	public static List<String> getStats(Entity animal) {
		//Returns stats for a particular animal
		if (!(animal instanceof Animals) && !(animal instanceof Villager)) {return null;}
		List<String> Stats = new ArrayList<String>();

		if (animal instanceof Animals)
		{
			Stats.add("Animal: " + animal.getType());
			Stats.add("Name: " + ((Animals) animal).getCustomName());
			Stats.add("Age: " + ((Animals) animal).getAge());
			Stats.add("Health: " + ((Animals) animal).getHealth());
			Stats.add("Max health: " + ((Animals) animal).getMaxHealth());
			Stats.add("Speed: " + getEntitySpeed(animal));
			Stats.add("Can breed: " + ((Animals) animal).canBreed());

			// The subtype checks are an else-if chain, so at most one block of extra lines is
			// added per animal.
			if (animal instanceof Horse)
			{
				Stats.add("Jump strength: " + ((Horse) animal).getJumpStrength());
				Stats.add("Carrying chest: " + ((Horse) animal).isCarryingChest());
				Stats.add("Varient: " + ((Horse) animal).getVariant());
				Stats.add("Style: " + ((Horse) animal).getStyle());
				Stats.add("Color: " + ((Horse) animal).getColor());
			}
			else if (animal instanceof Wolf)
			{
				Stats.add("Collar: " + ((Wolf) animal).getCollarColor());
			}
			else if (animal instanceof Ocelot)
			{
				Stats.add("Type: " + ((Ocelot) animal).getCatType());
			}
			else if (animal instanceof Sheep)
			{
				Stats.add("Color: " + ((Sheep) animal).getColor());
				Stats.add("Sheared: " + ((Sheep) animal).isSheared());
			}
		}
		else {
			// Villagers get the same seven base lines as animals, plus the profession line.
			Stats.add("Animal: " + animal.getType());
			Stats.add("Name: " + ((Villager) animal).getCustomName());
			Stats.add("Age: " + ((Villager) animal).getAge());
			Stats.add("Health: " + ((Villager) animal).getHealth());
			Stats.add("Max health: " + ((Villager) animal).getMaxHealth());
			Stats.add("Speed: " + getEntitySpeed(animal));
			Stats.add("Can breed: " + ((Villager) animal).canBreed());
			Stats.add("Profession: " + ((Villager) animal).getProfession());
		}
		return Stats;
	}

}
