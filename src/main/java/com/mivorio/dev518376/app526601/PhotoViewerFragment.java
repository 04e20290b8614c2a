package com.mivorio.dev518376.app526601;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of the photo pager: the photo, its title and, while captions are shown, its caption.
 * A long press on the photo opens the activity's context menu.
 */
public class PhotoViewerFragment extends Fragment {
    private static final String ARG_ASSET_PATH = "asset_path";
    private static final String ARG_TITLE = "title";
    private static final String ARG_CAPTION = "caption";
    private static final String ARG_CAPTIONS_VISIBLE = "captions_visible";

    private CaptionProvider imageLoader;
    private TextView captionView;

    public static PhotoViewerFragment newInstance(String assetPath, String title, String caption,
                                                  boolean captionsVisible, CaptionProvider imageLoader) {
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ASSET_PATH, assetPath);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_CAPTION, caption);
        args.putBoolean(ARG_CAPTIONS_VISIBLE, captionsVisible);
        fragment.setArguments(args);
        // The loader is kept only on this instance, not in the arguments, so a page rebuilt from
        // saved state starts without one.
        fragment.imageLoader = imageLoader;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.photo_page, container, false);
        Bundle args = getArguments();
        if (imageLoader == null) {
            // A page restored by the pager comes back without the loader it was made with.
            imageLoader = CaptionProvider.getInstance(getActivity());
        }
        String assetPath = args.getString(ARG_ASSET_PATH);
        ImageView photo = (ImageView) view.findViewById(R.id.photo);
        // The tag marks the view as waiting for this path; ThumbnailLoadTarget sets the image only
        // while the tag still matches.
        photo.setTag(assetPath);
        BitmapDrawable image = imageLoader.loadDrawable(assetPath, new ThumbnailLoadTarget(photo, assetPath));
        if (image != null) {
            photo.setImageDrawable(image);
            // A cached photo is set at once and no load is pending, so the view stops counting as
            // waiting.
            photo.setTag(null);
        }
        // Long presses open the activity's context menu, so the activity handles the chosen item.
        getActivity().registerForContextMenu(photo);

        ((TextView) view.findViewById(R.id.title)).setText(args.getString(ARG_TITLE));
        captionView = (TextView) view.findViewById(R.id.caption);
        captionView.setText(args.getString(ARG_CAPTION));
        updateCaptions(args.getBoolean(ARG_CAPTIONS_VISIBLE), false);
        return view;
    }

    /** Shows or hides the caption; the setting is kept for when the page's view is made again. */
    public void updateCaptions(boolean visible, boolean dataChanged) {
        // Saved even when there is no view yet, so a view made later or a restored page shows the
        // same setting.
        getArguments().putBoolean(ARG_CAPTIONS_VISIBLE, visible);
        // Null before onCreateView has run.
        if (captionView != null) {
            captionView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
