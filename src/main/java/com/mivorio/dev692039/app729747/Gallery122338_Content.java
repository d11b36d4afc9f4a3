/*
 * Shows a swipeable pager of photos bundled as assets, with captions that can be toggled, and
 * share and set-as-wallpaper actions in the options and context menus. PhotoPagerAdapter builds
 * one PhotoViewerFragment per position from three parallel string arrays. It keeps weak references
 * to the fragments it instantiates, so caption changes can reach pages that are not current.
 * Setting a wallpaper first checks or requests external-storage write permission, then copies the
 * asset into a public Pictures folder, registers it with MediaStore and opens an
 * ACTION_ATTACH_DATA chooser, with a direct WallpaperManager path when that cannot run. Caption
 * visibility survives recreation through the saved instance state, and a receiver registered in
 * onCreate and unregistered in onDestroy confirms direct wallpaper sets with a toast.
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
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery122338_Content extends MivorioActivity
	implements ViewPager.OnPageChangeListener {

    /**
     * Listens for wallpaper-change broadcasts. Only a change that follows a direct
     * WallpaperManager set, while wallpaperPending is true, produces the success toast, and
     * clearing the flag keeps later changes made elsewhere silent.
     */
    private class WallpaperSetReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			if (wallpaperPending)
			{
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
	}

	private int permissionRequestCode;

	/**
	 * When WRITE_EXTERNAL_STORAGE is already granted, applies the current page at once. Otherwise
	 * it asks for the permission, through a rationale dialog when the platform says one should be
	 * shown, and onRequestPermissionsResult applies the wallpaper once the permission is granted.
	 */
	private void requestWallpaperPermission()
	{
		// Must match case 2 in onRequestPermissionsResult.
		permissionRequestCode = 2;

		if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
		{
			// Should we show an explanation?
			if (ActivityCompat.shouldShowRequestPermissionRationale(this,
				Manifest.permission.WRITE_EXTERNAL_STORAGE))
			{
				String mesg = getString(R.string.file_save_permission_request);
				final DialogInterface.OnClickListener actionListener = new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialogInterface, int i)
						{
							// Only the OK button starts the request; Cancel matches no case, so
							// nothing is applied.
							switch (i)
							{
								case DialogInterface.BUTTON_POSITIVE:
									ActivityCompat.requestPermissions(Gallery122338_Content.this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, permissionRequestCode);
									break;
							}
						}
					};
				AlertDialog.Builder builder = new AlertDialog.Builder(this)
					.setMessage(mesg)
					.setPositiveButton(android.R.string.ok, actionListener)
					.setNegativeButton(android.R.string.cancel, actionListener);
				builder.create().show();
			}
			else {
				// No explanation needed, we can request the permission.
				ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, permissionRequestCode);
			}
		}
		else
		{
			// We already have write permission so just do it
			applyWallpaper(pager.getCurrentItem());
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
										   String permissions[], int[] grantResults) {
		switch (requestCode) {
			case 2: {
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {

					// Reads the page that is current when the grant arrives, not when the request
					// started.
					applyWallpaper(pager.getCurrentItem());
				}
				break;
			}

			default:
			{
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
			}
		}
	}

	@Override
	protected final String getScreenName()
	{
		return "Photo";
	}

	/**
	 * Static, so one helper is shared by every instance of this activity; isPromoShown asks it
	 * whether to show the promo.
	 */
	private static MivorioActivity.PromoHelper promoHelper = new MivorioActivity.PromoHelper();

	int    currentPosition = -1;
	PhotoViewPager                       pager;
	PhotoPagerAdapter                    pagerAdapter;

	public final class PhotoPagerAdapter extends FragmentStatePagerAdapter
	{
		/**
		 * Maps each page position to the fragment last instantiated there. Weak references keep
		 * the map from holding destroyed fragments alive, and onOptionsItemSelected walks it to
		 * update captions on pages that are not current.
		 */
		Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<Integer, WeakReference<Fragment>>();

		public PhotoPagerAdapter(FragmentManager fm)
		{
			super(fm);
		}

		@Override
		public final int getCount()
		{
			// The page count comes from the file array alone; getItem indexes the title and
			// caption arrays by the same position, so they need at least as many entries.
			return getResources().getStringArray(R.array.Gallery122338_photo_files).length;
		}

		@Override
		public final Fragment getItem(int position)
		{
			Fragment f = null;

			Resources res = getResources();
			if (res != null)
			{
				String[] photoFiles = res.getStringArray(R.array.Gallery122338_photo_files);
				String[] photoTitles = res.getStringArray(R.array.Gallery122338_photo_titles);
				String[] photoCaptions = res.getStringArray(R.array.Gallery122338_photo_captions);

				if (photoFiles != null && photoTitles != null && photoCaptions != null)
				{
					// Uses the same folder prefix as getPhotoAssetPath, so the fragment shows the
					// asset that the share and wallpaper actions use.
					String assetPath = "Gallery122338/gallery_729747_692039_122338/" + photoFiles[position];
					// captionsVisible is read when the fragment is created, so a page built after
					// a toggle starts in the current state.
					f = PhotoViewerFragment.newInstance(assetPath, photoTitles[position], photoCaptions[position], captionsVisible, imageLoader);
				}
			}

			return f;
		}

		@Override
		public final void destroyItem(ViewGroup container, int position, Object object)
		{
			super.destroyItem(container, position, object);

			// Clears the reference but keeps the map entry, so a later lookup yields a null
			// fragment rather than a stale one.
			WeakReference<Fragment> prevRef = fragmentRefs.get(position);
			if (prevRef != null)
			{
				prevRef.clear();
			}
		}

		@Override
		public final Object instantiateItem(ViewGroup container, int position)
		{
			// The superclass returns the fragment already held for this position or creates one
			// through getItem; either way the map entry is replaced. The cast relies on getItem
			// returning PhotoViewerFragment instances.
			Object r = super.instantiateItem(container, position);
			if (r != null)
			{
				PhotoViewerFragment f = (PhotoViewerFragment)r;
				WeakReference<Fragment> prevRef = fragmentRefs.get(position);
				if (prevRef != null)
				{
					prevRef.clear();
				}

				fragmentRefs.put(position, new WeakReference<Fragment>(f));
			}

			return r;
		}
	}

	private boolean restorePosition = true;                               // Start at the correct position
	private boolean wallpaperEnabled = !PermissionChecks.isWallpaperBlocked();                           // Allow wallpaper setting
	private boolean shareEnabled = true;                                   // Allow image sharing
	private boolean captionsEnabled = true;                                 // Allow captions to be shown/hidden
	private final BroadcastReceiver              wallpaperSetReceiver = new WallpaperSetReceiver();

	/**
	 * Set just before a direct setStream call and cleared when that call fails or when the change
	 * broadcast arrives.
	 */
	private boolean wallpaperPending = false;

	private boolean captionsVisible = captionsEnabled;                         // Captions are shown by default

	/**
	 * Copies the asset for a page into a new, uniquely named file under the public Pictures
	 * directory and returns its file Uri. It returns null when the page has no asset or no path
	 * could be built. With showChooser the name is wallpaper plus the asset's extension, so
	 * cat.png becomes wallpaper.png, or wallpaper1.png if that file exists.
	 */
	private Uri prepareWallpaperUri(int position, boolean showChooser)
	{
		Uri fileUri = null;

		String assetPath = getPhotoAssetPath(position);
		if (assetPath != "")
		{
			File sdImageFile = null;

			// Obtain the name of the asset and check it is available
			Uri assetUri = Uri.parse(assetPath);
			if (assetUri != null)
			{
				String assetName = assetUri.getLastPathSegment();
				String assetType = assetName.substring(assetName.lastIndexOf("."));

				String fileName, fileExt;

				// If showing chooser, use an anonymous wallpaper name otherwise use the asset name
				if (showChooser)
				{
					if (assetName == null || "".equals(assetName))
					{
						fileName = "wallpaper";
						fileExt = ".jpg";
					}
					else
					{
						// The extension keeps its dot, for example .png from cat.png.
						fileExt = assetName.substring(assetName.lastIndexOf("."));
						fileName = "wallpaper";
					}
				}
				else
				{
					if (assetName == null || "".equals(assetName))
					{
						fileName = "image";
						fileExt = ".jpg";
					}
					else
					{
						fileExt = assetName.substring(assetName.lastIndexOf("."));
						fileName = assetName;
					}
				}

				// Obtain the SD card root directory for new images
				File sdDir = null;
				// Below FROYO the public-directory helper is unavailable, so the same Pictures
				// subfolder is built by hand under the external storage root.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
				{
					sdDir = new File(Environment.getExternalStoragePublicDirectory(
						Environment.DIRECTORY_PICTURES), File.separator + "Tom Cat Wallpapers");
				}
				else
				{
					sdDir = new File(Environment.getExternalStorageDirectory()
						+ File.separator + "Pictures" +
						File.separator + "Tom Cat Wallpapers");
				}

				if (!sdDir.exists())
				{
					// Also creates missing parent folders. If this fails, the copy below fails
					// with an IOException and the file is deleted.
					sdDir.mkdirs();
				}

				String filePath = null;
				if (sdDir != null)
				{
					// Create a unique file name for the new image
					String sdDirPath = sdDir.getAbsolutePath();
                    filePath = uniqueFileUri(sdDirPath, fileName, fileExt);
				}

				if (filePath != null)
				{
					fileUri = Uri.parse(filePath);

					if (fileUri != null)
					{
						sdImageFile = new File(fileUri.getPath());
					}
				}

				// If we got a new image file to write, write the asset image data out to it
				if (sdImageFile != null)
				{
					try
					{
						// openFd can only open assets stored uncompressed in the package; for
						// other assets it throws an IOException, which is handled below.
						AssetFileDescriptor assetFileDesc = getResources().getAssets().openFd(assetPath);
						copyAssetToFile(assetFileDesc, sdImageFile);

						// Asks the media scanner to index the new file so gallery apps can list
						// it.
						Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri);
						sendBroadcast(scanIntent);
					}
					catch (IOException e)
					{
						e.printStackTrace();
						// No partial copy is left for applyWallpaper to register and offer.
						sdImageFile.delete();
					}
				}
			}
		}

		return fileUri;
	}

	/**
	 * Tries baseName+ext first, then baseName1+ext, baseName2+ext and so on, until the name is
	 * free in dir: for example wallpaper.jpg, then wallpaper1.jpg, then wallpaper2.jpg. It only
	 * checks names and creates nothing, so the file is made when the copy writes it.
	 */
	private static String uniqueFileUri(String dir, String baseName, String ext)
	{
		File sdFile = null;
		int index = 0;
		String fileName = baseName + ext;
		sdFile = new File(dir, fileName);

		while (sdFile.exists())
		{
			index++;
			fileName = baseName + index + ext;
			sdFile = new File(dir, fileName);
		}

		return "file://" + dir + File.separator + fileName;
	}

	/**
	 * Display or hide the captions for a single fragment. Fragments that are not instantiated at the time are not affected
	 *
	 * @param position        The position of the fragment in the adapter
	 * @param captionsVisible True to show the caption, false to hide it
	 * @param animate         True to animate the change
	 */
	private void setFragmentCaptions(int position, boolean captionsVisible, boolean animate)
	{
		// The bounds check makes the position + 1 call from onPageScrolled on the last page a
		// no-op, since count - 1 + 1 equals count.
		if ((position >= 0) && (position < pagerAdapter.getCount()))
		{
			// The superclass returns the fragment already held for the position, or else creates
			// one through getItem.
			PhotoViewerFragment f = (PhotoViewerFragment) pagerAdapter.instantiateItem(pager, position);
			if (f != null)
			{
				f.setCaptionVisibility(captionsVisible, animate);
			}
		}
	}

	/**
	 * Copies the contents of an asset to a file
	 */
	private static void copyAssetToFile(AssetFileDescriptor assetFileDesc, File destFile) throws IOException
	{
		InputStream assetStream = null;
		BufferedOutputStream sdFileStream = null;
		try
		{
			// Copies in 8 KB chunks until read returns -1 at the end of the stream. Closing the
			// buffered output stream in the finally block flushes the last chunk.
			byte[] buffer = new byte[8192];
			int len;

			assetStream = new BufferedInputStream(assetFileDesc.createInputStream());
			sdFileStream = new BufferedOutputStream(new FileOutputStream(destFile));
			while ((len = assetStream.read(buffer)) != -1)
			{
				sdFileStream.write(buffer, 0, len);
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
			// Rethrown after logging so that prepareWallpaperUri can delete the partly written
			// file.
			throw e;
		}
		finally
		{
			try
			{
				if (assetStream != null)
				{
					assetStream.close();
				}
				if (sdFileStream != null)
				{
					sdFileStream.close();
				}
			}
			catch (IOException e)
			{
				e.printStackTrace();
				throw e;
			}
		}
	}

	/**
	 * Returns a chooser wrapping an ACTION_SEND for the page's image, or null when sharing is off
	 * or the page has no asset. The stream is a content Uri whose path is the asset path under
	 * this package's FileAssetProvider authority, so nothing is copied to storage for sharing.
	 */
	private Intent createShareIntent(int currentItem)
	{
		Intent shareIntent = null;

		if (shareEnabled)
		{
			if (shareEnabled)
			{
				shareIntent = new Intent(Intent.ACTION_SEND);
				shareIntent.setType("image/jpeg");

				String assetPath = getPhotoAssetPath(currentItem);
				if (assetPath != "")
				{
					shareIntent.putExtra(
						Intent.EXTRA_STREAM,
						Uri.parse("content://com.mivorio.dev692039.app729747.provider.FileAssetProvider/" + assetPath));
				}
				else
				{
					shareIntent = null;
				}
			}

			if (shareIntent != null)
			{
				shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
			}
		}
		return shareIntent;
	}

	/**
	 * Returns the asset path for a page, or an empty string when the index is out of range or its
	 * file entry is empty; callers skip their action on that empty result. For an entry a.jpg, the
	 * result is Gallery122338/gallery_729747_692039_122338/a.jpg.
	 */
	private String getPhotoAssetPath(int currentItem)
	{
		String assetPath = "";

		// Check the supplied index is valid
		String[] photoFiles = getResources().getStringArray(R.array.Gallery122338_photo_files);
		if ((currentItem < 0) || (currentItem >= photoFiles.length) || "".equals(photoFiles[currentItem]))
		{
			// Invalid item selected, so do nothing
		}
		else
		{
			assetPath = "Gallery122338" + "/gallery_729747_692039_122338/" + photoFiles[currentItem];
		}
		return assetPath;
	}

	/**
	 * On GINGERBREAD and later, or where WallpaperHelper reports attach-data support, copies the
	 * asset to storage, finds or adds its MediaStore row and opens the system Set-as chooser on
	 * that row's content Uri. Other platforms pass the asset stream straight to WallpaperManager.
	 */
	private void applyWallpaper(int currentItem)
	{
		if( wallpaperEnabled)
		{
			Uri photoUri = null;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.supportsAttachData())
			{
				if (wallpaperEnabled)
				{
					String assetPath = getPhotoAssetPath(currentItem);
					if (assetPath != "")
					{
						// wallpaperEnabled is already true here, so the copy gets the wallpaper
						// base name.
						boolean showChooser = wallpaperEnabled;

						// Copy the image to a file on external storage
						Uri fileUri = prepareWallpaperUri(currentItem, showChooser);

						// Find the image ID if it is present in Mediastore
						File sdImageFile = new File(fileUri.getPath());
						String wallpaperPath = sdImageFile.getAbsolutePath();

						int wallpaperImageId = -1;

						// Check if the wallpaper already exists in the media store
						String[] projection = new String[]{
							MediaStore.Images.Media._ID
						};
						// Looks the path up in the DATA column. A file already registered, for
						// example by the scanner broadcast sent during the copy, is reused rather
						// than inserted again.
						Cursor imageCursor = getContentResolver().query(
							MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
							projection, MediaStore.Images.Media.DATA + "=? ",
							new String[]{wallpaperPath},
							null);
						if (imageCursor != null && imageCursor.moveToFirst())
						{
							int id = imageCursor.getColumnIndex(MediaStore.Images.Media._ID);
							wallpaperImageId = imageCursor.getInt(id);
							// Builds the content Uri of the existing row; for an _ID of 42, the
							// Uri ends in /42.
							photoUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(wallpaperImageId));
						}
						else
						{
							// Otherwise add the file to the media store
							if (fileUri != null)
							{
								if (sdImageFile.exists())
								{
									ContentValues values = new ContentValues();
									values.put(MediaStore.Images.Media.DATA, wallpaperPath);
									// Inserts a row holding only the path. The returned Uri, null
									// if the insert fails, decides whether the chooser opens.
									photoUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
								}
							}
						}
						if (imageCursor != null)
						{
							imageCursor.close();
						}

						if (photoUri != null)
						{
							Intent wallpaperIntent = new Intent(Intent.ACTION_ATTACH_DATA);

							wallpaperIntent.setDataAndType(photoUri, "image/*");
							wallpaperIntent.putExtra("mimeType", "image/*");

							Intent chooserIntent = Intent.createChooser(wallpaperIntent, getString(R.string.set_as_chooser_title));
							chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

							try
							{
								startActivity(chooserIntent);
							}
							catch (ActivityNotFoundException e)
							{
								// When no activity can handle the chooser, WallpaperHelper's
								// fallback is used if it has one; otherwise the asset is set
								// directly.
								if (WallpaperHelper.hasFallback())
								{
									WallpaperHelper.showFallback(this);
								}
								else
								{
									try
									{
										if (assetPath != "")
										{
											try
											{
												// Set before setStream so that the wallpaper-changed
												// broadcast finds it and shows the success toast. An
												// IOException clears it and shows a failure toast
												// instead.
												wallpaperPending = true;
												InputStream assetStream = getResources().getAssets().open(assetPath);
												WallpaperManager.getInstance(this).setStream(assetStream);
												assetStream.close();
											}
											catch (IOException e2)
											{
												wallpaperPending = false;
												Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
											}
										}
									}
									catch (NullPointerException npe)
									{
									}
								}
							}
						}
					}
				}
			}
			else
			{
				// Without attach-data support, the asset is set directly, with no copy to storage
				// and no chooser.
				String assetPath = getPhotoAssetPath(currentItem);
				if (assetPath != "")
				{
					try
					{
						wallpaperPending = true;
						InputStream assetStream = getResources().getAssets().open(assetPath);
						WallpaperManager.getInstance(this).setStream(assetStream);
						assetStream.close();
					}
					catch (IOException e)
					{
						wallpaperPending = false;
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}
			}
		}
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{
		// Syncs pages position and position + 1, the two that can be visible together, without
		// animation.
		setFragmentCaptions(position, captionsVisible, false);
		setFragmentCaptions(position + 1, captionsVisible, false);
	}

	@Override
	public final void onPageScrollStateChanged(int state)
	{

	}

	@Override
	public final void onPageSelected(int position)
	{
		pager.currentView = null;
		setFragmentCaptions(position, captionsVisible, false);
	}

	@Override
	protected final boolean isAdLayoutEnabled()
	{
		return true;
	}

	@Override
	public final String[] getActivityClasses()
	{
		return getResources().getStringArray(R.array.activity_000_classes);
	}


	private ImageLoader imageLoader = null;

	// Detail screens always use the pinned variant of the theme
	@Override
	public final int getThemeResId()
	{
		int themeResId = super.getThemeResId();
		// Only the two unpinned detail styles are swapped for their pinned counterparts; any other
		// theme passes through unchanged.
		if (themeResId == R.style.DetailOverrides_UnpinnedWithBackgroundImage)
		{
			themeResId = R.style.DetailOverrides_PinnedWithBackgroundImage;
		}
		else if (themeResId == R.style.DetailOverrides_UnpinnedNoImage)
		{
			themeResId = R.style.DetailOverrides_PinnedNoImage;
		}
		return themeResId;
	}

	@Override
	protected final boolean isPromoShown()
	{
		boolean ret = true;
		// The promo is shown unless the shared helper's shouldShow returns false for this
		// activity.
		if (!promoHelper.shouldShow(this, "none"))
		{
			ret = false;
		}
		return ret;
	}

	@Override
	protected final String getActivityTitle()
	{
		return getString(R.string.Gallery122338_activity_title);
	}

	@Override
	protected final void setContentLayout()
	{
		setContentView(R.layout.photo_main);
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
	}

	@Override
	public boolean onContextItemSelected(MenuItem item)
	{
		boolean ret = true;

		int currentItem = pager.getCurrentItem();
		if( currentItem != -1)
		{
			// Group ids match those added in onCreateContextMenu: 1 for wallpaper and 3 for share.
			// Group 2 is consumed without action, and any other group goes to the superclass.
			switch( item.getGroupId())
			{
				case 1:
					if( wallpaperEnabled)
					{
						requestWallpaperPermission();
					}
					break;
				case 2:
					break;
				case 3:
					if( shareEnabled)
					{
						Intent shareIntent = createShareIntent(currentItem);

						if (shareIntent != null)
						{
							startActivity(shareIntent);
						}
					}
					break;
				default:
					ret = super.onContextItemSelected(item);
					break;
			}
		}
		else
		{
			ret = super.onContextItemSelected(item);
		}
		return ret;
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setupContentView();

		if( savedInstanceState != null)
		{
			// Restores the caption toggle; the default of true covers a bundle without the key.
			captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
		}
		else
		{
			captionsVisible = captionsEnabled;
		}

		// Assigned before the adapter exists, because getItem hands it to each new fragment.
		imageLoader = ImageLoader.getInstance(this);

		IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		registerReceiver(wallpaperSetReceiver, filter);

		pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());

		pager = findViewById(R.id.pager);
		// 16 dp converted to pixels for this screen, such as 32 px at density 2.0, used as the gap
		// between pages.
		pager.setPageMargin((int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 16, getResources()
							.getDisplayMetrics()));

		pager.setAdapter(pagerAdapter);
		pager.setOnPageChangeListener(this);

		// If the implementation wants to restore to the original position
		if (restorePosition)
		{
			Bundle extras = getIntent().getExtras();
			int index_position = -1;    // Default position if no original position is found
			if ( extras != null)
			{
				// The launching intent may carry index_position. -1, which is also the default
				// when the extra is missing, leaves the pager on its default page.
				index_position = extras.getInt("index_position", -1);
			}

			if (index_position != -1)
			{
				pager.showPage(index_position, false);
			}
		}

		AdManager.setupBannerAd(this, findViewById(R.id.contentAdLayout), AdConfig.AdSizeType.CONTENT);
	}


	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
	{
		super.onCreateContextMenu(menu, v, menuInfo);

		menu.setHeaderTitle(R.string.photo_context_menu_title);
		if( wallpaperEnabled)
		{
			// Group ids 1 and 3 are what onContextItemSelected switches on; item id and order are
			// 0 for both.
			menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
		}

		if( shareEnabled)
		{
			menu.add(3, 0, 0, R.string.photo_context_menu_share);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.photo_viewer_options_menu, menu);
		if( menu != null)
		{
			if(!captionsEnabled)
			{
				menu.removeItem(R.id.captions);
			}

			if(!wallpaperEnabled)
			{
				menu.removeItem(R.id.set_as_wallpaper);
			}
		}

		if( shareEnabled)
		{
			// The share item is added in code only when sharing is enabled, then pinned to the
			// action bar with its icon.
			MenuItem shareItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
			if( shareItem != null)
			{
				shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
				if( shareItem != null)
				{
					shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
	                shareItem.setIcon(R.drawable.ic_share_black_24dp);
				}
			}
		}

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();

		unregisterReceiver(wallpaperSetReceiver);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		boolean ret = true;

		switch( item.getItemId())
		{
			case R.id.captions:
				// Flips the activity-wide flag first, so pages that getItem creates later start in
				// the new state.
				captionsVisible = !captionsVisible;

				int currentItem = pager.getCurrentItem();

				// Change the caption visibility of the current item quickly with an optional animation
				setFragmentCaptions(currentItem, captionsVisible, true);

				// Change the caption visibility of the other pages quickly without an animation
				for(int i = 0; i < pagerAdapter.getCount(); i++)
				{
					// Pages whose reference is missing or cleared are skipped; they read
					// captionsVisible when next created. The current item is skipped because it
					// was just animated.
					WeakReference<Fragment> fragmentRef = pagerAdapter.fragmentRefs.get(i);
					PhotoViewerFragment f;
					if (fragmentRef != null)
					{
						f = (PhotoViewerFragment) fragmentRef.get();
					}
					else
					{
						f = null;
					}
					if( i != currentItem)
					{
						if( f != null)
						{
							f.setCaptionVisibility(captionsVisible, false);
						}
					}
				}
				break;
			case R.id.share:
				Intent shareIntent = createShareIntent(pager.getCurrentItem());
				if (shareIntent != null)
				{
					startActivity(shareIntent);
				}
				break;
			case R.id.set_as_wallpaper:
				requestWallpaperPermission();
				break;
			default:
				ret = super.onOptionsItemSelected(item);
		}

		return ret;
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState)
	{
		if( savedInstanceState != null)
		{
			// Uses the same key and default as onCreate.
			captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
		}
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState)
	{
		super.onSaveInstanceState(savedInstanceState);

		if( savedInstanceState != null)
		{
			// This key must match the one read in onCreate and onRestoreInstanceState.
			savedInstanceState.putBoolean("CaptionState", captionsVisible);
		}
	}

	@Override
	protected void onStart()
	{
		super.onStart();
	}

	@Override
	protected void onStop()
	{
		super.onStop();
	}
}
