/*
 * Binds R.layout.progress_card, rooted at a ConstraintLayout, to eleven typed children: text
 * views, two progress bars and two images. Both inflate overloads funnel into bind. The first
 * seven lookups run as a chain that tracks the current ID in one variable and reports a missing
 * view through a single fallthrough. The last four lookups each check and throw on their own.
 * Every failure is a NullPointerException whose message ends with the missing view's resource
 * name.
 */
package app.ui.binding;

import com.brarera.iqos.R;
import androidx.appcompat.widget.AppCompatImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obdefen.support.configurable.views.ConfigurableTextView;

public final class ProgressCardBinding
implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    /**
     * Filled from R.id.auto_delivery_item_image, which is separate from the image field filled
     * from R.id.image.
     */
    @NonNull
    public final ImageView progressCardIcon;
    /**
     * Filled from R.id.auto_delivery_progress_subtitle_text, which is separate from the subtitle
     * field filled from R.id.subtitle.
     */
    @NonNull
    public final ConfigurableTextView progressCardSubtitleText;
    @NonNull
    public final ConfigurableTextView progressCardText1;
    /**
     * Filled from R.id.loading_progress_bar, which is separate from the progress field filled from
     * R.id.progress.
     */
    @NonNull
    public final ProgressBar progressCardValueBar;
    @NonNull
    public final ConfigurableTextView progressCardValueText1;
    @NonNull
    public final ConfigurableTextView progressCardValueText2;
    @NonNull
    public final ConfigurableTextView progressCardValueText3;

    @NonNull
    public final ConfigurableTextView subtitle;

    @NonNull
    public final ConfigurableTextView title;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final AppCompatImageView image;

    /**
     * Parameters run in lookup order: root, icon, subtitle text, text1, value bar, the three value
     * texts, then subtitle, title, progress and image. Constructor assignments happen in a
     * different order, so match fields by parameter name when editing.
     */
    private ProgressCardBinding(@NonNull ConstraintLayout constraintLayout, @NonNull ImageView imageView, @NonNull ConfigurableTextView configurableTextView, @NonNull ConfigurableTextView configurableTextView2, @NonNull ProgressBar progressBar, @NonNull ConfigurableTextView configurableTextView3, @NonNull ConfigurableTextView configurableTextView4, @NonNull ConfigurableTextView configurableTextView5, @NonNull ConfigurableTextView subtitle, @NonNull ConfigurableTextView title, @NonNull ProgressBar progress, @NonNull AppCompatImageView image) {
        this.subtitle = subtitle;
        this.title = title;
        this.progress = progress;
        this.image = image;
        this.rootView = constraintLayout;
        this.progressCardIcon = imageView;
        this.progressCardSubtitleText = configurableTextView;
        this.progressCardText1 = configurableTextView2;
        this.progressCardValueBar = progressBar;
        this.progressCardValueText1 = configurableTextView3;
        this.progressCardValueText2 = configurableTextView4;
        this.progressCardValueText3 = configurableTextView5;
    }

    @NonNull
    public static ProgressCardBinding bind(@NonNull View rootView) {
        ImageView imageView;
        // Each successful lookup moves id to the next ID before searching, so the fallthrough
        // after the nest names the first absent view. For example, if everything up to valueText1
        // is found but R.id.progress_card_value_text2 is missing, id holds that ID and the message
        // ends with its name.
        int id = R.id.auto_delivery_item_image;
        imageView = (ImageView)ViewBindings.findChildViewById(rootView, id);
        if (imageView != null) {
            id = R.id.auto_delivery_progress_subtitle_text;
            ConfigurableTextView subtitleText = (ConfigurableTextView)ViewBindings.findChildViewById(rootView, id);
            if (subtitleText != null) {
                id = R.id.progress_card_text1;
                ConfigurableTextView text1 = (ConfigurableTextView)ViewBindings.findChildViewById(rootView, id);
                if (text1 != null) {
                    id = R.id.loading_progress_bar;
                    ProgressBar progressBar = (ProgressBar)ViewBindings.findChildViewById(rootView, id);
                    if (progressBar != null) {
                        id = R.id.progress_card_value_text1;
                        ConfigurableTextView valueText1 = (ConfigurableTextView)ViewBindings.findChildViewById(rootView, id);
                        if (valueText1 != null) {
                            id = R.id.progress_card_value_text2;
                            ConfigurableTextView valueText2 = (ConfigurableTextView)ViewBindings.findChildViewById(rootView, id);
                            if (valueText2 != null) {
                                id = R.id.progress_card_value_text3;
                                ConfigurableTextView valueText3 = (ConfigurableTextView)ViewBindings.findChildViewById(rootView, id);
                                if (valueText3 != null) {
                                    // These four lookups neither update id nor fall through. Each
                                    // throws with its own ID as soon as it returns null, and
                                    // generic inference removes the need for casts.
                                    ConfigurableTextView subtitle = ViewBindings.findChildViewById(rootView, R.id.subtitle);
                                    if (subtitle == null) {
                                      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.subtitle)));
                                    }

                                    ConfigurableTextView title = ViewBindings.findChildViewById(rootView, R.id.title);
                                    if (title == null) {
                                      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.title)));
                                    }

                                    ProgressBar progress = ViewBindings.findChildViewById(rootView, R.id.progress);
                                    if (progress == null) {
                                      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.progress)));
                                    }

                                    AppCompatImageView image = ViewBindings.findChildViewById(rootView, R.id.image);
                                    if (image == null) {
                                      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.image)));
                                    }

                                    // The root must be a ConstraintLayout or this cast throws
                                    // ClassCastException.
                                    return new ProgressCardBinding((ConstraintLayout)rootView, imageView, subtitleText, text1, progressBar, valueText1, valueText2, valueText3, subtitle, title, progress, image);
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static ProgressCardBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return ProgressCardBinding.inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ProgressCardBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated with parent only for layout params. addView attaches it
        // afterwards, which needs a non-null parent when attachToParent is true.
        View view = layoutInflater.inflate(R.layout.progress_card, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return ProgressCardBinding.bind(view);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
