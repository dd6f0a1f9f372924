// Stand-in for Minecraft 1.20.1's ClientLevel: the loaded entities.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_638 extends class_1937 {
    public final List<class_1297> entities = new ArrayList<>();

    public final class_5455 registryAccess = new class_5455();

    public class_638() {
        super(true);
        // Copies built-in registries, unlike ClientLevel, which uses the connection's.
        class_7923.field_41167.forEach(registry -> registryAccess.registries.put(class_7923.field_41167.method_10221(registry), registry));
    }

    public class_5455 method_30349() { return registryAccess; } // registryAccess

    public Iterable<class_1297> method_18112() { return entities; } // entitiesForRendering
}
