package dev.pelrovo.knightlib.api.bossbar;

// What a custom boss bar renderer is handed about the bar it draws
public interface BossBarContext {
}
