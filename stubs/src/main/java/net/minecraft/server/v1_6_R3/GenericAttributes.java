// Stand-in of the server's GenericAttributes (v1_6_R3) for the host stand-in (not the real server).
package net.minecraft.server.v1_6_R3;

public class GenericAttributes {
	/** The movement speed. */
	public static final String d = "generic.movementSpeed";
}
