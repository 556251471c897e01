// Stand-in of Bukkit's PotionEffect for the host stand-in (not the real server).
package org.bukkit.potion;

public class PotionEffect {
	private final PotionEffectType type;

	public PotionEffect(PotionEffectType type, int duration, int amplifier) {
		// Duration and amplifier are dropped here; Bukkit keeps both.
		this.type = type;
	}

	public PotionEffectType getType() {
		return type;
	}
}
