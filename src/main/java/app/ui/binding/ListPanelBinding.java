/*
 * Binds the list_panel layout, a LinearLayout root holding an included toolbar, an icon, a
 * ListView and a text view. bind first resolves the toolbar and wraps it in IncludedBinding, then
 * looks up the other three views by id. The first missing view ends the search with a
 * NullPointerException naming its resource id, and only a full set reaches the private
 * constructor. inflate inflates the layout and delegates to bind.
 */
package app.ui.binding;

import com.brarera.iqos.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.brarera.iqos.views.ConfigurableAppCompatImageView;

public final class ListPanelBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Binding of the included toolbar layout rather than a View.
     */
    @NonNull
    public final IncludedBinding toolbar;
    @NonNull
    public final ConfigurableAppCompatImageView iconOne;
    @NonNull
    public final ListView listView;
    @NonNull
    public final ConfigurableTextView textOne;

    private ListPanelBinding(@NonNull LinearLayout linearLayout, @NonNull IncludedBinding toolbar, @NonNull ConfigurableAppCompatImageView iconOne, @NonNull ListView listView, @NonNull ConfigurableTextView textOne) {
        this.rootView = linearLayout;
        this.toolbar = toolbar;
        this.iconOne = iconOne;
        this.listView = listView;
        this.textOne = textOne;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListPanelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true needs a non-null parent, since the root is inflated unattached and then
     * added with parent.addView.
     */
    @NonNull
    public static ListPanelBinding inflate(@NonNull LayoutInflater inflater,
                                           @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.list_panel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListPanelBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id for the error below.
        int id;
        missingId: {
            id = R.id.toolbar;
            View toolbar = ViewBindings.findChildViewById(rootView, id);
            // When the toolbar is missing, this branch is skipped and control leaves the block
            // with id still R.id.toolbar, which the error then names.
            if (toolbar != null) {
                IncludedBinding binding_toolbar = IncludedBinding.bind(toolbar);
                id = R.id.list_icon_one;
                ConfigurableAppCompatImageView iconOne = ViewBindings.findChildViewById(rootView, id);
                if (iconOne == null) {
                    break missingId;
                }

                id = R.id.list_view;
                ListView listView = ViewBindings.findChildViewById(rootView, id);
                if (listView == null) {
                    break missingId;
                }

                id = R.id.list_text_one;
                ConfigurableTextView textOne = ViewBindings.findChildViewById(rootView, id);
                if (textOne == null) {
                    break missingId;
                }

                // A root that isn't a LinearLayout throws ClassCastException here, only after all
                // lookups pass.
                return new ListPanelBinding((LinearLayout) rootView, binding_toolbar, iconOne,
                        listView, textOne);
            }
        }
        // id holds the last id tried, which is the first missing one in lookup order.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
