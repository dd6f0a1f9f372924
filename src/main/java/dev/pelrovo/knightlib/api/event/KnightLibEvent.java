package dev.pelrovo.knightlib.api.event;

// Base of the events dispatched on the KnightLib buses
public abstract class KnightLibEvent {
}
