/*
 * Writes a palette for Glide's cache as one 0 marker byte followed by whatever the wrapped encoder
 * writes. That 0 is the byte PaletteBitmapDecoder checks to tell a stored palette from image data,
 * so the marker must come first.
 */
package com.mivorio.dev692039.app729747;

import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;
import java.io.OutputStream;

public class PaletteEncoder implements ResourceEncoder {

    private final ResourceEncoder<Palette> delegate;

    public PaletteEncoder(ResourceEncoder<Palette> delegate) {
        this.delegate = delegate;
    }

    private boolean encodeToStream(Resource<Palette> paletteRef, OutputStream os) {
        //Write the palette marker before the palette data
        try {
            // An IOException from the marker write, or from the delegate, ends the encode with
            // false; otherwise the delegate's own result is returned.
            os.write(0);
            return delegate.encode(paletteRef, os);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public final String getId() {
        return PaletteEncoder.class.getSimpleName();
    }

    @Override
    public final boolean encode(Object data, OutputStream file) {
        return encodeToStream((Resource) data, file);
    }
}
