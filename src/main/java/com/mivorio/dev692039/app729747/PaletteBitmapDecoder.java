/*
 * Turns a cached Glide stream into a Palette. The first byte is peeked to choose a path. A 0
 * marker means a stored palette, so the marker is consumed and the rest goes to paletteDecoder.
 * Any other first byte means image data, which bitmapDecoder decodes into a bitmap. A palette is
 * then generated from that bitmap with eight custom targets, and the bitmap resource is released.
 */
package com.mivorio.dev692039.app729747;

import android.graphics.Bitmap;
import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

public class PaletteBitmapDecoder implements ResourceDecoder {
    private final ResourceDecoder<InputStream, Palette> paletteDecoder;
    private final ResourceDecoder<InputStream, Bitmap> bitmapDecoder;

    public PaletteBitmapDecoder(ResourceDecoder<InputStream, Palette> paletteDecoder, ResourceDecoder<InputStream,Bitmap> bitmapDecoder) {
        this.paletteDecoder = paletteDecoder;
        this.bitmapDecoder = bitmapDecoder;
    }

    private Resource<Palette> decodeFromStream(InputStream source, int width, int height) throws IOException {
        // Only a stream that supports mark can be peeked and rewound, so any other stream is
        // wrapped in a BufferedInputStream.
        InputStream bis = source.markSupported() ? source : new BufferedInputStream(source);
        if (!bis.markSupported()) {
            throw new IllegalArgumentException("Cannot peek");
        }

        //Peek in to the stream to determine whether it was a palette or a bitmap
        bis.mark(1);
        // read() returns -1 on an empty stream, and the byte cast keeps that nonzero, so an empty
        // stream takes the bitmap path.
        final byte paletteMarker = (byte) bis.read();
        bis.reset();

        // Any stream whose first byte is 0 is treated as a stored palette; this matches the single
        // 0 byte that PaletteEncoder writes before its palette data.
        boolean isPalette = paletteMarker == 0;

        if (!isPalette) { //Bitmap
            Resource<Bitmap> bmpref = bitmapDecoder.decode(bis, width, height);
            if (bmpref == null) {
                // Bytes that are no image give no bitmap, and so no palette either.
                return null;
            }

            try {
                // Clearing the filters keeps any color from being excluded. The eight
                // PaletteTargets are added next to the builder's standard targets, and
                // SerializablePalette's key table covers all fourteen.
                Palette palette = new Palette.Builder(bmpref.get())
                        .clearFilters()
                        .addTarget(PaletteTargets.FIRST_TARGET)
                        .addTarget(PaletteTargets.SECOND_TARGET)
                        .addTarget(PaletteTargets.THIRD_TARGET)
                        .addTarget(PaletteTargets.FOURTH_TARGET)
                        .addTarget(PaletteTargets.FIFTH_TARGET)
                        .addTarget(PaletteTargets.SIXTH_TARGET)
                        .addTarget(PaletteTargets.SEVENTH_TARGET)
                        .addTarget(PaletteTargets.EIGHTH_TARGET)
                        .generate();

                // No swatches found: build again with the builder's list cleared
                if (palette.getSwatches().isEmpty()) {
                    Palette.Builder builder = new Palette.Builder(bmpref.get())
                            .clearFilters()
                            .addTarget(PaletteTargets.FIRST_TARGET)
                            .addTarget(PaletteTargets.SECOND_TARGET)
                            .addTarget(PaletteTargets.THIRD_TARGET)
                            .addTarget(PaletteTargets.FOURTH_TARGET)
                            .addTarget(PaletteTargets.FIFTH_TARGET)
                            .addTarget(PaletteTargets.SIXTH_TARGET)
                            .addTarget(PaletteTargets.SEVENTH_TARGET)
                            .addTarget(PaletteTargets.EIGHTH_TARGET);
                    // This drops every target, including the eight added above, so the fallback
                    // palette has no targets and SerializablePalette writes a target count of 0
                    // for it.
                    builder.clearTargets();
                    palette = builder.generate();
                }

                return new SimpleResource<>(palette);
            } finally { //Release the underlying Bitmap resource
                // Runs after generation and also when generation throws, so the decoded bitmap
                // resource is handed back in both cases.
                bmpref.recycle();
            }
        } else if (bis.read() != 0) { //Ensure the palette byte is what we expect
            throw new IOException("Cannot read palette magic.");
        }

        // Reached only on the palette path, with the marker already consumed.
        return paletteDecoder.decode(bis, width, height);
    }

    @Override
    public final Resource decode(Object source, int width, int height) throws IOException {
        // Glide passes the source untyped, so anything other than an InputStream fails this cast.
        return decodeFromStream((InputStream) source, width, height);
    }

    @Override
    public final String getId() {
        // The simple class name identifies this decoder to Glide.
        return PaletteBitmapDecoder.class.getSimpleName();
    }
}
