// Stand-in of Bukkit's BlockState for the host stand-in (not the real server).
package org.bukkit.block;

public class BlockState {
}
