/*
 * Inflates or wraps a card layout and exposes its CardView root, a content ConstraintLayout, an
 * image, a media3 PlayerView and two text views as final fields. Both inflate overloads end in
 * bind. bind finds each required child by id and throws with the name of the first one that is
 * missing, so a built binding never holds a null view. getView returns the same CardView as
 * getRoot for the ViewSource interface.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;

import app.binding.base.ViewSource;
import androidx.viewbinding.ViewBindings;

import com.brarera.iqos.R;
import com.obdefen.support.configurable.views.ConfigurableTextView;

public final class CardPlayerBinding implements ViewSource {
    @NonNull
    private final CardView rootCard;

    @NonNull
    public final AppCompatImageView imageView;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final PlayerView playerView;

    @NonNull
    public final ConfigurableTextView subtitleText;

    @NonNull
    public final ConfigurableTextView titleText;

    /**
     * The two ConfigurableTextView parameters share a type, so passing titleText and subtitleText
     * in swapped order still compiles. bind must keep its arguments aligned with this signature.
     */
    private CardPlayerBinding(@NonNull CardView rootCard, @NonNull AppCompatImageView imageView,
            @NonNull ConstraintLayout contentLayout, @NonNull PlayerView playerView,
            @NonNull ConfigurableTextView subtitleText, @NonNull ConfigurableTextView titleText) {
        this.rootCard = rootCard;
        this.imageView = imageView;
        this.contentLayout = contentLayout;
        this.playerView = playerView;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootCard;
    }

    @Override
    @NonNull
    public CardView getView() {
        return getRoot();
    }

    @NonNull
    public static CardPlayerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CardPlayerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so that the returned View is the card itself, not the parent.
        // The parent still supplies layout params for the root.
        View root = inflater.inflate(R.layout.card_player, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardPlayerBinding bind(@NonNull View rootView) {
        // Each lookup breaks out with the id of the first missing view.
        int id;
        missingId: {
            // The content layout is checked first, so when several children are absent the error
            // names this id before any of the later ones.
            id = R.id.id_7f0a0191;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.for_you_card_image;
            AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.for_you_card_subtitle;
            ConfigurableTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            // ScrollListBinding.bind looks up its title under this same id constant.
            id = R.id.id_7f0a074e;
            ConfigurableTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.for_you_card_player_view;
            PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
            if (playerView == null) {
                break missingId;
            }

            // The constructor takes the image before the content layout, although bind found them
            // in the reverse order. The cast requires the layout root to be a CardView.
            return new CardPlayerBinding((CardView) rootView, imageView, contentLayout, playerView,
                    subtitleText, titleText);
        }
        // Reached only through a break, with id still set to the lookup that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
