/*
 * Shows one quick start guide item, a title, a description and either a looping video or an image,
 * as a passive view that QsgItemPresenterImpl fills in. The item travels as a serializable
 * argument set by newInstance and is read back by the presenter in loadContent. onCreateView must
 * run first, because it stores the widgets that the presenter reaches through the getters. The
 * fragment lifecycle then drives the presenter: onViewCreated loads the content, onResume starts
 * the video and onPause stops it.
 */
package com.brarera.iqos.main.fragments.qsg.qsg_item;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.obdefen.support.configurable.views.ConfigurableVideoView;
import com.brarera.iqos.R;
import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.main.fragments.BaseFragment2;

import qsg.QsgItem;

public class QsgItemFragment extends BaseFragment2 implements QsgItemView {

    /**
     * Created in the instance initializer, so it exists before any lifecycle callback can reach
     * onPause, onResume or onViewCreated.
     */
    private final QsgItemPresenter presenter;
    private ImageView imageView;
    private View backgroundView;
    private ConfigurableVideoView videoView;
    private AppCompatTextView title;
    private AppCompatTextView description;

    {
        screenName = "QUICK_START_GUIDE_ITEM";
        presenter = new QsgItemPresenterImpl(this);
    }

    /**
     * The item is stored under QsgItemPresenter.ITEM_ARG_KEY, the key loadContent reads it back
     * from, so both sides must keep using that constant.
     */
    public static QsgItemFragment newInstance(QsgItem item) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(QsgItemPresenter.ITEM_ARG_KEY, item);
        QsgItemFragment fragment = new QsgItemFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public ImageView getImageView() {
        return imageView;
    }

    @Override
    public AppCompatTextView getDescription() {
        return description;
    }

    @Override
    public AppCompatTextView getTitle() {
        return title;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root;
        // When the promo config asks for scrolling, the layout is wrapped in a ScrollView built in
        // code, so the same layout file serves both modes.
        if (ConfigManager.getInstance().getPromoConfig().isScrollable()){
            ScrollView scrollView = new ScrollView(inflater.getContext());
            root = scrollView;
            // Disabling fading keeps the scrollbar shown, which signals that the content can
            // scroll.
            scrollView.setScrollbarFadingEnabled(false);
            scrollView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // With attachToRoot false, inflate returns the layout itself, so the layout params
            // set below apply to the content before it is added to the ScrollView.
            View v = inflater.inflate(R.layout.fragment_qsg_item, scrollView,false);
            // The width matches the parent and the height wraps the content, so tall content can
            // grow past the viewport and scroll inside the ScrollView.
            v.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            scrollView.addView(v);
        }else {
            root = inflater.inflate(R.layout.fragment_qsg_item, container, false);
        }

        // findViewById searches descendants, so these lookups work whether root is the ScrollView
        // wrapper or the inflated layout itself.
        imageView = root.findViewById(R.id.qsg_image);
        backgroundView = root.findViewById(R.id.qsg_background);
        videoView = root.findViewById(R.id.qsg_animation);
        title = root.findViewById(R.id.qsg_title);
        description = root.findViewById(R.id.qsg_description);

        return root;
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hidden on every resume rather than once, so the header stays hidden after returning from
        // another screen.
        setHeaderVisible(false);
        presenter.onResume();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has stored the widgets, and in the fragment lifecycle before
        // onResume, so videoUri is already set when onResume checks it.
        presenter.loadContent();
    }

    @Override
    public ConfigurableVideoView getVideoView() {
        return videoView;
    }

    @Override
    public View getBackgroundView() {
        return backgroundView;
    }
}
