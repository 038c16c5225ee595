/*
 * Gives typed access to the number, title and description text views of the item_numbered_step
 * layout. inflate builds the layout and passes its root to bind. bind finds the three views by id
 * in that order and constructs the holder only when all three exist. getRoot returns the
 * LinearLayout root that bind received.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brarera.iqos.R;
import com.obdefen.support.configurable.views.ConfigurableTextView;

/**
 * View binding for the "item_numbered_step" layout: the root and the views its callers use, looked up by id. bind
 * fails on the first one it cannot find.
 */
public final class ItemNumberedStepBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConfigurableTextView number;

  @NonNull
  public final ConfigurableTextView title;

  @NonNull
  public final ConfigurableTextView description;

  private ItemNumberedStepBinding(@NonNull LinearLayout rootView, @NonNull ConfigurableTextView number, @NonNull ConfigurableTextView title, @NonNull ConfigurableTextView description) {
    this.rootView = rootView;
    this.number = number;
    this.title = title;
    this.description = description;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNumberedStepBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNumberedStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is not allowed to attach, so the call returns the new layout root. parent only
    // supplies layout params, and the root is added to it below when the caller asks for that.
    View root = inflater.inflate(R.layout.item_numbered_step, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNumberedStepBinding bind(@NonNull View rootView) {
    int id;
    // If a lookup returns null, the break skips the constructor and id is left naming that view,
    // e.g. R.id.title when number was found but title was not.
    missingId: {
      id = R.id.number;
      ConfigurableTextView number = ViewBindings.findChildViewById(rootView, id);
      if (number == null) {
        break missingId;
      }

      id = R.id.title;
      ConfigurableTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.description;
      ConfigurableTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new ItemNumberedStepBinding((LinearLayout) rootView, number, title, description);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
