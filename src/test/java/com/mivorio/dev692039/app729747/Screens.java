/*
 * Helpers that let the screen tests act as a user would: waiting for background image loads to
 * reach the screen, building a view's long-press menu, unwrapping choosers and reading the bundled
 * photos. It also supplies a media store provider that records each inserted file path, so
 * wallpaper tests can check where a copy was registered.
 */
package com.mivorio.dev692039.app729747;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;

import com.android.internal.view.menu.ContextMenuBuilder;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * What the screen tests do as a user would: wait for loads, long-press menus, read choosers.
 */
final class Screens {
    /**
     * This is the asset folder of the bundled photos; the file provider's URIs use the same path
     * after their authority.
     */
    static final String FOLDER = "Gallery122338/gallery_729747_692039_122338/";

    /** Lets the main looper run until the condition holds, as image loads finish off it. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        // Sleeping gives the loading thread time to post its result, and idling then runs that
        // post on the main looper. 500 tries of 10 ms cap the wait at roughly five seconds.
        for (int tries = 0; tries < 500 && !condition.call(); tries++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The condition is checked once more, so a timeout fails as an assertion instead of
        // returning quietly.
        assertEquals(true, condition.call());
    }

    /** The long-press menu's item of this group, built as Android builds it for the view. */
    static MenuItem contextItem(View view, int group) {
        ContextMenuBuilder menu = new ContextMenuBuilder(view.getContext());
        // createContextMenu fills the menu as a long press would, through the view's own menu
        // creation.
        view.createContextMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            // The first item of the group is returned; items are matched by group, not by id.
            if (menu.getItem(i).getGroupId() == group) {
                return menu.getItem(i);
            }
        }
        throw new AssertionError("No item in group " + group);
    }

    /** The intent inside a chooser, after checking the chooser's title. */
    static Intent chosen(Intent chooser, int titleId) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(RuntimeEnvironment.getApplication().getString(titleId),
                chooser.getStringExtra(Intent.EXTRA_TITLE));
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    static byte[] asset(String file) throws Exception {
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(FOLDER + file)) {
            return in.readAllBytes();
        }
    }

    /**
     * The media store of a device where this app, targeting SDK 28, keeps legacy storage and so
     * may give a file's path (Robolectric's own media provider refuses it, as for newer apps).
     */
    static MediaRows mediaStore() {
        return Robolectric.setupContentProvider(MediaRows.class, MediaStore.AUTHORITY);
    }

    /**
     * Rows are the inserted paths in insertion order, and a row's id is its index in that list.
     */
    static final class MediaRows extends ContentProvider {
        final List<String> paths = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor rows = new MatrixCursor(new String[] { MediaStore.Images.Media._ID });
            // Only the first selection argument is matched, and it must equal a stored path
            // exactly; the selection text itself is ignored.
            if (paths.contains(args[0])) {
                rows.addRow(new Object[] { paths.indexOf(args[0]) });
            }
            return rows;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            paths.add(values.getAsString(MediaStore.Images.Media.DATA));
            // The DATA path is appended, and the returned URI carries its index as id, the same id
            // query reports, so the first insert gives id 0.
            return ContentUris.withAppendedId(uri, paths.size() - 1);
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
