/*
 * Makes a Palette storable with Java serialization through custom writeObject and readObject
 * methods. Writing records each swatch's color and population, then a text key for each target.
 * Reading rebuilds the swatches and maps each key back to a Target through keyCache, which holds
 * the six standard targets and the eight PaletteTargets. The palette is then regenerated from the
 * swatches.
 */
package com.mivorio.dev692039.app729747;

import android.support.v7.graphics.Palette;
import android.support.v7.graphics.Target;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Wrapper class for a palette which can be persisted as a serializable object
 */
final class SerializablePalette implements Serializable {
    /**
     * Maps each known target's parameter string to its Target object. It is declared before the
     * static block, so it exists when the block fills it. Targets with identical parameters would
     * share a key, and the later put would win.
     */
    private static final Map<String, Target> keyCache = new HashMap<>();

    static {
        keyCache.put(buildKey(Target.VIBRANT), Target.VIBRANT);
        keyCache.put(buildKey(Target.LIGHT_VIBRANT), Target.LIGHT_VIBRANT);
        keyCache.put(buildKey(Target.DARK_VIBRANT), Target.DARK_VIBRANT);
        keyCache.put(buildKey(Target.MUTED), Target.MUTED);
        keyCache.put(buildKey(Target.DARK_MUTED), Target.DARK_MUTED);
        keyCache.put(buildKey(Target.LIGHT_MUTED), Target.LIGHT_MUTED);

        keyCache.put(buildKey(PaletteTargets.FIRST_TARGET), PaletteTargets.FIRST_TARGET);
        keyCache.put(buildKey(PaletteTargets.SECOND_TARGET), PaletteTargets.SECOND_TARGET);
        keyCache.put(buildKey(PaletteTargets.THIRD_TARGET), PaletteTargets.THIRD_TARGET);
        keyCache.put(buildKey(PaletteTargets.FOURTH_TARGET), PaletteTargets.FOURTH_TARGET);
        keyCache.put(buildKey(PaletteTargets.FIFTH_TARGET), PaletteTargets.FIFTH_TARGET);
        keyCache.put(buildKey(PaletteTargets.SIXTH_TARGET), PaletteTargets.SIXTH_TARGET);
        keyCache.put(buildKey(PaletteTargets.SEVENTH_TARGET), PaletteTargets.SEVENTH_TARGET);
        keyCache.put(buildKey(PaletteTargets.EIGHTH_TARGET), PaletteTargets.EIGHTH_TARGET);
    }

    Palette palette;

    public SerializablePalette(Palette palette) {
        this.palette = palette;
    }

    /**
     * The key joins the exclusive flag and nine weights and lightness and saturation bounds with
     * underscores, in a fixed order, as in "true_<population weight>_<lightness weight>_..."; two
     * targets match only if all ten values print the same.
     */
    private static String buildKey(Target target) {
        StringBuilder builder = new StringBuilder();

        builder.append(target.isExclusive());
        builder.append("_").append(target.getPopulationWeight());
        builder.append("_").append(target.getLightnessWeight());
        builder.append("_").append(target.getMinimumLightness());
        builder.append("_").append(target.getTargetLightness());
        builder.append("_").append(target.getMaximumLightness());
        builder.append("_").append(target.getSaturationWeight());
        builder.append("_").append(target.getMinimumSaturation());
        builder.append("_").append(target.getTargetSaturation());
        builder.append("_").append(target.getMaximumSaturation());

        return builder.toString();
    }

    /**
     * Writes each swatch's rgb and population, then each target's key.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        // defaultWriteObject is not called, so the Palette object itself is not serialized, only
        // these ints and strings. For 3 swatches and 8 targets, the stream holds 3, then six ints,
        // then 8, then eight UTF keys.
        List<Palette.Swatch> swatches = palette.getSwatches();
        out.writeInt(swatches.size());
        for (Palette.Swatch swatch : swatches) {
            out.writeInt(swatch.getRgb());
            out.writeInt(swatch.getPopulation());
        }

        List<Target> targets = palette.getTargets();
        out.writeInt(targets.size());
        for (Target target : targets) {
            out.writeUTF(buildKey(target));
        }
    }

    /**
     * Rebuilds the palette from the stored swatches, with the targets found again by their keys.
     */
    private void readObject(ObjectInputStream in) throws IOException {
        // Reads must mirror writeObject exactly: the count, then rgb and population pairs in that
        // order, then the target count and the keys.
        int swatchCount = in.readInt();
        List<Palette.Swatch> swatches = new ArrayList<>(swatchCount);
        for (int i = 0; i < swatchCount; i++) {
            swatches.add(new Palette.Swatch(in.readInt(), in.readInt()));
        }

        Palette.Builder builder = new Palette.Builder(swatches);
        // Without clearing, the builder's standard targets would sit next to the stored ones;
        // clearing restores exactly the written target list.
        builder.clearTargets();
        int targetCount = in.readInt();
        for (int i = 0; i < targetCount; i++) {
            builder.addTarget(keyCache.get(in.readUTF()));
        }
        // generate matches the targets against the stored swatches again, and the field is
        // assigned here because default deserialization never runs.
        palette = builder.generate();
    }
}
