/*
 * Binds the scroll_form_two_buttons layout, whose root is a NestedScrollView, to typed fields for
 * two buttons, three text views and an included header. The inflate methods build the tree and
 * pass its root to bind. bind checks each required ID in order, breaks out of a labelled block at
 * the first null, and throws a NullPointerException naming that ID; otherwise it builds the
 * binding. The header child is turned into its own binding before being stored.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;

import com.brarera.iqos.R;
import com.obdefen.support.configurable.views.ConfigurableButton;
import com.obdefen.support.configurable.views.ConfigurableTextView;

import androidx.viewbinding.ViewBindings;
import app.binding.base.ViewSource;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ScrollFormBinding6 implements ViewSource {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ConfigurableButton firstButton;

  @NonNull
  public final ConfigurableTextView firstText;

  @NonNull
  public final ConfigurableTextView secondText;

  @NonNull
  public final ConfigurableButton secondButton;

  @NonNull
  public final ConfigurableTextView thirdText;

  /**
   * Stores the header's binding object, so header widgets are reached through its fields rather
   * than by ID here.
   */
  @NonNull
  public final IncludedBinding header;

  private ScrollFormBinding6(@NonNull NestedScrollView rootView,
      @NonNull ConfigurableButton firstButton, @NonNull ConfigurableTextView firstText,
      @NonNull ConfigurableTextView secondText, @NonNull ConfigurableButton secondButton,
      @NonNull ConfigurableTextView thirdText, @NonNull IncludedBinding header) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.firstText = firstText;
    this.secondText = secondText;
    this.secondButton = secondButton;
    this.thirdText = thirdText;
    this.header = header;
  }

  @Override
  @NonNull
  public NestedScrollView getView() {
    return rootView;
  }

  @NonNull
  public static ScrollFormBinding6 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScrollFormBinding6 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root; attaching below then requires
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.scroll_form_two_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollFormBinding6 bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by name.
    int id;
    // id tracks the current lookup; any break leaves it on the missing view, and the lookups after
    // it are skipped.
    missingId: {
      id = R.id.id_7f0a0181;
      ConfigurableButton firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.id_7f0a0182;
      ConfigurableTextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.id_7f0a0183;
      ConfigurableTextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.id_7f0a0184;
      ConfigurableButton secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = R.id.id_7f0a0185;
      ConfigurableTextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      // Only the header's presence is checked here; the view is converted to a binding on the next
      // line.
      id = R.id.included_header;
      View header_screen = ViewBindings.findChildViewById(rootView, id);
      if (header_screen == null) {
        break missingId;
      }
      // An exception from IncludedBinding.bind is not routed to the missing-ID message below but
      // propagates as thrown.
      IncludedBinding header = IncludedBinding.bind(header_screen);

      // The root cast to NestedScrollView runs only after all six lookups succeed and throws
      // ClassCastException for any other root type.
      return new ScrollFormBinding6((NestedScrollView) rootView, firstButton, firstText,
          secondText, secondButton, thirdText, header);
    }
    // getResourceName gives the full resource name of the ID left in id when the block was exited.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
