// Stand-in for Minecraft 1.20.1's Camera: the entity it follows, its rotation and whether it is in third person.
package net.minecraft;

public class class_4184 {
    public class_1297 entity;
    public boolean detached;
    public float xRot, yRot;

    public class_1297 method_19331() { return entity; } // getEntity
    public boolean method_19333() { return detached; }  // isDetached

    public void method_19321(class_1922 level, class_1297 entity, boolean detached, boolean mirrored, float partialTick) { // setup
        this.entity = entity;
        this.detached = detached;
    }
}
