// Stand-in for Minecraft 1.20.1's LootContextUser.
package net.minecraft;

import java.util.Set;

public interface class_46 {
    default Set<class_169<?>> method_293() { return Set.of(); } // getReferencedContextParams
}
