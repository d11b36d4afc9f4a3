/*
 * Drives the photo viewer activity through Robolectric as a user would. The tests open it on a
 * tapped position, toggle captions from the menu, share a photo and set it as wallpaper, then
 * check each page's views and the intents started. Pages are reached through the pager adapter's
 * fragment references, so a test only looks at pages the pager has already created.
 */
package com.mivorio.dev692039.app729747;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewerScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Starts the viewer as the index screen's tap does. */
    static ActivityController<Gallery122338_Content> open(int position) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Gallery122338_Content.class);
        // A negative position sends no extra at all, and the viewer must then start on the first
        // photo.
        if (position >= 0) {
            intent.putExtra("index_position", position);
        }
        return Robolectric.buildActivity(Gallery122338_Content.class, intent).setup();
    }

    private static View page(Gallery122338_Content viewer, int position) {
        // The view is reached through the adapter's stored reference to the page's fragment.
        return viewer.pagerAdapter.fragmentRefs.get(position).get().getView();
    }

    private static View panel(Gallery122338_Content viewer, int position) {
        return page(viewer, position).findViewById(R.id.caption_panel);
    }

    @Test
    public void opensOnThePhotoTappedWithItsTitleCaptionAndImage() throws Exception {
        final Gallery122338_Content viewer = open(2).get();

        assertEquals(2, viewer.pager.getCurrentItem());
        final View page = page(viewer, 2);
        assertEquals("Green Triangle", ((TextView) page.findViewById(R.id.title)).getText().toString());
        assertEquals("A green triangle on a pale ground.", ((TextView) page.findViewById(R.id.caption)).getText().toString());
        assertEquals(View.VISIBLE, panel(viewer, 2).getVisibility());
        // assertSame requires every caption panel to use the one drawable instance
        // GradientDrawables returns.
        assertSame(GradientDrawables.getGradientDrawable(), panel(viewer, 2).getBackground());
        // The image loads off the main thread, so the test waits for a drawable instead of
        // checking at once.
        Screens.waitFor(() -> ((ImageView) page.findViewById(R.id.photo)).getDrawable() != null);
        // AdManager hides every banner layout it is given, so the ad area stays gone.
        assertEquals(View.GONE, viewer.findViewById(R.id.contentAdLayout).getVisibility());
        assertEquals(R.style.DetailOverrides_PinnedNoImage, viewer.getThemeResId());

        assertEquals(0, open(-1).get().pager.getCurrentItem());
    }

    @Test
    public void captionsToggleSlidesTheCurrentPageAndSurvivesRecreation() {
        ActivityController<Gallery122338_Content> controller = open(1);
        Gallery122338_Content viewer = controller.get();

        shadowOf(viewer).clickMenuItem(R.id.captions);

        // The current page slides out and is gone once the slide ends; the others go at once
        SlidingPanel current = (SlidingPanel) panel(viewer, 1);
        Animation slide = current.getAnimation();
        assertNotNull(slide);
        assertEquals(View.VISIBLE, current.getVisibility());
        // The first call starts the slide at time 0. The second, far past any duration, ends it,
        // and the panel must turn GONE at that point.
        slide.getTransformation(0, new Transformation());
        slide.getTransformation(10_000, new Transformation());
        assertEquals(View.GONE, current.getVisibility());
        assertEquals(View.GONE, panel(viewer, 0).getVisibility());
        assertEquals(View.GONE, panel(viewer, 2).getVisibility());

        // Asking for the state it has changes nothing
        current.clearAnimation();
        current.setPanelVisible(false, true);
        assertNull(current.getAnimation());

        // Recreation must keep captions off. The next toggle must show the current page's panel
        // and its neighbour at once.
        viewer = controller.recreate().get();
        assertEquals(View.GONE, panel(viewer, 1).getVisibility());
        shadowOf(viewer).clickMenuItem(R.id.captions);
        assertEquals(View.VISIBLE, panel(viewer, 1).getVisibility());
        assertEquals(View.VISIBLE, panel(viewer, 2).getVisibility());
    }

    @Test
    public void captionsTurnedBackOnBeforeASlideOutEndsStayShown() {
        Gallery122338_Content viewer = open(1).get();
        shadowOf(viewer).clickMenuItem(R.id.captions);
        SlidingPanel left = (SlidingPanel) panel(viewer, 1);
        left.getAnimation().initialize(1, 1, 1, 1); // the slide's first frame
        left.getAnimation().getTransformation(0, new Transformation());

        // Paging on and turning captions back on shows page 1's panel at once, mid-slide
        viewer.pager.setCurrentItem(2);
        shadowOf(viewer).clickMenuItem(R.id.captions);
        Animation running = left.getAnimation(); // what a later frame of the panel draws
        // The re-shown panel may have no animation left. If it has one, running it past its end
        // must not hide the panel again.
        if (running != null) {
            running.getTransformation(10_000, new Transformation());
        }

        assertEquals(View.VISIBLE, left.getVisibility());
    }

    @Test
    public void shareActionSendsTheCurrentPhotosUri() {
        Gallery122338_Content viewer = open(0).get();

        // Sharing starts a chooser, so the SEND intent is read from inside it after the chooser's
        // title is checked.
        shadowOf(viewer).clickMenuItem(R.id.share);

        Intent send = Screens.chosen(shadowOf(viewer).getNextStartedActivity(), R.string.share_using);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        // The photo goes out as a content URI of the file provider, not as a file path. The URI is
        // built from the asset folder and the file name of page 0.
        assertEquals(Uri.parse("content://com.mivorio.dev692039.app729747.provider.FileAssetProvider/"
                + Screens.FOLDER + "red_circle.jpg"), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void wallpaperFromTheMenusCopiesTheCurrentPhotoAndOffersIt() throws Exception {
        // The media store is replaced before the viewer starts, so the wallpaper copy's insert
        // lands in MediaRows, where its path can be read back.
        Screens.MediaRows media = Screens.mediaStore();
        // Write permission is granted first, so the copy into the shared Pictures folder is made
        // without a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Gallery122338_Content viewer = open(2).get();
        File pictures = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Tom Cat Wallpapers");

        shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);

        Intent attach = Screens.chosen(shadowOf(viewer).getNextStartedActivity(), R.string.set_as_chooser_title);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        // The copy is registered in the media store under its absolute path and holds the current
        // photo's exact bytes.
        assertEquals(new File(pictures, "wallpaper.jpg").getAbsolutePath(), media.paths.get(0));
        assertArrayEquals(Screens.asset("green_triangle.jpg"), Files.readAllBytes(new File(pictures, "wallpaper.jpg").toPath()));

        // The photo's long-press menu does the same
        View photo = page(viewer, 2).findViewById(R.id.photo);
        // The item in group 1 of the photo's long-press menu is expected to set the wallpaper, as
        // the menu action does.
        viewer.onContextItemSelected(Screens.contextItem(photo, 1));
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(viewer).getNextStartedActivity().getAction());
        // wallpaper.jpg already exists, so the second copy is written as wallpaper1.jpg instead of
        // replacing the first.
        assertArrayEquals(Screens.asset("green_triangle.jpg"), Files.readAllBytes(new File(pictures, "wallpaper1.jpg").toPath()));
    }
}
