/*
 * Wraps a layout whose root is a NestedScrollView and gives typed references to its three buttons,
 * three text views, a RecyclerView and an included header, which is wrapped in an IncludedBinding.
 * Both inflate overloads end in bind. bind looks up each child once. It either returns a fully
 * populated holder whose fields are final, or throws NullPointerException naming the first absent
 * id. Callers read the public fields directly and reach the root through getView, the ViewSource
 * method.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.brarera.iqos.R;
import com.obdefen.support.configurable.views.ConfigurableButton;
import com.obdefen.support.configurable.views.ConfigurableTextView;

import app.binding.base.ViewSource;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

public final class ButtonsScrollBinding implements ViewSource {
  /**
   * Kept private so the root is reached only through getView, which returns it as a
   * NestedScrollView rather than a plain View.
   */
  @NonNull
  private final NestedScrollView root;

  @NonNull
  public final ConfigurableButton actionOne;

  @NonNull
  public final ConfigurableButton actionTwo;

  @NonNull
  public final ConfigurableButton actionThree;

  /**
   * Holds the IncludedBinding built from the view with id included_header, not the raw header
   * View.
   */
  @NonNull
  public final IncludedBinding includedBar;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final ConfigurableTextView textOne;

  @NonNull
  public final ConfigurableTextView textTwo;

  @NonNull
  public final ConfigurableTextView textThree;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private ButtonsScrollBinding(@NonNull NestedScrollView root,
      @NonNull ConfigurableButton actionOne, @NonNull ConfigurableButton actionTwo,
      @NonNull ConfigurableButton actionThree, @NonNull IncludedBinding includedBar,
      @NonNull RecyclerView list, @NonNull ConfigurableTextView textOne,
      @NonNull ConfigurableTextView textTwo, @NonNull ConfigurableTextView textThree) {
    this.root = root;
    this.actionOne = actionOne;
    this.actionTwo = actionTwo;
    this.actionThree = actionThree;
    this.includedBar = includedBar;
    this.list = list;
    this.textOne = textOne;
    this.textTwo = textTwo;
    this.textThree = textThree;
  }

  @Override
  @NonNull
  public NestedScrollView getView() {
    return root;
  }

  @NonNull
  public static ButtonsScrollBinding bind(@NonNull View rootView) {
    // Set just before each lookup, so when control leaves the labeled block it still holds the id
    // that came back null.
    int id;
    // Eight lookups run in fixed order, and the first null ends the block. For example, if
    // actionTwo is missing, id is R.id.buttons_scroll_action_two at the throw and actionThree is never looked up. Only
    // that one view is named even when several are missing.
    missingId: {
      id = R.id.buttons_scroll_action_one;
      ConfigurableButton actionOne = (ConfigurableButton) ViewBindings.findChildViewById(rootView, id);
      if (actionOne != null) {
        id = R.id.buttons_scroll_action_two;
        ConfigurableButton actionTwo = (ConfigurableButton) ViewBindings.findChildViewById(rootView, id);
        if (actionTwo != null) {
          id = R.id.buttons_scroll_action_three;
          ConfigurableButton actionThree = (ConfigurableButton) ViewBindings.findChildViewById(rootView, id);
          if (actionThree != null) {
            id = R.id.included_header;
            // The include is fetched as a plain View and wrapped at once, so IncludedBinding.bind
            // runs before the list lookup even if a later view turns out to be missing.
            View includedBar = ViewBindings.findChildViewById(rootView, id);
            if (includedBar != null) {
              IncludedBinding binding_includedBar = IncludedBinding.bind(includedBar);
              id = R.id.buttons_scroll_list;
              RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
              if (list != null) {
                id = R.id.buttons_scroll_text_one;
                ConfigurableTextView textOne = (ConfigurableTextView) ViewBindings.findChildViewById(rootView, id);
                if (textOne != null) {
                  id = R.id.buttons_scroll_text_two;
                  ConfigurableTextView textTwo = (ConfigurableTextView) ViewBindings.findChildViewById(rootView, id);
                  if (textTwo != null) {
                    id = R.id.buttons_scroll_text_three;
                    ConfigurableTextView textThree = (ConfigurableTextView) ViewBindings.findChildViewById(rootView, id);
                    if (textThree != null) {
                      // The cast assumes the layout root is a NestedScrollView. Any other root
                      // type throws ClassCastException here, after all eight lookups have
                      // succeeded.
                      return new ButtonsScrollBinding((NestedScrollView) rootView, actionOne, actionTwo, actionThree, binding_includedBar, list, textOne, textTwo, textThree);
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // Reached only by falling out of the labeled block, which happens when a lookup returned null.
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ButtonsScrollBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonsScrollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from parent without
    // attaching. Attaching is then done by hand, so bind always receives the inflated root and not
    // the parent.
    View root = inflater.inflate(R.layout.buttons_scroll, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
