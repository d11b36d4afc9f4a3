/*
 * Tests the palette pipeline under Robolectric with native graphics, so real JPEG decoding runs. A
 * photo's bytes go through PaletteBitmapDecoder into a Palette. PaletteEncoder writes that palette
 * out, and the same decoder must read the stored bytes back, so one decoder is expected to accept
 * both a photo and a stored palette. The other tests cover a stored object that is not a palette,
 * the Glide target that hands a palette to a callback, and the module registered in the manifest.
 */
package com.mivorio.dev692039.app729747;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.support.v7.graphics.Palette;
import android.support.v7.graphics.Target;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.StreamBitmapDecoder;
import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.module.ManifestParser;
import com.bumptech.glide.request.target.SizeReadyCallback;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PaletteTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * A fresh decoder is built for each call, so no decode can see state left by an earlier one.
     */
    private PaletteBitmapDecoder decoder() {
        return new PaletteBitmapDecoder(new PaletteObjectDecoder(), new StreamBitmapDecoder(app));
    }

    /**
     * The decoder's result is cast to a Palette resource, hence the unchecked warning; 100 by 100
     * is the size passed to decode.
     */
    @SuppressWarnings("unchecked")
    private Palette decode(byte[] bytes) throws IOException {
        return ((Resource<Palette>) decoder().decode(new ByteArrayInputStream(bytes), 100, 100)).get();
    }

    @Test
    public void photoPaletteIsStoredAndReadBackWithItsSwatchesAndTargets() throws Exception {
        Palette computed = decode(Screens.asset("red_circle.jpg"));
        assertFalse(computed.getSwatches().isEmpty());
        // Palette's own defaults are six targets, so a count of 14 shows the decoder adds the
        // app's targets to the palette it builds.
        assertEquals(14, computed.getTargets().size());
        assertTrue(computed.getTargets().contains(PaletteTargets.FIRST_TARGET));

        ByteArrayOutputStream stored = new ByteArrayOutputStream();
        assertTrue(new PaletteEncoder(new PaletteObjectEncoder()).encode(new com.bumptech.glide.load.resource.SimpleResource<>(computed), stored));
        // Stored palettes are expected to start with a zero byte, while a JPEG starts with 0xFF,
        // so the two kinds of input can be told apart.
        assertEquals(0, stored.toByteArray()[0]);

        Palette read = decode(stored.toByteArray());
        // Swatches are compared by index, so the stored form must keep their order as well as each
        // colour and population.
        assertEquals(computed.getSwatches().size(), read.getSwatches().size());
        for (int i = 0; i < computed.getSwatches().size(); i++) {
            assertEquals(computed.getSwatches().get(i).getRgb(), read.getSwatches().get(i).getRgb());
            assertEquals(computed.getSwatches().get(i).getPopulation(), read.getSwatches().get(i).getPopulation());
        }
        List<Target> targets = read.getTargets();
        // List equality also checks target order. Each target's colour is compared with 0 as the
        // fallback, so a target with no swatch must stay unmatched after the round trip.
        assertEquals(computed.getTargets(), targets);
        for (Target target : targets) {
            assertEquals(computed.getColorForTarget(target, 0), read.getColorForTarget(target, 0));
        }
    }

    @Test
    public void aForeignStoredObjectIsRefused() throws Exception {
        // A zero byte followed by a serialized String looks like a stored palette at first, so the
        // decoder must check what it read and refuse it with this exact IOException message.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bytes.write(0);
        new ObjectOutputStream(bytes).writeObject("not a palette");
        try {
            decode(bytes.toByteArray());
            fail();
        } catch (IOException e) {
            assertEquals("Cannot read palette", e.getMessage());
        }
    }

    @Test
    public void targetAsksForTheOriginalSizeAndHandsOnThePalette() {
        final Palette[] delivered = new Palette[1];
        PaletteTarget target = new PaletteTarget(new PaletteCallback() {
            @Override
            public void onPaletteLoaded(Palette palette) {
                delivered[0] = palette;
            }
        });
        final int[] size = new int[2];
        target.getSize(new SizeReadyCallback() {
            @Override
            public void onSizeReady(int width, int height) {
                size[0] = width;
                size[1] = height;
            }
        });
        // SIZE_ORIGINAL for both sides makes Glide load the image at its own size instead of a
        // size taken from a view.
        assertEquals(com.bumptech.glide.request.target.Target.SIZE_ORIGINAL, size[0]);
        assertEquals(com.bumptech.glide.request.target.Target.SIZE_ORIGINAL, size[1]);

        Palette palette = Palette.from(java.util.Collections.singletonList(new Palette.Swatch(0xFF336699, 10)));
        // The transition argument may be null, and the very same palette instance must reach the
        // callback.
        target.onResourceReady(palette, null);
        assertSame(palette, delivered[0]);
    }

    @Test
    public void manifestRegistersTheModuleThatPrefersArgb8888() throws Exception {
        // Exactly one module must be declared in the manifest; its applyOptions is then run on a
        // fresh builder, as Glide does when it starts.
        List<GlideModule> modules = new ManifestParser(app).parse();
        assertEquals(1, modules.size());
        GlideBuilder builder = new GlideBuilder(app);

        modules.get(0).applyOptions(app, builder);

        // GlideBuilder offers no getter for the decode format, so the private field is read by
        // reflection; if Glide renamed the field, getDeclaredField would throw here.
        Field format = GlideBuilder.class.getDeclaredField("decodeFormat");
        format.setAccessible(true);
        assertEquals(DecodeFormat.PREFER_ARGB_8888, format.get(builder));
    }
}
