/*
 * One page of the photo viewer. newInstance stores the asset path, title, caption and caption
 * visibility in the arguments and hands over the ImageLoader. onCreateView fills in the texts,
 * sets up the caption panel and shows the photo, either from the loader's cache or once it is
 * decoded. setCaptionVisibility writes the new state back to the arguments, so a rebuilt view
 * starts from it.
 */
package com.mivorio.dev692039.app729747;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.chrisbanes.photoview.PhotoView;

/**
 * One page of the viewer: the photo, with its title and caption on a sliding panel.
 */
public class PhotoViewerFragment extends Fragment {
    private static final String ASSET_PATH = "assetPath";
    private static final String TITLE = "title";
    private static final String CAPTION = "caption";
    private static final String CAPTIONS_VISIBLE = "captionsVisible";

    private ImageLoader imageLoader;
    private SlidingPanel panel;

    public static PhotoViewerFragment newInstance(String assetPath, String title, String caption,
                                                  boolean captionsVisible, ImageLoader imageLoader) {
        Bundle args = new Bundle();
        args.putString(ASSET_PATH, assetPath);
        args.putString(TITLE, title);
        args.putString(CAPTION, caption);
        args.putBoolean(CAPTIONS_VISIBLE, captionsVisible);

        PhotoViewerFragment fragment = new PhotoViewerFragment();
        fragment.setArguments(args);
        // The loader is held only in this field; the Bundle carries no loader.
        fragment.imageLoader = imageLoader;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        View view = inflater.inflate(R.layout.photo_viewer_fragment, container, false);

        ((TextView) view.findViewById(R.id.title)).setText(args.getString(TITLE));
        ((TextView) view.findViewById(R.id.caption)).setText(args.getString(CAPTION));
        panel = view.findViewById(R.id.caption_panel);
        panel.setBackgroundDrawable(GradientDrawables.getGradientDrawable());
        // No animation here, so a rebuilt page shows the panel already in its stored state.
        panel.setPanelVisible(args.getBoolean(CAPTIONS_VISIBLE), false);

        // A page restored by the pager was made without a loader
        if (imageLoader == null) {
            imageLoader = ImageLoader.getInstance(getActivity());
        }

        String assetPath = args.getString(ASSET_PATH);
        PhotoView photo = view.findViewById(R.id.photo);
        // A long press on the photo opens the activity's context menu.
        registerForContextMenu(photo);
        // The tag marks the view as waiting for this path and is cleared when the image is set at
        // once; the callback receives both the view and the path.
        photo.setTag(assetPath);
        BitmapDrawable loaded = imageLoader.loadDrawable(assetPath, new PhotoViewTagCallback(photo, assetPath));
        if (loaded != null) {
            photo.setImageDrawable(loaded);
            photo.setTag(null);
        }
        return view;
    }

    /**
     * Shows or hides the caption panel; the state is kept in the arguments, so it outlives the view.
     */
    public void setCaptionVisibility(boolean visible, boolean animate) {
        // getArguments must be non-null, so the fragment has to come from newInstance. Before the
        // view exists only the argument changes, and onCreateView applies it later.
        getArguments().putBoolean(CAPTIONS_VISIBLE, visible);
        if (panel != null) {
            panel.setPanelVisible(visible, animate);
        }
    }
}
