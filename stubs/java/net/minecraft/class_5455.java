// Stand-in for Minecraft 1.20.1's RegistryAccess: registries by their key.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

public class class_5455 {
    public final Map<class_2960, class_2378<?>> registries = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <E> Optional<class_2378<E>> method_33310(class_5321<? extends class_2378<? extends E>> key) { // registry
        return Optional.ofNullable((class_2378<E>) registries.get(key.location()));
    }
}
