// Stand-in for Minecraft 1.20.1's ItemDisplayContext.
package net.minecraft;

public enum class_811 {
    field_4323, // THIRD_PERSON_LEFT_HAND
    field_4320, // THIRD_PERSON_RIGHT_HAND
    field_4321, // FIRST_PERSON_LEFT_HAND
    field_4322  // FIRST_PERSON_RIGHT_HAND
}
