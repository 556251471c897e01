// Stand-in of the server's AttributeInstance (v1_6_R3) for the host stand-in (not the real server).
package net.minecraft.server.v1_6_R3;

public class AttributeInstance {
	private double value = 0.25D;

	public double getValue() {
		return value;
	}

	public void setValue(double value) {
		this.value = value;
	}
}
