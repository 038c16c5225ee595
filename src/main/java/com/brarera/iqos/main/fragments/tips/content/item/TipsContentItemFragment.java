/*
 * Shows a single tip tile: a title, a description, a section title and an optional image or video,
 * wrapped in a scroll view when configuration asks for it. Its views are found in onCreateView and
 * handed to a presenter created in the constructor. onViewCreated then lets the presenter fill
 * them from the arguments set by newInstance. Media is started from onResume, only while the
 * fragment is visible, and stopped in onPause.
 */
package com.brarera.iqos.main.fragments.tips.content.item;

import app.content.model.Tile;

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

@Deprecated
public class TipsContentItemFragment extends BaseFragment2 implements TipsContentItemView
{
    private final TipsContentItemPresenter presenter;

    private ImageView               image;
    private View                    imageOverlay;
    private View                    mediaContainer;
    private ConfigurableVideoView   videoView;
    private AppCompatTextView       title;
    private AppCompatTextView       description;
    private AppCompatTextView       sectionTitle;

    public TipsContentItemFragment()
    {
        // The screen name reuses the tile argument's key string.
        screenName = TipsContentItemPresenter.CONTENT_ITEM_KEY;
        presenter = new TipsContentItemPresenterImpl(this);
    }

    /**
     * The tile and key go in the arguments bundle rather than constructor parameters, so they
     * survive fragment recreation; putSerializable requires Tile to be Serializable.
     */
    public static TipsContentItemFragment newInstance(final Tile tile, final String key)
    {
        final Bundle args = new Bundle();
        args.putSerializable(TipsContentItemPresenter.CONTENT_ITEM_KEY, tile);
        args.putString(TipsContentItemPresenter.SECTION_TITLE_KEY, key);
        final TipsContentItemFragment fragment = new TipsContentItemFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public ImageView getImage()
    {
        return image;
    }

    @Override
    public AppCompatTextView getSectionTitle()
    {
        return sectionTitle;
    }

    @Override
    public AppCompatTextView getDescription()
    {
        return description;
    }

    @Override
    public AppCompatTextView getTitle()
    {
        return title;
    }

    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
    {
        final View result;
        // When the promo config asks for scrolling, the layout goes inside a new full-size
        // ScrollView whose scroll bar never fades.
        if (ConfigManager.getInstance().getPromoConfig().isScrollable())
        {
            final ScrollView scrollView = new ScrollView(inflater.getContext());
            result = scrollView;
            result.setScrollbarFadingEnabled(false);
            result.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Inflating with attachToRoot true returns the ScrollView itself, so getChildAt(0)
            // gives the inflated layout root.
            final View view = ((ViewGroup) inflater.inflate(R.layout.fragment_tips_content_item, scrollView, true)).getChildAt(0);
            // Wrap-content height lets the content grow taller than the screen and scroll.
            view.setLayoutParams(new ScrollView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        else
        {
            result = inflater.inflate(R.layout.fragment_tips_content_item, container, false);
        }

        // Both branches return a root that contains the layout, so these lookups work either way.
        image = (ImageView) result.findViewById(R.id.image);
        imageOverlay = result.findViewById(R.id.image_overlay);
        mediaContainer = result.findViewById(R.id.tips_media_container);
        videoView = (ConfigurableVideoView) result.findViewById(R.id.video_view);
        title = (AppCompatTextView) result.findViewById(R.id.title_tips_content_item);
        description = (AppCompatTextView) result.findViewById(R.id.text_tips_content_item);
        sectionTitle = (AppCompatTextView) result.findViewById(R.id.title_section_tips_content_item);

        return result;
    }

    @Override
    public void onPause()
    {
        // The presenter stops playback before the base class pauses.
        presenter.onPause();
        super.onPause();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        setToolbarVisible(false);
        // Resume is forwarded only while the fragment is visible, so hidden pages do not start
        // media.
        if (isVisible())
        {
            presenter.onResume();
        }
    }

    @Override
    public void onViewCreated(@NonNull final View view, final Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        presenter.initialize();
    }

    @Override
    public ConfigurableVideoView getVideoView()
    {
        return videoView;
    }

    @Override
    public View getMediaContainer()
    {
        return mediaContainer;
    }

    @Override
    public View getImageOverlay()
    {
        return imageOverlay;
    }
}
