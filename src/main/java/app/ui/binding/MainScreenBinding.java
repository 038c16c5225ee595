/*
 * Binds the main_screen layout, whose RelativeLayout root holds a content view, a bottom
 * navigation container, two health warning views, a nested container and a top reminder. bind
 * looks these up in declaration order and stops at the first one missing, throwing a
 * NullPointerException that names its resource. The container found by dialog_fragment_container
 * is not stored as a plain view. Its view is passed to FragmentHostBinding.bind and the resulting
 * binding is kept, so the nested layout is bound in the same pass.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brarera.iqos.R;
import com.obdefen.support.configurable.views.HealthWarningView;
import com.obdefen.support.configurable.views.TopSmallReminder;
import com.obdefen.support.configurable.views.bottom_navigation_view.BottomNavigationContainer;

public final class MainScreenBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  /**
   * Typed as plain View, so anything beyond View methods needs a cast by the caller.
   */
  @NonNull
  public final View contentView;

  @NonNull
  public final BottomNavigationContainer bottomNavigation;

  @NonNull
  public final HealthWarningView warningFirst;

  @NonNull
  public final HealthWarningView warningSecond;

  /**
   * Holds a nested binding rather than a view. The container view is reached through this binding.
   */
  @NonNull
  public final FragmentHostBinding reminderContent;

  @NonNull
  public final TopSmallReminder topReminder;

  private MainScreenBinding(@NonNull RelativeLayout root, @NonNull View contentView,
      @NonNull BottomNavigationContainer bottomNavigation, @NonNull HealthWarningView warningFirst,
      @NonNull HealthWarningView warningSecond, @NonNull FragmentHostBinding reminderContent,
      @NonNull TopSmallReminder topReminder) {
    this.root = root;
    this.contentView = contentView;
    this.bottomNavigation = bottomNavigation;
    this.warningFirst = warningFirst;
    this.warningSecond = warningSecond;
    this.reminderContent = reminderContent;
    this.topReminder = topReminder;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static MainScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Same inflate-then-add pattern as the other bindings: the returned view stays the layout's
    // own top element, and a true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.main_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainScreenBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, named in the exception if it is missing
    int id;
    missingId: {
      id = R.id.id_7f0a01ca;
      View contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.main_bottom_navigation;
      BottomNavigationContainer bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = R.id.health_warning_first;
      HealthWarningView warningFirst = ViewBindings.findChildViewById(rootView, id);
      if (warningFirst == null) {
        break missingId;
      }

      id = R.id.health_warning_second;
      HealthWarningView warningSecond = ViewBindings.findChildViewById(rootView, id);
      if (warningSecond == null) {
        break missingId;
      }

      // If this container is absent, the exception names dialog_fragment_container.
      id = R.id.dialog_fragment_container;
      View reminderContent = ViewBindings.findChildViewById(rootView, id);
      if (reminderContent == null) {
        break missingId;
      }
      // Runs only after the null check has passed. Any exception it throws leaves bind uncaught,
      // and the top reminder is then never looked up.
      FragmentHostBinding binding_reminderContent = FragmentHostBinding.bind(reminderContent);

      id = R.id.main_top_reminder;
      TopSmallReminder topReminder = ViewBindings.findChildViewById(rootView, id);
      if (topReminder == null) {
        break missingId;
      }

      // Throws ClassCastException unless the layout's root is a RelativeLayout.
      return new MainScreenBinding((RelativeLayout) rootView, contentView, bottomNavigation,
          warningFirst, warningSecond, binding_reminderContent, topReminder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
