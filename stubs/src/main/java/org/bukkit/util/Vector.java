// Stand-in of Bukkit's Vector for the host stand-in (not the real server).
package org.bukkit.util;

public class Vector {
	/**
	 * Final here; Bukkit's Vector is mutable.
	 */
	private final double x, y, z;

	public Vector(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public double getX() { return x; }
	public double getY() { return y; }
	public double getZ() { return z; }
}
