package dev.pelrovo.knightlib.api.entity.passenger;

import net.minecraft.class_1297;

// Host-side passenger rendering policy
public interface KnightLibPassengerHost {

    // Whether this host renders the given passenger visually
    default boolean rendersPassenger(class_1297 passenger) {

        return true;

    }

}
