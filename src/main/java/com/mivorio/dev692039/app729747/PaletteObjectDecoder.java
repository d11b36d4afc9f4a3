/*
 * Reads back a palette that was stored by Java serialization. The stream must hold one
 * SerializablePalette, whose readObject rebuilds the palette, and that palette is wrapped as a
 * Glide resource. Width and height are ignored.
 */
package com.mivorio.dev692039.app729747;

import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

/**
 * Decode a palette which is stored as a serializable object
 */
public class PaletteObjectDecoder implements ResourceDecoder {
    private static Resource<Palette> readPalette(InputStream source) throws IOException {
        // Deserialize using the object input stream
        try {
            ObjectInputStream inStream = new ObjectInputStream(source);
            SerializablePalette storablePalette = (SerializablePalette) inStream.readObject();

            return new SimpleResource<>(storablePalette.palette);
        } catch (Exception ex) {
            throw new IOException("Cannot read palette", ex);
        }
    }

    @Override
    public final Resource decode(Object source, int width, int height) throws IOException {
        return readPalette((InputStream) source);
    }

    @Override
    public final String getId() {
        return PaletteObjectDecoder.class.getSimpleName();
    }
}
