/*
 * Shows a scrollable grid (or list) of photo thumbnails read from bundled assets and offers a
 * context menu on each photo to set it as wallpaper or share it. onCreate sizes the thumbnails
 * from the display, picks the layout manager and attaches PhotoAdapter, whose view holders open
 * the content screen on tap and build the context menu. Each menu item carries the adapter
 * position as its item id and the action as its group id (1 wallpaper, 3 share), which
 * onContextItemSelected switches on. The wallpaper path may first ask for WRITE_EXTERNAL_STORAGE
 * and resume in onRequestPermissionsResult through selectedItemId. setWallpaperFromAsset then
 * copies the asset to the public pictures folder, finds or creates its media store row and opens a
 * "set as" chooser, falling back to WallpaperManager. The awaitingWallpaperResult flag is shared
 * with WallpaperSetReceiver, which shows a success toast on the next wallpaper-changed broadcast.
 */
package com.mivorio.dev692039.app729747;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery122338 extends MivorioActivity {

    /**
     * Request code for the call to request permission to access external storage.
     */
    int permissionRequestCode;

    /**
     * The overall adapter for the photo gallery index.
     */
    PhotoAdapter adapter;

   /**
    * -1 means not yet resolved; onCreate then asks GalleryConfig for the id, so a value set before
    * onCreate is kept.
    */
   int galleryId = -1;

    /**
     * RecyclerView to contain the photo in a scrollable list
     */
    protected RecyclerView recyclerView;

    /**
     * LayoutManager to control the appearance of the recycler view (grid vs list)
     */
    protected RecyclerView.LayoutManager layoutManager;

    /**
     * Support for contextual menus
     */
    private int selectedItemId;

    private int pendingIndex = -1;

    /**
     * True if setting the wallpaper is enabled
     */
    private boolean wallpaperSupported = !PermissionChecks.isWallpaperBlocked();

    /**
     * True if sharing is configured in this project
     */
    private boolean shareSupported = true;

    /**
     * True only while a direct WallpaperManager.setStream call is pending; it is cleared on
     * IOException or by WallpaperSetReceiver after it shows the success toast, so the toast is not
     * shown for changes made while no direct set is pending.
     */
    private boolean awaitingWallpaperResult = false;

    /**
     * Registered in onCreate and unregistered in onDestroy, so its lifetime matches the
     * activity's.
     */
    private final BroadcastReceiver wallpaperChangeReceiver = new WallpaperSetReceiver();

    /**
     * Static, so one helper is shared by every instance of this screen.
     */
    private static MivorioActivity.PromoHelper promoHelper = new MivorioActivity.PromoHelper();

    /**
     * The size of the thumbnail for this screen.
     */
    private int thumbnailSize = 0;

    /**
     * The number of columns of thumbnails in the display.
     */
    private int columnCount = 0;

    /**
     * The layout mode in which the gallery is displayed.
     */
    private int layoutMode = 1;

    @Override
    protected final void setContentLayout() {
        setContentView(R.layout.photo_index_main);
    }

    @Override
    public final String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final boolean isPromoShown() {
        return promoHelper.shouldShow(this, "none");
    }

    @Override
    protected final boolean isAdLayoutEnabled() {
        return false;
    }

    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Gallery122338_activity_title);
    }

    /**
     * Return the screen name to track in analytics.
     *
     * @return "Photo Index"
     */
    @Override
    protected final String getScreenName() {
        return "Photo Index";
    }

    /**
     * Returns the asset path to an activity's local asset indexed by an offset in the activity array
     *
     * @param index The position in the photo file array
     * @return The asset path for that array position or "" if not found
     */
    private String getAssetPath(int index) {
        // The index must lie within the photo_files array, or the array access throws. An empty
        // entry yields ""; an entry "a.jpg" yields
        // "Gallery122338/gallery_729747_692039_122338/a.jpg". This array is indexed by the same
        // adapter positions as the adapter's photo_index_files array, so both arrays must list the
        // photos in the same order.
        Resources res = getResources();
        String[] arr = res.getStringArray(R.array.Gallery122338_photo_files);
        String asset = "";
        if (!"".equals(arr[index])) {
            asset = "Gallery122338/gallery_729747_692039_122338/" + arr[index];
        }
        return asset;
    }

    /**
     * Ensure the file URI specified does not already exist by, if necessary,
     * appending an incrementing integer to the filename until a unique filename is found.
     *
     * @param path The absolute path (without filename or file protocol, e.g. /sdcard/Pictures)
     * @param filename The file name, without extension or path (e.g., "image")
     * @param ext The extension (including the leading '.', e.g. ".png")
     * @return A unique file URI
     */
    private static String uniqueFileUri(String path, String filename, String ext) {
        // Tries the bare name first, then appends 1, 2, ... until no file exists. Example: if
        // wallpaper.jpg and wallpaper1.jpg already exist, the loop stops at wallpaper2.jpg.
        String unique = filename + ext;

        File file = new File(path, unique);

        int i = 0;
        while(file.exists()) {
            unique = filename + ++i + ext;
            file =  new File(path, unique);
        }

        String uri = "file://";

        uri += path + File.separator + unique;

        return uri;
    }

    /**
     * Copies an asset to the specified file.
     */
    private static void copyAsset(AssetFileDescriptor afd, File destFile) throws IOException {
        InputStream is = null;
        OutputStream os = null;
        try
        {
            // Streams the asset through an 8 KB buffer until read returns -1, so assets of any
            // size are copied without loading them whole.
            byte[] buffer = new byte[8192];
            is = new BufferedInputStream(afd.createInputStream());
            os = new BufferedOutputStream(new FileOutputStream(destFile));

            int count;
            while ((count = is.read(buffer)) != -1)
            {
                os.write(buffer, 0, count);
            }
        }
        catch (IOException e) {
            e.printStackTrace();
            // Rethrown after logging so copyAssetToPictures can delete the partial destination
            // file.
            throw e;
        }
        finally
        {
            // Closing the buffered output stream flushes its last buffered bytes to disk; an
            // IOException from either close is logged and propagates to the caller like a copy
            // error.
            try {
                if (is != null) {
                    is.close();
                }
                if (os != null) {
                    os.close();
                }
            }
            catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Copies a file from an asset to a file in the public media store directory.
     *
     * @param assetIndex The index of the asset to copy
     */
    private Uri copyAssetToPictures(int assetIndex, boolean setWallpaper) {

        // Returns null when the asset entry is empty; otherwise returns the destination URI even
        // if the copy failed.
        String assetPath = getAssetPath(assetIndex);
        String image = "image";
        String extension = ".jpg";

        Uri assetUri = null;
        Uri destUri = null;
        File destFile = null;

        if (assetPath != "")
        {
            assetUri = Uri.parse(assetPath);
            if (assetUri != null) {
                // The file name comes from the last path segment and the extension from its last
                // '.', e.g. "a.jpg" gives ".jpg".
                image = assetUri.getLastPathSegment();
                extension = image.substring(image.lastIndexOf("."));

                // Wallpaper copies are renamed "wallpaper" but keep the asset's extension, so
                // repeated copies become wallpaper.jpg, wallpaper1.jpg and so on.
                if (setWallpaper) {
                    if (image != null && !"".equals(image)) {
                        extension = image.substring(image.lastIndexOf("."));
                        image = "wallpaper";
                    }
                    else
                    {
                        image = "wallpaper";
                        extension = ".jpg";
                    }
                } else if (image == null || "".equals(image)) {
                    image = "image";
                    extension = ".jpg";
                }

                File pictures;
                // From FROYO on, the public pictures directory is taken from the platform API;
                // older versions build the same subfolder path under external storage by hand.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    pictures = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),File.separator + "Tom Cat Wallpapers");
                } else {
                    pictures = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Tom Cat Wallpapers");
                }

                // Creates the subfolder, including missing parents, on first use so uniqueFileUri
                // and the copy have a directory to write into.
                if (!pictures.exists()) {
                    pictures.mkdirs();
                }
                String outFileName = null;

                String baseDirectory = pictures.getAbsolutePath();
                if (baseDirectory != null) {
                    outFileName = uniqueFileUri(baseDirectory, image, extension);
                }

                if (outFileName != null) {
                    destUri = Uri.parse(outFileName);
                    if (destUri != null) {
                        destFile = new File(destUri.getPath());
                    }
                }

                if (destFile != null)
                {
                    // A failed copy is logged and its partial file deleted. The caller still
                    // receives the destination URI and has to check the file itself.
                    try {
                        AssetFileDescriptor afd = getResources().getAssets().openFd(assetPath);
                        copyAsset(afd,destFile);

                        // Asks the media scanner to index the new file so it shows up in galleries
                        // and in media store queries.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, destUri));
                    } catch (IOException ex) {
                        ex.printStackTrace();
                        destFile.delete();
                    }
                }
            }
        }

        return destUri;

    }

    /**
     * Copies the asset, then hands it to a "set as" chooser through a media store content URI; if
     * no activity can take the chooser, it uses WallpaperHelper's fallback when present, or writes
     * the asset straight to WallpaperManager.
     */
    private void setWallpaperFromAsset(int index) {
        if (!wallpaperSupported) {
            return;
        }

        // The chooser path is used on GINGERBREAD and later or when
        // WallpaperHelper.supportsAttachData() returns true; otherwise the else branch sets the
        // wallpaper directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.supportsAttachData()) {
            if (!wallpaperSupported) {
                return;
            }

            // Create a new sharable file with a copy of the asset
            String assetPath = getAssetPath(index);

            if (assetPath != "")
            {
                // wallpaperSupported is always true at this point because of the early return, so
                // the copy is named "wallpaper".
                Uri destUri = copyAssetToPictures(index,wallpaperSupported);

                File dest = new File(destUri.getPath());

                String absoluteFilename = dest.getAbsolutePath();

                // Looks up the media store row whose DATA column equals the copy's absolute path,
                // so an indexed file reuses its existing entry.
                String[] projection = {MediaStore.Images.Media._ID};
                // Match on the file path
                String selection = MediaStore.Images.Media.DATA + "=? ";
                String[] selectionArgs = {absoluteFilename};
                Cursor query = getContentResolver().query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        projection,
                        selection,
                        selectionArgs,
                        null);

                Uri uri = null;

                // A matching row gives a content URI built from its _ID, e.g. id 42 gives
                // EXTERNAL_CONTENT_URI/42.
                if (query != null && query.moveToFirst()) {
                    // Reuse the existing media store entry for this file
                    int id = query.getInt(query.getColumnIndex(MediaStore.Images.ImageColumns._ID));
                    uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                } else if (dest.exists()) {
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.Media.DATA, absoluteFilename);
                    uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                }
                if (query != null) {
                    query.close();
                }

                if (uri != null) {
                    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    intent.setDataAndType(uri, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    try {
                        startActivity(chooser);
                    } catch (ActivityNotFoundException e) {
                        if (WallpaperHelper.hasFallback()) {
                            WallpaperHelper.showFallback(this);
                        } else {
                            // Fall back to setting the wallpaper directly
                            try {
                                if (assetPath != "") {
                                    try {
                                        // Set before setStream so the wallpaper-changed broadcast
                                        // triggered by the call finds the flag set and the
                                        // receiver shows its toast.
                                        awaitingWallpaperResult = true;

                                        InputStream assetStream = getResources().getAssets().open(assetPath);
                                        WallpaperManager wallpaper = WallpaperManager.getInstance(this);

                                        wallpaper.setStream(assetStream);
                                        assetStream.close();
                                    } catch (IOException ioex) {
                                        awaitingWallpaperResult = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    }
                                }
                            }
                            catch (NullPointerException npex) {
                            }
                        }
                    }
                }
            }
        }
        else {
            // Set the wallpaper directly on older devices
            String assetPath = getAssetPath(index);

            if (assetPath != "") {
                try {
                    // Same direct write as the chooser fallback; the flag takes
                    // wallpaperSupported, which the early return guarantees is true here.
                    awaitingWallpaperResult = wallpaperSupported;

                    InputStream assetStream = getResources().getAssets().open(assetPath);
                    WallpaperManager wallpaper = WallpaperManager.getInstance(this);

                    wallpaper.setStream(assetStream);
                    assetStream.close();
                } catch (IOException e) {
                    awaitingWallpaperResult = false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The item id is the adapter position stored by onCreateContextMenu; the group id picks
        // the action, and -1 or unknown groups go to the superclass.
        boolean handled = true;
        int id = item.getItemId();
        if (id != -1 ) {
            int groupId = item.getGroupId();
            switch (groupId)
            {
                case 1:
                    // Set Wallpaper
                    if (wallpaperSupported) {

                        permissionRequestCode = 2;

                        // Saved before any permission request because a request is answered
                        // asynchronously in onRequestPermissionsResult, which reads this field.
                        selectedItemId = id;
                        int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

                        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                            // When the system says a rationale is due, a dialog explains the
                            // request first; only its OK button triggers the request, so Cancel
                            // leaves the wallpaper unset.
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this,Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                String rationale = getString(R.string.file_save_permission_request);
                                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                    @Override
                                    public final void onClick(DialogInterface dialog, int which) {
                                        switch (which) {
                                            case DialogInterface.BUTTON_POSITIVE:
                                                ActivityCompat.requestPermissions(
                                                        Gallery122338.this,
                                                        new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
                                                        permissionRequestCode);
                                                break;
                                        }
                                    }
                                };
                                new AlertDialog.Builder(this)
                                        .setMessage(rationale)
                                        .setPositiveButton(android.R.string.ok, listener)
                                        .setNegativeButton(android.R.string.cancel, listener)
                                        .create()
                                        .show();
                            } else {
                                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                            }
                        }
                        else {
                            // Permission already granted, so the wallpaper is set immediately
                            // without a request round trip.
                            setWallpaperFromAsset(selectedItemId);
                        }
                    }

                    break;
                case 2:
                    break;
                case 3:
                    // Share Picture
                    if (shareSupported) {
                        Intent shareIntent = null;

                        if (shareSupported) {
                            shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.setType("image/jpeg");

                            // The menu item id doubles as the index into photo_files, the same
                            // position used for the thumbnail.
                            String assetPath = getAssetPath(id);
                            if (assetPath != "") {
                                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev692039.app729747.provider.FileAssetProvider/" + assetPath));

                                shareIntent = Intent.createChooser(
                                        shareIntent,
                                        getString(R.string.share_using));
                            }
                            else {
                                // An empty asset entry leaves nothing to share, so no chooser is
                                // started.
                                shareIntent = null;
                            }
                        }

                        if (shareIntent != null) {
                            startActivity(shareIntent);
                        }
                    }

                    break;
                default:
                    handled = super.onContextItemSelected(item);
                    break;
            }
        } else {
            handled = super.onContextItemSelected(item);
        }
        return handled;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Installs a listener to track changes to the wallpaper
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Registered here and released in onDestroy; the receiver must be live before any
        // wallpaper action can run from this screen.
        registerReceiver(wallpaperChangeReceiver,intentFilter);

        if (galleryId == -1) {
            galleryId = GalleryConfig.getGalleryId(this);
        }

        setupContentView();

        recyclerView = findViewById(R.id.recycler);

        if (recyclerView != null) {

            WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();

            // The first size is a third of the shorter screen side. Example 1000x1800: min(333,
            // 600) = 333, so integer division gives 1000/333 = 3 columns, but 1000/333.0 is about
            // 3.003, so the check below raises it to 4 and the size becomes 1000/4 = 250.
            int dim = Math.min(display.getWidth() / 3, display.getHeight() / 3);

            thumbnailSize = dim;

            columnCount = display.getWidth() / thumbnailSize;

            // Rounds the column count up, so recomputing the size as width/columns never gives
            // thumbnails wider than the first estimate. For 1080x1920 the division is exact: 3
            // columns of 360.
            if (columnCount < display.getWidth() / (double) thumbnailSize) {
                columnCount++;
            }

            // Recalculate the thumbnail size in pixels, given that we
            // now know how many columns are required
            thumbnailSize = display.getWidth() / columnCount;

            recyclerView.setHasFixedSize(true);

            // Choose a list or grid layout manager for the layout mode
            switch (layoutMode) {
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    layoutManager = new GridLayoutManager(this, columnCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }

            recyclerView.setLayoutManager(layoutManager);

            // Created only after thumbnailSize is final, since each view holder reads it when it
            // is constructed.
            adapter = new PhotoAdapter(this);

            // Padding decoration is added only in grid mode (layoutMode 1).
            if (layoutMode == 1) {
                PaddingItemDecoration padding = new PaddingItemDecoration(this);

                recyclerView.addItemDecoration(padding);
            }

            recyclerView.setAdapter(adapter);

        }

        LinearLayout adLayout = findViewById(R.id.contentAdLayout);
        AdManager.loadAd(this,adLayout);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Paired with the registerReceiver call in onCreate.
        unregisterReceiver(wallpaperChangeReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            String[] permissions,
            int[] grantResults) {

        switch (requestCode) {
            case 2:
                // An empty grantResults array, as when the request is interrupted, is treated like
                // a denial, so nothing happens.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setWallpaperFromAsset(selectedItemId);
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Item count and thumbnail paths come from the photo_index_files array, while menu actions
     * resolve the same position through photo_files via getAssetPath.
     */
    public final class PhotoAdapter extends RecyclerView.Adapter {
        private Context context;
        private final LayoutInflater inflater;
        private ImageLoader imageLoader = null;
        int photoIndexFilesId = R.array.Gallery122338_photo_index_files;
        /**
         * These initializers run when the adapter is constructed and use the enclosing activity's
         * resources, so the file list is read once per adapter.
         */
        Resources resources = getResources();
        String[] photoFiles = resources.getStringArray(photoIndexFilesId);

        public PhotoAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
            imageLoader = ImageLoader.getInstance(context);
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());

            // attachToRoot is false because the RecyclerView attaches item views itself.
            View photoView = inflater.inflate(R.layout.index_grid_entry, parent, false);

            return new PhotoViewHolder(photoView);
        }

        // Replace the contents of a view (invoked by the layout manager)
        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            PhotoViewHolder photoHolder = (PhotoViewHolder)holder;

            if (photoHolder != null) {
                if (photoHolder.thumbnail != null) {

                    // The path is written to the view's tag before loading. If loadDrawable
                    // returns a drawable it is shown at once and the tag cleared; otherwise the
                    // tag keeps the path and the view is left to the ImageViewTagCallback given to
                    // the loader.
                    String assetPath = "Gallery122338/gallery_729747_692039_122338/";
                    String filePath = photoFiles[position];
                    String filePathLoad = assetPath + filePath;
                    ImageViewTagCallback loader = new ImageViewTagCallback(photoHolder.thumbnail, filePathLoad);
                    photoHolder.thumbnail.setTag(filePathLoad);
                    BitmapDrawable loaded = imageLoader.loadDrawable(filePathLoad, loader);
                    if (loaded != null) {
                        photoHolder.thumbnail.setImageDrawable(loaded);
                        photoHolder.thumbnail.setTag(null);
                    }
                }
            }
        }

        // Return the size of the data set (invoked by the layout manager)
        @Override
        public final int getItemCount() {
            // One entry per name in photo_index_files, including empty ones.
            return photoFiles.length;
        }

        /**
         * Provide a reference to the views for each data item
         * Complex data items may need more than one view per item, and
         * you provide access to all the views for a data item in a view holder
         */
        public final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail = null;
            public PhotoViewHolder(View view) {
                super(view);
                view.setOnClickListener(this);
                // The context menu is hooked up only when at least one of its two actions is
                // enabled.
                if (wallpaperSupported || shareSupported) {
                    view.setOnCreateContextMenuListener(this);
                }

                thumbnail = view.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    // Sizes the thumbnail as a square of the width computed in onCreate.
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
                }
            }

            /**
             * Opens the selected photo in the content screen.
             *
             * @param v The view that was clicked.
             */
            @Override
            public final void onClick(View v) {
                // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while updates are
                // pending; that value is passed on unchanged as "index_position".
                int position = getAdapterPosition();

                Intent intent = null;
                try {
                    // The content activity is resolved by class name at run time; CLEAR_TOP reuses
                    // an existing instance in the task instead of stacking a new one.
                    Class<?> activityClass = Class.forName("com.mivorio.dev692039.app729747.Gallery122338_Content");

                    intent = new Intent(Gallery122338.this,activityClass);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("index_position", position);

                    Navigator.navigate(Gallery122338.this,intent);
                } catch (ClassNotFoundException exceptionNeverHappens) {
                }
            }

            /**
             * Creates the context menu for the image and the information.
             */
            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                // A -1 position from getAdapterPosition becomes the item id, which
                // onContextItemSelected routes to the superclass.
                int position = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);

                if (wallpaperSupported) {
                    // Add Wallpaper menu item
                    menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                }

                if (shareSupported) {
                    // Add Shared menu icon
                    menu.add(3, position, 0, R.string.photo_context_menu_share);
                }

            }

        }
    }

    private final class WallpaperSetReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(Context context, Intent intent) {
            // Reports success only while a direct set is pending, then clears the flag so later
            // wallpaper changes show no toast.
            if (awaitingWallpaperResult) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();

                awaitingWallpaperResult = false;
            }

        }
    }
}
