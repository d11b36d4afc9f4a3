/*
 * Runs the app by hand under Robolectric. It resolves the launcher activity from the package
 * manager's launch intent, waits until the grid's thumbnails are decoded, prints what is shown and
 * saves a screenshot. With the photo property set, it taps that grid cell, builds the activity the
 * tap started, waits for the visible page's photo and saves that screen too. Waiting alternates a
 * short sleep with draining the main looper, because decoding runs on a background pool and posts
 * its results to the main thread.
 */
package com.mivorio.dev692039.app729747;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as Android would, from its manifest's launcher activity, and shows its screens:
 * mvn -q test -Dtest=AppStart [-Dphoto=N]. Pictures go to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity index = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        RecyclerView grid = index.findViewById(R.id.recycler);
        int shown = 0;
        // At most 500 tries of 10 ms each, about 5 seconds. The count restarts on each try, and
        // the loop stops once every item's thumbnail has a drawable.
        for (int tries = 0; tries < 500 && shown < grid.getAdapter().getItemCount(); tries++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            shown = 0;
            for (int i = 0; i < grid.getChildCount(); i++) {
                if (((ImageView) grid.getChildAt(i).findViewById(R.id.thumbnail)).getDrawable() != null) {
                    shown++;
                }
            }
        }
        System.out.println("Screen: " + index.getTitle() + ", thumbnails shown: " + shown);
        save(index, "index.png");

        String photo = System.getProperty("photo");
        if (photo == null) {
            return;
        }
        // The property is an adapter position. Its cell must be laid out, or
        // findViewHolderForAdapterPosition returns null.
        grid.findViewHolderForAdapterPosition(Integer.parseInt(photo)).itemView.performClick();
        // Under Robolectric the click only records the intent, so the next activity is built from
        // that intent by hand.
        Intent started = shadowOf(index).getNextStartedActivity();
        Activity viewer = Robolectric.buildActivity(
                Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started).setup().get();
        ViewPager pager = viewer.findViewById(R.id.pager);
        View page = null;
        for (int tries = 0; tries < 500; tries++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            page = pageShowing(pager);
            if (page != null && ((ImageView) page.findViewById(R.id.photo)).getDrawable() != null) {
                break;
            }
        }
        System.out.println("Screen: " + viewer.getTitle() + ", page " + pager.getCurrentItem()
                + ": " + ((TextView) page.findViewById(R.id.title)).getText()
                + " - " + ((TextView) page.findViewById(R.id.caption)).getText());
        save(viewer, "photo.png");
    }

    private static View pageShowing(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            // The page in view is the child whose left edge sits at the pager's scroll offset:
            // with 1080-pixel pages, page 2 starts at 2160, which matches a scrollX of 2160.
            if (child.getLeft() == pager.getScrollX()) {
                return child;
            }
        }
        return null;
    }

    private static void save(Activity activity, String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // The picture takes the decor view's laid-out size.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Wrote " + new File(dir, name).getPath());
    }
}
