package dev.pelrovo.knightlib.client.item;

import dev.pelrovo.knightlib.api.client.item.KnightLibWeaponRenderHooks;
import dev.pelrovo.knightlib.api.item.KnightLibWeaponItem;

import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_7923;

import org.jetbrains.annotations.ApiStatus;
import org.jetbrains.annotations.Nullable;

/**
 * _Internal_, this resolves and caches {@link KnightLibWeaponRenderHooks} per item
 */
@ApiStatus.Internal
public final class KnightLibWeaponClient {

    // null is cached on purpose, so an item without hooks is only resolved once
    private static final Map<class_1792, Optional<KnightLibWeaponRenderHooks>> HOOKS = new ConcurrentHashMap<>();

    /**
     * Render hooks of the weapon held in {@code stack}, or {@code null} when the stack is not a knightlib weapon
     * or declares no hooks
     */
    public static @Nullable KnightLibWeaponRenderHooks hooks(class_1799 stack) {
        if (!(stack.method_7909() instanceof KnightLibWeaponItem weapon)) return null;

        return HOOKS.computeIfAbsent(stack.method_7909(), item -> Optional.ofNullable(resolve(item, weapon)))
                .orElse(null);
    }

    private static @Nullable KnightLibWeaponRenderHooks resolve(class_1792 item, KnightLibWeaponItem weapon) {
        var supplier = weapon.weaponRenderHooks();
        if (supplier == null) return null;

        var declared = supplier.get();
        if (declared instanceof KnightLibWeaponRenderHooks hooks) return hooks;

        var got = declared == null ? "null" : declared.getClass().getName();
        throw new IllegalStateException("[KnightLib] Weapon render hooks for " + class_7923.field_41178.method_10221(item)
                + " returned " + got + " instead of a _KnightLibWeaponRenderHooks");
    }

}
