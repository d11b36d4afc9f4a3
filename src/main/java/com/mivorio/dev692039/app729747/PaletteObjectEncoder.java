/*
 * Stores a palette by wrapping it in SerializablePalette and writing that one object to Glide's
 * output stream with Java serialization. Success is reported as a boolean rather than thrown.
 */
package com.mivorio.dev692039.app729747;

import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

/**
 * Encode a palette as a serializable object
 */
public class PaletteObjectEncoder implements ResourceEncoder {
    private static boolean writePalette(Resource<Palette> paletteRef, OutputStream os) {
        boolean success = false;
        SerializablePalette storablePalette = new SerializablePalette(paletteRef.get());

        try {
            ObjectOutputStream stream = new ObjectOutputStream(os);
            stream.writeObject(storablePalette);
            // Flushing pushes the buffered object data into the caller's stream. The object stream
            // is not closed, so the caller's stream stays open, and true is returned only after
            // the flush succeeds.
            stream.flush();
            success = true;
        } catch (IOException e) {
        }

        return success;
    }

    @Override
    public final String getId() {
        return PaletteObjectEncoder.class.getSimpleName();
    }

    @Override
    public final boolean encode(Object data, OutputStream file) {
        return writePalette((Resource) data, file);
    }
}
