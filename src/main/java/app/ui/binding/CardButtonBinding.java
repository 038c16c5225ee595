/*
 * Binds the card_button layout. inflate builds the tree and passes its root to bind, which finds
 * the card view and then the action button by id. The private constructor is reached only when
 * both exist; otherwise a NullPointerException names the missing resource id, so a returned
 * binding never holds a null field.
 */
package app.ui.binding;

import com.brarera.iqos.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obdefen.support.configurable.views.ConfigurableButton;

public final class CardButtonBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CardView cardView;
    @NonNull
    public final ConfigurableButton actionButton;

    private CardButtonBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardView, @NonNull ConfigurableButton actionButton) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.actionButton = actionButton;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CardButtonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent still reaches the inflater so the root gets its layout params. attachToParent
     * true with a null parent fails at parent.addView.
     */
    @NonNull
    public static CardButtonBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.card_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardButtonBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id for the error below.
        int id;
        // Each break carries the current id out to the error below; if the card view is missing,
        // the button is never looked up.
        missingId: {
            id = R.id.card_view;
            CardView cardView = ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) {
                break missingId;
            }

            id = R.id.card_action_button;
            ConfigurableButton actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            // The cast runs only after both lookups pass; a root that isn't a ConstraintLayout
            // throws ClassCastException instead.
            return new CardButtonBinding((ConstraintLayout) rootView, cardView, actionButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
