/*
 * Binds the R.layout.card_text layout, rooted at a CardView, to typed fields for six text views
 * and two images. It exposes the card through both getRoot and the ViewSource getView. Both
 * inflate overloads go through bind, which resolves all eight children by ID. The first four
 * lookups share one id variable and one fallthrough error, while the last four each throw on their
 * own. Any missing view ends binding with a NullPointerException whose message ends with that
 * view's resource name.
 */
package app.ui.binding;

import com.brarera.iqos.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import app.binding.base.ViewSource;
import androidx.viewbinding.ViewBindings;

import com.obdefen.support.configurable.views.ConfigurableTextView;

/**
 * Implements ViewSource instead of ViewBinding, and getRoot and getView hand back the same
 * CardView.
 */
public final class CardTextBinding
implements ViewSource {
    @NonNull
    private final CardView rootView;
    @NonNull
    public final ConfigurableTextView scanCardText1;
    @NonNull
    public final AppCompatImageView scanCardText1Details;
    @NonNull
    public final ConfigurableTextView scanCardText2;
    @NonNull
    public final ConfigurableTextView scanCardText3;

    @NonNull
    public final ConfigurableTextView subtitle;

    @NonNull
    public final ConfigurableTextView detail;

    @NonNull
    public final ConfigurableTextView title;

    @NonNull
    public final AppCompatImageView icon;

    /**
     * Parameter order is not assignment order. Callers pass the root, then scanCardText1,
     * scanCardText1Details, scanCardText2 and scanCardText3, and then subtitle, detail, title and
     * icon. bind passes them in exactly this order, so reordering parameters means changing that
     * call too.
     */
    private CardTextBinding(@NonNull CardView cardView, @NonNull ConfigurableTextView configurableTextView, @NonNull AppCompatImageView appCompatImageView, @NonNull ConfigurableTextView configurableTextView2, @NonNull ConfigurableTextView configurableTextView3, @NonNull ConfigurableTextView subtitle, @NonNull ConfigurableTextView detail, @NonNull ConfigurableTextView title, @NonNull AppCompatImageView icon) {
        this.subtitle = subtitle;
        this.detail = detail;
        this.title = title;
        this.icon = icon;
        this.rootView = cardView;
        this.scanCardText1 = configurableTextView;
        this.scanCardText1Details = appCompatImageView;
        this.scanCardText2 = configurableTextView2;
        this.scanCardText3 = configurableTextView3;
    }

    @NonNull
    public static CardTextBinding bind(@NonNull View rootView) {
        ConfigurableTextView configurableTextView;
        // After each successful lookup, id moves on to the next ID, so the fallthrough error names
        // the first view in this chain that is absent. For example, if R.id.for_you_card_subtitle
        // is missing, id stays there and the message ends with that name. R.id.for_you_card_image
        // fills scanCardText1Details and R.id.for_you_card_subtitle fills scanCardText2.
        int id = R.id.id_7f0a01d9;
        configurableTextView = (ConfigurableTextView)ViewBindings.findChildViewById(rootView, id);
        if (configurableTextView != null) {
            id = R.id.for_you_card_image;
            AppCompatImageView appCompatImageView = (AppCompatImageView)ViewBindings.findChildViewById(rootView, id);
            if (appCompatImageView != null) {
                id = R.id.for_you_card_subtitle;
                ConfigurableTextView configurableTextView2 = (ConfigurableTextView)ViewBindings.findChildViewById(rootView, id);
                if (configurableTextView2 != null) {
                    id = R.id.id_7f0a074e;
                    ConfigurableTextView configurableTextView3 = (ConfigurableTextView)ViewBindings.findChildViewById(rootView, id);
                    if (configurableTextView3 != null) {
                        // These four lookups use their IDs directly and throw inline instead of
                        // updating id, so each error names its own ID and never reaches the shared
                        // fallthrough. Here findChildViewById infers its generic return type, so
                        // no cast is written.
                        ConfigurableTextView subtitle = ViewBindings.findChildViewById(rootView, R.id.subtitle);
                        if (subtitle == null) {
                          throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.subtitle)));
                        }

                        ConfigurableTextView detail = ViewBindings.findChildViewById(rootView, R.id.detail);
                        if (detail == null) {
                          throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.detail)));
                        }

                        ConfigurableTextView title = ViewBindings.findChildViewById(rootView, R.id.title);
                        if (title == null) {
                          throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.title)));
                        }

                        AppCompatImageView icon = ViewBindings.findChildViewById(rootView, R.id.icon);
                        if (icon == null) {
                          throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.icon)));
                        }

                        // The root must be a CardView for this cast to succeed.
                        return new CardTextBinding((CardView)rootView, configurableTextView, appCompatImageView, configurableTextView2, configurableTextView3, subtitle, detail, title, icon);
                    }
                }
            }
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static CardTextBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return CardTextBinding.inflate(layoutInflater, null, false);
    }

    @NonNull
    public static CardTextBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The card is inflated against parent without attaching, so it gets layout params for that
        // parent. Attaching then goes through addView, which needs a non-null parent whenever
        // attachToParent is true.
        View view = layoutInflater.inflate(R.layout.card_text, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return CardTextBinding.bind(view);
    }

    @NonNull
    @Override
    public CardView getRoot() {
        return this.rootView;
    }

    @Override
    @NonNull
    public CardView getView() {
        return getRoot();
    }
}
