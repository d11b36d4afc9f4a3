/*
 * Builds eight palette Targets that split lightness from 0 to 1 into equal bands.
 */
package com.mivorio.dev692039.app729747;

import android.support.v7.graphics.Target;

/**
 * Eight palette targets, one per eighth of the lightness range, each aiming at its middle.
 */
final class PaletteTargets {
    static final Target FIRST_TARGET = band(0);
    static final Target SECOND_TARGET = band(1);
    static final Target THIRD_TARGET = band(2);
    static final Target FOURTH_TARGET = band(3);
    static final Target FIFTH_TARGET = band(4);
    static final Target SIXTH_TARGET = band(5);
    static final Target SEVENTH_TARGET = band(6);
    static final Target EIGHTH_TARGET = band(7);

    private static Target band(int i) {
        // For i = 3 the band runs from 0.375 to 0.5 with target 0.4375; i = 7 gives 0.875 to 1.0
        // with target 0.9375.
        return new Target.Builder()
                .setMinimumLightness(i / 8f)
                .setTargetLightness((2 * i + 1) / 16f)
                .setMaximumLightness((i + 1) / 8f)
                .build();
    }
}
