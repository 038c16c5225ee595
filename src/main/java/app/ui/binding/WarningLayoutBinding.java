/*
 * Binds R.layout.warning_layout, rooted at a RelativeLayout, to a divider view, two
 * HealthWarningView instances and a FragmentContainerView. Both inflate overloads go through bind,
 * which searches for the four children in order. The first that is absent ends binding with a
 * NullPointerException naming its resource ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brarera.iqos.R;
import com.obdefen.support.configurable.views.HealthWarningView;

public final class WarningLayoutBinding
implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    /**
     * Filled from R.id.id_7f0a01ca and typed as plain View, so any view class at that ID binds
     * without a cast.
     */
    @NonNull
    public final View bottomWarningDivider;
    /**
     * Filled from R.id.health_warning_first.
     */
    @NonNull
    public final HealthWarningView overscrollWarning;
    /**
     * Filled from R.id.health_warning_second.
     */
    @NonNull
    public final HealthWarningView pageBottomWarning;
    /**
     * Filled from R.id.main_fragment_container.
     */
    @NonNull
    public final FragmentContainerView warningsFragment;

    private WarningLayoutBinding(@NonNull RelativeLayout relativeLayout, @NonNull View view, @NonNull HealthWarningView healthWarningView, @NonNull HealthWarningView healthWarningView2, @NonNull FragmentContainerView fragmentContainerView) {
        this.rootView = relativeLayout;
        this.bottomWarningDivider = view;
        this.overscrollWarning = healthWarningView;
        this.pageBottomWarning = healthWarningView2;
        this.warningsFragment = fragmentContainerView;
    }

    @NonNull
    public static WarningLayoutBinding bind(@NonNull View rootView) {
        // id is advanced before each lookup, so the fallthrough names the first absent view. For
        // example, if the divider and first warning exist but R.id.health_warning_second does not,
        // the message ends with that resource name and the fragment container is not searched.
        int id = R.id.id_7f0a01ca;
        View divider = ViewBindings.findChildViewById(rootView, id);
        if (divider != null) {
            id = R.id.health_warning_first;
            HealthWarningView healthWarningView = (HealthWarningView)ViewBindings.findChildViewById(rootView, id);
            if (healthWarningView != null) {
                id = R.id.health_warning_second;
                HealthWarningView healthWarningView2 = (HealthWarningView)ViewBindings.findChildViewById(rootView, id);
                if (healthWarningView2 != null) {
                    id = R.id.main_fragment_container;
                    FragmentContainerView fragmentContainerView = (FragmentContainerView)ViewBindings.findChildViewById(rootView, id);
                    if (fragmentContainerView != null) {
                        // The root must be a RelativeLayout or this cast throws
                        // ClassCastException.
                        return new WarningLayoutBinding((RelativeLayout)rootView, divider, healthWarningView, healthWarningView2, fragmentContainerView);
                    }
                }
            }
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static WarningLayoutBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return WarningLayoutBinding.inflate(layoutInflater, null, false);
    }

    @NonNull
    public static WarningLayoutBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with parent only for layout params and attaches through addView afterwards. A
        // true attachToParent with a null parent throws NullPointerException there.
        View view = layoutInflater.inflate(R.layout.warning_layout, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return WarningLayoutBinding.bind(view);
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
