/*
 * Checks the app's smaller parts one at a time under Robolectric with native graphics. Each test
 * builds a part directly, drives it as the framework would, and asserts what the user or the
 * calling code would see. Some parts keep static state, such as BitmapLoader's width limit and
 * InterstitialHelperBase's audio fields, which the tests set directly. The width limit is put back
 * to 0 afterwards, while the audio fields keep whatever the last test set.
 */
package com.mivorio.dev692039.app729747;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PartsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static int decodedWidth(byte[] jpeg, int maxWidth) {
        // maxWidth is static and shared by every decode. It is reset to 0 in finally, even when
        // the decode throws, so later tests see the default.
        BitmapLoader.maxWidth = maxWidth;
        try {
            return BitmapLoader.decodeSampledStream(new ByteArrayInputStream(jpeg)).getWidth();
        } finally {
            BitmapLoader.maxWidth = 0;
        }
    }

    @Test
    public void largePhotosAreSampledDownToTheTextureLimit() {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // The JPEG is blank at 3000 by 600; only its size matters.
        Bitmap.createBitmap(3000, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, jpeg);

        // With no limit set, the 3000-pixel width comes back as 750, which is a sample size of 4.
        // A 500 limit needs a sample size of 8, giving 375, because the decoder samples by powers
        // of two.
        assertEquals(750, decodedWidth(jpeg.toByteArray(), 0));
        assertEquals(375, decodedWidth(jpeg.toByteArray(), 500));
        // Limits of 1024 or more are ignored
        assertEquals(750, decodedWidth(jpeg.toByteArray(), 4096));
    }

    @Test
    public void tagCallbackShowsOnlyTheImageTheViewStillWaitsFor() {
        ImageView view = new ImageView(app);
        BitmapDrawable image = new BitmapDrawable(app.getResources(), Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));

        // The view now waits for b.jpg, so a late load of a.jpg must neither replace its image nor
        // clear its tag.
        view.setTag("b.jpg");
        new ImageViewTagCallback(view, "a.jpg").onBitmapLoaded(image);
        assertNull(view.getDrawable());
        assertEquals("b.jpg", view.getTag());

        // A matching load shows the image and clears the tag, marking the view as no longer
        // waiting.
        new ImageViewTagCallback(view, "b.jpg").onBitmapLoaded(image);
        assertSame(image, view.getDrawable());
        assertNull(view.getTag());
    }

    /** An interstitial whose ad state and readiness a test sets. */
    private static final class Interstitial extends InterstitialHelperBase {
        /**
         * state is handed back through getAdState as the ActionTiming value that showWithCallback
         * reads; ready answers all three readiness checks alike.
         */
        final int state;
        final boolean ready;

        Interstitial(int state, boolean ready) {
            this.state = state;
            this.ready = ready;
        }

        @Override
        protected int getAdState() {
            return state;
        }

        @Override
        protected boolean isAdLoaded() {
            return ready;
        }

        @Override
        protected boolean isAdReady() {
            return ready;
        }

        @Override
        protected void loadAd() {
        }

        @Override
        protected boolean showAd(Activity activity) {
            return ready;
        }
    }

    @Test
    public void interstitialRunsEachActionOnceAtItsTiming() {
        final int[] runs = new int[1];
        Runnable action = new Runnable() {
            @Override
            public void run() {
                runs[0]++;
            }
        };

        // BEFORE_CHECK and IMMEDIATE both run the action during the call itself, so the count
        // rises by one each time.
        assertTrue(new Interstitial(ActionTiming.BEFORE_CHECK, true).showWithCallback(action));
        assertEquals(1, runs[0]);
        assertTrue(new Interstitial(ActionTiming.IMMEDIATE, true).showWithCallback(action));
        assertEquals(2, runs[0]);
        // With AFTER_AD but no ad ready, the call returns false and the action still runs at once,
        // so nothing waits for an ad that will not show.
        assertFalse(new Interstitial(ActionTiming.AFTER_AD, false).showWithCallback(action));
        assertEquals(3, runs[0]);

        Interstitial afterAd = new Interstitial(ActionTiming.AFTER_AD, true);
        // A shown AFTER_AD ad holds the action until the ad closes. Only the first dismissal runs
        // it, and after a new show a failure runs it as well.
        assertTrue(afterAd.showWithCallback(action));
        assertEquals(3, runs[0]);
        afterAd.onAdDismissed();
        afterAd.onAdDismissed();
        assertEquals(4, runs[0]);
        afterAd.showWithCallback(action);
        afterAd.onAdFailed();
        assertEquals(5, runs[0]);

        // ON_FAILURE holds the action through a dismissal and runs it only when the ad fails.
        Interstitial onFailure = new Interstitial(ActionTiming.ON_FAILURE, true);
        onFailure.showWithCallback(action);
        onFailure.onAdDismissed();
        assertEquals(5, runs[0]);
        onFailure.onAdFailed();
        assertEquals(6, runs[0]);
    }

    @Test
    public void slidingPanelReadsItsDurationFromXml() {
        // The duration comes from the animationDuration attribute, as layout XML would set it,
        // here 500 ms.
        SlidingPanel panel = new SlidingPanel(app, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.animationDuration, "500").build());

        // Showing with animation makes the panel visible at once and starts an animation that
        // carries that duration.
        panel.setPanelVisible(true, true);

        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(500, panel.getAnimation().getDuration());
    }

    @Test
    public void tintFollowsThePressedState() {
        // The tint is a colour state list. The expected filter is SRC_IN with the list's colour
        // for the current state, redone when the pressed state changes, and PorterDuffColorFilter
        // equality compares colour and mode.
        TintableImageView view = new TintableImageView(app, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.imageTint, "@color/abc_search_url_text").build());
        view.setImageDrawable(new ColorDrawable(Color.RED));
        assertEquals(new PorterDuffColorFilter(0xFF7FA87F, PorterDuff.Mode.SRC_IN), view.getColorFilter());

        view.setPressed(true);

        assertEquals(new PorterDuffColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN), view.getColorFilter());
    }

    @Test
    public void hideOnAnimationEndRemovesTheView() {
        View view = new View(app);
        // The animation argument is null here, so the listener must hide its view without reading
        // the animation.
        new HideOnAnimationEnd(view).onAnimationEnd(null);
        assertEquals(View.GONE, view.getVisibility());
    }

    @Test
    public void audioReceiverTakesThePausedItemOnlyWhilePending() {
        // The broadcast's action and extra names are kept as the code names them
        Intent paused = new Intent("").putExtra("", AudioState.PlayerState.Paused.name());
        // The receiver works on static fields of InterstitialHelperBase, so the test sets both
        // before each broadcast.
        AudioItem earlier = new AudioItem();
        InterstitialHelperBase.currentAudioItem = earlier;
        // With nothing pending, a paused broadcast is ignored and the earlier item stays.
        InterstitialHelperBase.audioPending = false;
        new InterstitialHelperBase.AudioServiceReceiver().onReceive(app, paused);
        assertSame(earlier, InterstitialHelperBase.currentAudioItem);

        // While an item is pending, the same broadcast clears the flag and takes the item carried
        // in the intent.
        InterstitialHelperBase.audioPending = true;
        new InterstitialHelperBase.AudioServiceReceiver().onReceive(app, paused);
        assertFalse(InterstitialHelperBase.audioPending);
        assertEquals(paused.getParcelableExtra(""), InterstitialHelperBase.currentAudioItem);
    }

    @Test
    public void noOpComponentsStayDisabledAndTouchNoView() {
        // The components get a fully started activity and an empty root, so any view one added
        // would show in the root's child count.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewGroup root = new android.widget.FrameLayout(activity);
        for (ActivityComponent component : new ActivityComponent[] {
                new NoOpAlpha(), new NoOpBeta(), new NoOpGamma(), new NoOpDelta(), new NoOpEpsilon(), new NoOpZeta() }) {
            assertFalse(component.isEnabled());
            assertEquals(0, component.getType());
            assertFalse(component.onTriggered(activity, root));
            assertFalse(component.attach(activity, root, 0));
        }
        assertEquals(0, root.getChildCount());
    }

    @Test
    public void providerServesThePhotosBytesAndType() throws Exception {
        // The authority is the provider's class name, and the path is the asset folder plus the
        // file name, the same form the viewer shares.
        Uri uri = Uri.parse("content://com.mivorio.dev692039.app729747.provider.FileAssetProvider/"
                + Screens.FOLDER + "green_triangle.jpg");

        try (InputStream in = app.getContentResolver().openInputStream(uri)) {
            assertArrayEquals(Screens.asset("green_triangle.jpg"), in.readAllBytes());
        }
        assertEquals("image/jpeg", app.getContentResolver().getType(uri));
    }
}
