package com.mivorio.dev692039.app729747;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Wrapper class for a palette which can be persisted as a serializable object
 */
final class SerializablePalette implements Serializable {
    /**
     * Static, so it is not written with the instance. Only palette is serialized.
     */
    private static final Map<String, android.support.v7.d.c> keyCache = new HashMap<>();

    static {
        keyCache.put(buildKey(android.support.v7.d.c.b), android.support.v7.d.c.b);
        keyCache.put(buildKey(android.support.v7.d.c.a), android.support.v7.d.c.a);
        keyCache.put(buildKey(android.support.v7.d.c.c), android.support.v7.d.c.c);
        keyCache.put(buildKey(android.support.v7.d.c.e), android.support.v7.d.c.e);
        keyCache.put(buildKey(android.support.v7.d.c.f), android.support.v7.d.c.f);
        keyCache.put(buildKey(android.support.v7.d.c.d), android.support.v7.d.c.d);

        keyCache.put(buildKey(PaletteTargets.FIRST_TARGET), PaletteTargets.FIRST_TARGET);
        keyCache.put(buildKey(PaletteTargets.SECOND_TARGET), PaletteTargets.SECOND_TARGET);
        keyCache.put(buildKey(PaletteTargets.THIRD_TARGET), PaletteTargets.THIRD_TARGET);
        keyCache.put(buildKey(PaletteTargets.FOURTH_TARGET), PaletteTargets.FOURTH_TARGET);
        keyCache.put(buildKey(PaletteTargets.FIFTH_TARGET), PaletteTargets.FIFTH_TARGET);
        keyCache.put(buildKey(PaletteTargets.SIXTH_TARGET), PaletteTargets.SIXTH_TARGET);
        keyCache.put(buildKey(PaletteTargets.SEVENTH_TARGET), PaletteTargets.SEVENTH_TARGET);
        keyCache.put(buildKey(PaletteTargets.EIGHTH_TARGET), PaletteTargets.EIGHTH_TARGET);
    }

    android.support.v7.d.b palette;

    public SerializablePalette(android.support.v7.d.b palette) {
        this.palette = palette;
    }

    /**
     * Ten values in a fixed order joined by nine underscores. The order decides the key, so it
     * must not change while keys are compared.
     */
    private static String buildKey(android.support.v7.d.c swatch) {
        StringBuilder builder = new StringBuilder();

        builder.append(swatch.j);
        builder.append("_").append(swatch.i[2]);
        builder.append("_").append(swatch.i[1]);
        builder.append("_").append(swatch.h[0]);
        builder.append("_").append(swatch.h[1]);
        builder.append("_").append(swatch.h[2]);
        builder.append("_").append(swatch.i[0]);
        builder.append("_").append(swatch.g[0]);
        builder.append("_").append(swatch.g[1]);
        builder.append("_").append(swatch.g[2]);

        return builder.toString();
    }
}
