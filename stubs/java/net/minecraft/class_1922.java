// Stand-in for Minecraft 1.20.1's BlockGetter: what the camera is set up in.
package net.minecraft;

public interface class_1922 {
}
