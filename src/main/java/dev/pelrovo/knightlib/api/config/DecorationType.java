package dev.pelrovo.knightlib.api.config;

// How much a config file says about each entry: VERBOSE adds the range, options and default
public enum DecorationType {
    NONE,
    VERBOSE
}
