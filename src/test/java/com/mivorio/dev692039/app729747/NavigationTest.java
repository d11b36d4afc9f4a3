/*
 * Robolectric tests of navigation shared by all screens: the About dialog's text, the Up arrow and
 * its return to the index, the screens' positions in the activity list, and the tinting of menu
 * icons.
 */
package com.mivorio.dev692039.app729747;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.view.menu.MenuBuilder;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NavigationTest {

    @Test
    public void aboutShowsTheAppsTitleAndVersion() {
        Gallery122338 index = Robolectric.buildActivity(Gallery122338.class).setup().get();

        // clickMenuItem returns whether the activity handled the item.
        assertTrue(shadowOf(index).clickMenuItem(R.id.about));

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        // The about_message resource formats the app's label and versionName into this text.
        assertEquals("Wallpaper Gallery\nVersion 1.0", message);
    }

    @Test
    public void upLeadsFromTheViewerToTheIndexOnly() {
        Gallery122338_Content viewer = ViewerScreenTest.open(1).get();
        // The viewer sits at index 1 in the activity list, so it shows Up.
        assertTrue((viewer.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);

        assertTrue(shadowOf(viewer).clickMenuItem(android.R.id.home));

        Intent started = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Gallery122338.class.getName(), started.getComponent().getClassName());
        // These match what navigateHome does: CLEAR_TOP set on the intent and the current screen
        // finishing.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(viewer.isFinishing());

        Gallery122338 index = Robolectric.buildActivity(Gallery122338.class).setup().get();
        assertEquals(0, index.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
        // At index 0 there is nothing to go home to, so the call returns false and the screen
        // stays open.
        assertFalse(Navigator.navigateHome(index));
        assertFalse(index.isFinishing());
    }

    @Test
    public void screensAreFoundInTheActivityList() {
        assertEquals(0, NavigationHelper.findActivityIndex(Robolectric.buildActivity(Gallery122338.class).setup().get()));
        assertEquals(1, NavigationHelper.findActivityIndex(ViewerScreenTest.open(0).get()));
        // The application is not a screen in the list, so the lookup gives -1.
        assertEquals(-1, NavigationHelper.findActivityIndex(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void menuIconsTakeTheActionBarsTextColour() {
        Gallery122338_Content viewer = ViewerScreenTest.open(0).get();
        MenuBuilder menu = new MenuBuilder(viewer);

        viewer.onCreateOptionsMenu(menu);

        Drawable share = menu.findItem(R.id.share).getIcon();
        // The icon is drawn into a 24-pixel bitmap and its centre is sampled. White is expected
        // from the viewer's theme, and it is also the colour onCreateOptionsMenu falls back to.
        Bitmap bitmap = Bitmap.createBitmap(24, 24, Bitmap.Config.ARGB_8888);
        share.setBounds(0, 0, 24, 24);
        share.draw(new Canvas(bitmap));
        assertEquals(Color.WHITE, bitmap.getPixel(12, 12));
        assertTrue(menu.findItem(R.id.about) != null);
    }
}
