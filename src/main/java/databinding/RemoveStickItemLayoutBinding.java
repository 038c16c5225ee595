/*
 * Gives callers typed fields for three text views and an action button inside a NestedScrollView
 * root. Both inflate overloads inflate the layout unattached, add it to the parent only on
 * request, and pass the root to bind. bind resolves the children in field order and builds the
 * instance through the private constructor.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brarera.iqos.R;
import com.obdefen.support.configurable.views.ConfigurableButton;
import com.obdefen.support.configurable.views.ConfigurableTextView;

/**
 * View binding for the "scroll_button_texts" layout: the root and the views its callers use, looked up by id. bind
 * fails on the first one it cannot find.
 */
public final class RemoveStickItemLayoutBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ConfigurableTextView firstText;

  @NonNull
  public final ConfigurableTextView secondText;

  @NonNull
  public final ConfigurableTextView thirdText;

  @NonNull
  public final ConfigurableButton removeBrokenStickInstructionActionButton;

  private RemoveStickItemLayoutBinding(@NonNull NestedScrollView rootView, @NonNull ConfigurableTextView firstText, @NonNull ConfigurableTextView secondText, @NonNull ConfigurableTextView thirdText, @NonNull ConfigurableButton removeBrokenStickInstructionActionButton) {
    this.rootView = rootView;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.removeBrokenStickInstructionActionButton = removeBrokenStickInstructionActionButton;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static RemoveStickItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout parameters are not applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RemoveStickItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets its layout parameters be generated, while false makes inflate return the
    // root view rather than the parent; attaching is done below.
    View root = inflater.inflate(R.layout.scroll_button_texts, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, or this line throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RemoveStickItemLayoutBinding bind(@NonNull View rootView) {
    // Kept outside the block so that, after a failed lookup, it still holds the id of the view
    // that was missing.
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

      id = R.id.third_text;
      ConfigurableTextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      id = R.id.remove_broken_stick_instruction_action_button;
      ConfigurableButton removeBrokenStickInstructionActionButton = ViewBindings.findChildViewById(rootView, id);
      if (removeBrokenStickInstructionActionButton == null) {
        break missingId;
      }

      // Throws ClassCastException if the given root is not a NestedScrollView.
      return new RemoveStickItemLayoutBinding((NestedScrollView) rootView, firstText, secondText, thirdText, removeBrokenStickInstructionActionButton);
    }
    // Turns the numeric id into its package:type/entry name so the message names the view, e.g.
    // one ending in id/third_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
