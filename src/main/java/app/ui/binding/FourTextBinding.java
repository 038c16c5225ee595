/*
 * Gives typed access to the four text views of the four_text layout under a ConstraintLayout root.
 * inflate builds the layout and delegates to bind, which looks the texts up by id from first to
 * fourth and throws on the first one absent; the private constructor only stores what bind found.
 */
package app.ui.binding;

import com.brarera.iqos.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obdefen.support.configurable.views.ConfigurableTextView;

public final class FourTextBinding implements ViewBinding {
  @androidx.annotation.NonNull
  private final ConstraintLayout rootView;

  @androidx.annotation.NonNull
  public final ConfigurableTextView firstText;

  @androidx.annotation.NonNull
  public final ConfigurableTextView secondText;

  @androidx.annotation.NonNull
  public final ConfigurableTextView thirdText;

  @androidx.annotation.NonNull
  public final ConfigurableTextView fourthText;

  private FourTextBinding(@androidx.annotation.NonNull ConstraintLayout rootView,
      @androidx.annotation.NonNull ConfigurableTextView firstText,
      @androidx.annotation.NonNull ConfigurableTextView secondText,
      @androidx.annotation.NonNull ConfigurableTextView thirdText,
      @androidx.annotation.NonNull ConfigurableTextView fourthText) {
    this.rootView = rootView;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.fourthText = fourthText;
  }

  @Override
  @androidx.annotation.NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static FourTextBinding bind(@androidx.annotation.NonNull View rootView) {
    // Holds the id of the current lookup, so a break leaves it naming the view that was not found;
    // e.g. with second_text missing the lookups stop there and third_text is never searched.
    int id;
    // A missing view breaks out with its id for the error below.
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
      id = R.id.third_text;
      ConfigurableTextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }
      id = R.id.fourth_text;
      ConfigurableTextView fourthText = ViewBindings.findChildViewById(rootView, id);
      if (fourthText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new FourTextBinding((ConstraintLayout) rootView, firstText, secondText, thirdText,
          fourthText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @androidx.annotation.NonNull
  public static FourTextBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static FourTextBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so parent only supplies layout params; a true attachToParent then
    // adds the root through addView and needs parent to be non-null.
    View root = inflater.inflate(R.layout.four_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
