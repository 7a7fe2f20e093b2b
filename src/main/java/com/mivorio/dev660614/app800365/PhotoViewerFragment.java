package com.mivorio.dev660614.app800365;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of the viewer: the photo, its title and its caption. Long-pressing the photo opens the
 * activity's context menu.
 */
public class PhotoViewerFragment extends Fragment {

    private static final String PATH = "path";
    private static final String TITLE = "title";
    private static final String CAPTION = "caption";
    private static final String CAPTIONS_VISIBLE = "captionsVisible";

    private AdManager adManager;
    private TextView captionView;

    static PhotoViewerFragment newInstance(String path, String title, String caption,
                                           boolean captionsVisible, AdManager adManager) {
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        Bundle args = new Bundle();
        args.putString(PATH, path);
        args.putString(TITLE, title);
        args.putString(CAPTION, caption);
        args.putBoolean(CAPTIONS_VISIBLE, captionsVisible);
        fragment.setArguments(args);
        fragment.adManager = adManager;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        View page = inflater.inflate(R.layout.photo_viewer_page, container, false);
        ((TextView) page.findViewById(R.id.title)).setText(args.getString(TITLE));
        captionView = page.findViewById(R.id.caption);
        captionView.setText(args.getString(CAPTION));
        setCaptionVisibility(args.getBoolean(CAPTIONS_VISIBLE), false);

        ImageView photo = page.findViewById(R.id.photo);
        getActivity().registerForContextMenu(photo);
        if (adManager == null) {
            // A page the pager restores after recreation was not made by newInstance.
            adManager = AdManager.getInstance(getActivity());
        }
        String path = args.getString(PATH);
        photo.setTag(path);
        adManager.loadBitmap(path, new ThumbnailLoadListener(photo, path));
        return page;
    }

    /**
     * Shows or hides the caption; a page made later, or remade, keeps the state.
     *
     * @param ensureHidden true for the page in view
     */
    void setCaptionVisibility(boolean visible, boolean ensureHidden) {
        getArguments().putBoolean(CAPTIONS_VISIBLE, visible);
        if (captionView != null) {
            captionView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
