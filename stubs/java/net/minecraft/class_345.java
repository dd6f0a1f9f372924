// Stand-in for Minecraft 1.20.1's LerpingBossEvent.
package net.minecraft;

public class class_345 {
}
