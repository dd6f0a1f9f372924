// Stand-in for Minecraft 1.20.1's LocalPlayer.
package net.minecraft;

public class class_746 extends class_742 {
    public boolean handsBusy; // set while steering a boat

    public class_746(class_1937 level) {
        super(level);
    }

    public boolean method_3144() { return handsBusy; } // isHandsBusy
}
