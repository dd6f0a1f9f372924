// Stand-in for Minecraft 1.20.1's PlayerRideableJumping.
package net.minecraft;

public interface class_1316 {
}
