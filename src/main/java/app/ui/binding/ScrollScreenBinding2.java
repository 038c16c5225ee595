/*
 * Binds the scroll_screen layout: a ScrollView root holding an included header bar, a configurable
 * button, an icon image, and four configurable texts for title, subtitle, body and caption. bind
 * walks these children in a fixed order, delegating the header to HeaderBarBinding.bind, and
 * creates the binding only once all seven are found; otherwise it throws with the name of the
 * first absent view. inflate creates the layout and routes its root through bind, and getView
 * returns that root.
 */
package app.ui.binding;

import com.brarera.iqos.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import androidx.viewbinding.ViewBindings;
import app.binding.base.ViewSource;

import com.obdefen.support.configurable.views.ConfigurableButton;
import com.obdefen.support.configurable.views.ConfigurableTextView;

public final class ScrollScreenBinding2 implements ViewSource {

    @NonNull
    public final ConfigurableButton button;
    @NonNull
    public final AppCompatImageView icon;
    @NonNull
    private final ScrollView rootView;
    @NonNull
    public final ConfigurableTextView bodyText;
    @NonNull
    public final ConfigurableTextView captionText;
    @NonNull
    public final HeaderBarBinding header;
    @NonNull
    public final ConfigurableTextView subtitleText;
    @NonNull
    public final ConfigurableTextView titleText;

    private ScrollScreenBinding2(
            @NonNull ScrollView rootView,
            @NonNull HeaderBarBinding header,
            @NonNull ConfigurableButton button,
            @NonNull ConfigurableTextView titleText,
            @NonNull AppCompatImageView icon,
            @NonNull ConfigurableTextView subtitleText,
            @NonNull ConfigurableTextView bodyText,
            @NonNull ConfigurableTextView captionText) {
        this.rootView = rootView;
        this.header = header;
        this.button = button;
        this.titleText = titleText;
        this.icon = icon;
        this.subtitleText = subtitleText;
        this.bodyText = bodyText;
        this.captionText = captionText;
    }

    @NonNull
    @Override
    public ScrollView getView() {
        return rootView;
    }

    @NonNull
    public static ScrollScreenBinding2 bind(@NonNull View rootView) {
        // id always names the lookup in progress. view is kept only for the header, which is bound
        // as a HeaderBarBinding rather than stored as a plain view.
        int id;
        View view;
        id = R.id.header;
        view = ViewBindings.findChildViewById(rootView, id);
        if (view != null) {
            // The header is bound before the rest are checked, so HeaderBarBinding.bind runs even
            // when a later child turns out to be missing and the whole call throws.
            HeaderBarBinding binding_header = HeaderBarBinding.bind(view);
            id = R.id.button;
            ConfigurableButton button = ViewBindings.findChildViewById(rootView, id);
            if (button != null) {
                id = R.id.title_text;
                ConfigurableTextView titleText = ViewBindings.findChildViewById(rootView, id);
                if (titleText != null) {
                    id = R.id.icon;
                    AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
                    if (icon != null) {
                        id = R.id.subtitle_text;
                        ConfigurableTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
                        if (subtitleText != null) {
                            id = R.id.body_text;
                            ConfigurableTextView bodyText = ViewBindings.findChildViewById(rootView, id);
                            if (bodyText != null) {
                                // Caption is the last check. If only it is missing, all six
                                // earlier views were found and the message names
                                // R.id.caption_text.
                                id = R.id.caption_text;
                                ConfigurableTextView captionText = ViewBindings.findChildViewById(rootView, id);
                                if (captionText != null) {
                                    // Constructor argument order is root, header, button, title,
                                    // icon, subtitle, body, caption, matching the lookups.
                                    return new ScrollScreenBinding2((ScrollView) rootView, binding_header, button, titleText, icon, subtitleText, bodyText, captionText);
                                }
                            }
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ScrollScreenBinding2 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ScrollScreenBinding2 inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating without attaching keeps the returned view as the layout root, which bind needs
        // for its ScrollView cast; addView then attaches it when requested.
        View root = inflater.inflate(R.layout.scroll_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
