// Stand-in of BukkitProtect's Util for the host stand-in.
package io.github.elitejynx.BukkitProtect;

public class Util {
	/** The registered user type of that name, or null. */
	public static UserType parseUserType(String name) {
		for (UserType type : BukkitProtect.Plugin.userTypes) {
			if (type.getName().equals(name)) {
				return type;
			}
		}
		return null;
	}
}
