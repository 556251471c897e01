// Stand-in of Bukkit's BlockFace for the host stand-in (not the real server).
package org.bukkit.block;

public enum BlockFace {
	DOWN(-1);

	private final int modY;

	BlockFace(int modY) {
		this.modY = modY;
	}

	public int getModY() {
		return modY;
	}
}
