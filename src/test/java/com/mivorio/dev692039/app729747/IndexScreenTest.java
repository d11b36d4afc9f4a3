/*
 * Robolectric tests of the index screen, the launcher activity Gallery122338, over three test
 * photos. They check that thumbnails load into square cells, that the column count follows the
 * screen width, that a tap opens the viewer on that photo, and the wallpaper and share items of
 * the long-press menu. Each test builds the activity from the manifest's launch intent. The
 * wallpaper tests fake the media store through Screens.mediaStore and control the storage
 * permission through the shadow application.
 */
package com.mivorio.dev692039.app729747;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentUris;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IndexScreenTest {
    private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private final Application app = RuntimeEnvironment.getApplication();

    /** Starts the manifest's launcher activity. */
    private Gallery122338 launch() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Checks that the manifest names this class as the launcher before building it, so a
        // changed manifest fails here.
        assertEquals(Gallery122338.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(Gallery122338.class, launch).setup().get();
    }

    private static View cell(Gallery122338 index, int position) {
        // Returns null for a cell that is not laid out; the tests use cells 0 to 2.
        return index.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    private static File picture(String name) {
        // Copies go to a fixed subfolder of the public Pictures directory, and the tests check the
        // files there by name.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Tom Cat Wallpapers/" + name);
    }

    @Test
    public void launcherShowsEveryPhotoAsALoadedThumbnail() throws Exception {
        final Gallery122338 index = launch();
        final RecyclerView grid = index.recyclerView;

        assertEquals("Wallpaper Gallery", index.getTitle().toString());
        assertEquals(3, grid.getAdapter().getItemCount());
        // The ad area is hidden, which setupContentView does only when isAdLayoutEnabled is false.
        assertEquals(View.GONE, index.findViewById(R.id.contentAdLayout).getVisibility());
        // Waits until all three cells hold a drawable, since decoding runs on a background pool
        // and is delivered through the main looper.
        Screens.waitFor(() -> {
            for (int i = 0; i < 3; i++) {
                if (((ImageView) cell(index, i).findViewById(R.id.thumbnail)).getDrawable() == null) {
                    return false;
                }
            }
            return true;
        });
        ImageView thumbnail = cell(index, 0).findViewById(R.id.thumbnail);
        assertEquals(thumbnail.getLayoutParams().width, thumbnail.getLayoutParams().height);
        // The tag is expected to be null once the thumbnail is loaded.
        assertNull(thumbnail.getTag());

        // Decoded once, a photo comes from the cache at once, with no callback
        assertNotNull(ImageLoader.getInstance(app).loadDrawable(Screens.FOLDER + "red_circle.jpg", null));
    }

    @Test
    public void columnsFillTheScreenWidth() {
        // Qualifiers are set before launch so the activity is created at that width; 1000 dp is
        // expected to give 4 columns and 1080 dp to give 3.
        RuntimeEnvironment.setQualifiers("w1000dp-h1600dp");
        assertEquals(4, ((GridLayoutManager) launch().layoutManager).getSpanCount());
        RuntimeEnvironment.setQualifiers("w1080dp-h1920dp");
        assertEquals(3, ((GridLayoutManager) launch().layoutManager).getSpanCount());
    }

    @Test
    public void tapOpensTheViewerOnThatPhoto() {
        Gallery122338 index = launch();
        // Cell 2 is the third photo, and its position must reach the viewer unchanged.
        cell(index, 2).performClick();

        Intent started = shadowOf(index).getNextStartedActivity();
        assertEquals(Gallery122338_Content.class.getName(), started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // The default of -1 makes a missing extra fail the check instead of reading as position 0.
        assertEquals(2, started.getIntExtra("index_position", -1));
    }

    @Test
    public void wallpaperFromTheLongPressMenuCopiesThePhotoAndOffersIt() throws Exception {
        Screens.MediaRows media = Screens.mediaStore();
        shadowOf(app).grantPermissions(WRITE);
        Gallery122338 index = launch();

        // Menu item 1 is the wallpaper action; cell 1 holds blue_square.jpg, as the byte check
        // below confirms.
        index.onContextItemSelected(Screens.contextItem(cell(index, 1), 1));

        Intent attach = Screens.chosen(shadowOf(index).getNextStartedActivity(), R.string.set_as_chooser_title);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals("image/*", attach.getType());
        // The copy's media store row is the first one, id 0, and the chooser wraps an ATTACH_DATA
        // intent for it.
        assertEquals(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 0), attach.getData());
        assertEquals(picture("wallpaper.jpg").getAbsolutePath(), media.paths.get(0));
        assertArrayEquals(Screens.asset("blue_square.jpg"), Files.readAllBytes(picture("wallpaper.jpg").toPath()));
        // The new file is also announced to the media scanner by its path.
        Intent scan = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(picture("wallpaper.jpg").getPath(), scan.getData().getPath());

        // A second copy takes the next free name; a row the scanner already made is reused
        media.paths.add(picture("wallpaper1.jpg").getAbsolutePath());
        // wallpaper.jpg already exists, so this copy of green_triangle.jpg is written as
        // wallpaper1.jpg and takes the row added above, id 1. The row count staying at 2 shows
        // that no row was inserted.
        index.onContextItemSelected(Screens.contextItem(cell(index, 2), 1));
        assertArrayEquals(Screens.asset("green_triangle.jpg"), Files.readAllBytes(picture("wallpaper1.jpg").toPath()));
        assertEquals(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1),
                Screens.chosen(shadowOf(index).getNextStartedActivity(), R.string.set_as_chooser_title).getData());
        assertEquals(2, media.paths.size());
    }

    @Test
    public void wallpaperAsksForStoragePermissionFirst() {
        Screens.mediaStore();
        Gallery122338 index = launch();
        ShadowActivity shadow = shadowOf(index);

        index.onContextItemSelected(Screens.contextItem(cell(index, 0), 1));
        // Without the grant, the action first requests WRITE_EXTERNAL_STORAGE with request code 2.
        assertEquals(2, shadow.getLastRequestedPermission().requestCode);
        assertArrayEquals(new String[] { WRITE }, shadow.getLastRequestedPermission().requestedPermissions);
        // Clears any recorded start, so the check after the denial sees only what the result
        // caused.
        shadow.getNextStartedActivity();
        index.onRequestPermissionsResult(2, new String[] { WRITE }, new int[] { PackageManager.PERMISSION_DENIED });
        assertNull(shadow.getNextStartedActivity());

        // Where Android asks for a rationale, the dialog's positive button requests it
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE, true);
        index = launch();
        shadow = shadowOf(index);
        index.onContextItemSelected(Screens.contextItem(cell(index, 0), 1));
        assertNull(shadow.getLastRequestedPermission());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The button's click is delivered through a main-looper message, so the looper is drained
        // before the request is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, shadow.getLastRequestedPermission().requestCode);
        // Discards the earlier record, so the next check sees only the start caused by the grant.
        shadow.getNextStartedActivity();

        shadowOf(app).grantPermissions(WRITE);
        index.onRequestPermissionsResult(2, new String[] { WRITE }, new int[] { PackageManager.PERMISSION_GRANTED });
        // Once the permission is granted, the pending copy runs: a chooser starts and the file
        // exists.
        assertEquals(Intent.ACTION_CHOOSER, shadow.getNextStartedActivity().getAction());
        assertTrue(picture("wallpaper.jpg").exists());
    }

    @Test
    public void withoutAChooserTheWallpaperIsWrittenAndConfirmedOnce() throws Exception {
        Screens.mediaStore();
        shadowOf(app).grantPermissions(WRITE);
        // checkActivities makes startActivity fail for intents that nothing resolves, so the
        // chooser cannot start and the screen writes the wallpaper itself.
        shadowOf(app).checkActivities(true);
        Gallery122338 index = launch();

        index.onContextItemSelected(Screens.contextItem(cell(index, 0), 1));
        assertNull(shadowOf(index).getNextStartedActivity());
        // No confirmation shows until the system reports the change.
        assertEquals(0, ShadowToast.shownToastCount());

        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        // Two change broadcasts must still produce only one toast.
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        // Broadcasts are delivered through the main looper, so the test waits for the toast.
        Screens.waitFor(() -> ShadowToast.shownToastCount() > 0);
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(app.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareFromTheLongPressMenuSendsTheProvidersUri() {
        Gallery122338 index = launch();

        // Menu item 3 is share.
        index.onContextItemSelected(Screens.contextItem(cell(index, 1), 3));

        Intent send = Screens.chosen(shadowOf(index).getNextStartedActivity(), R.string.share_using);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        // The URI is the provider's authority followed by the asset path, which FileAssetProvider
        // opens after dropping the leading slash.
        assertEquals(Uri.parse("content://com.mivorio.dev692039.app729747.provider.FileAssetProvider/"
                + Screens.FOLDER + "blue_square.jpg"), send.getParcelableExtra(Intent.EXTRA_STREAM));
        // Sharing leaves the index screen open.
        assertFalse(index.isFinishing());
    }
}
