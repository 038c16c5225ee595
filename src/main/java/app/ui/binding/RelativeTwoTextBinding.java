/*
 * Binds a layout whose root is a RelativeLayout holding two configurable text views, exposed as
 * firstText and secondText. Both inflate overloads inflate the layout and call bind, which finds
 * the two texts by ID in that order. It returns a complete binding or throws NullPointerException
 * naming the first ID it could not find.
 */
package app.ui.binding;

import com.brarera.iqos.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;
import app.binding.base.ViewSource;

import com.obdefen.support.configurable.views.ConfigurableTextView;

public final class RelativeTwoTextBinding implements ViewSource {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConfigurableTextView firstText;

  @NonNull
  public final ConfigurableTextView secondText;

  private RelativeTwoTextBinding(@NonNull RelativeLayout rootView,
      @NonNull ConfigurableTextView firstText, @NonNull ConfigurableTextView secondText) {
    this.rootView = rootView;
    this.firstText = firstText;
    this.secondText = secondText;
  }

  @Override
  @NonNull
  public RelativeLayout getView() {
    return rootView;
  }

  @NonNull
  public static RelativeTwoTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RelativeTwoTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params while inflating, and the root is added to it by hand
    // when attachToParent is true, so parent must be non-null then.
    View root = inflater.inflate(R.layout.relative_two_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RelativeTwoTextBinding bind(@NonNull View rootView) {
    // Keeping the last tried ID in id lets the shared throw below report which of the two lookups
    // failed, for example a name ending in id/second_text.
    int id;
    missingId: {
      id = R.id.first_text;
      ConfigurableTextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.second_text;
      ConfigurableTextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new RelativeTwoTextBinding((RelativeLayout) rootView, firstText, secondText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
