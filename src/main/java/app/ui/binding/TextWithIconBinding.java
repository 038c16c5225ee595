/*
 * Binds a text-with-icon layout, a LinearLayout root holding a text view and an image view, to
 * typed fields. Both inflate overloads hand the new tree to bind. bind looks for the text first
 * and then the icon, and throws a NullPointerException naming the first missing id; otherwise the
 * private constructor stores both views.
 */
package app.ui.binding;

import com.brarera.iqos.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import androidx.viewbinding.ViewBindings;
import app.binding.base.ViewSource;

import com.obdefen.support.configurable.views.ConfigurableTextView;

public final class TextWithIconBinding implements ViewSource {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A plain AppCompatImageView from R.id.iconView; any subclass found under that id also passes
   * the cast in bind.
   */
  @NonNull
  public final AppCompatImageView iconView;

  /**
   * Comes from R.id.iconLabelText, not R.id.textView, so layout edits must keep that id.
   */
  @NonNull
  public final ConfigurableTextView textView;

  /**
   * Text comes before icon here, matching the lookup order in bind rather than the order the
   * fields are declared in.
   */
  private TextWithIconBinding(@NonNull LinearLayout rootView, @NonNull ConfigurableTextView textView,
      @NonNull AppCompatImageView iconView) {
    this.rootView = rootView;
    this.textView = textView;
    this.iconView = iconView;
  }

  @Override
  @NonNull
  public LinearLayout getView() {
    return rootView;
  }

  @NonNull
  public static TextWithIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextWithIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below, so the parent only supplies layout params; attachToParent
    // true with a null parent fails at addView.
    View root = inflater.inflate(R.layout._text_with_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextWithIconBinding bind(@NonNull View rootView) {
    int id;
    // Because the text is looked up first, a layout missing both views reports iconLabelText in
    // the exception.
    missingId: {
      id = R.id.iconLabelText;
      ConfigurableTextView textView = (ConfigurableTextView) ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.iconView;
      AppCompatImageView iconView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new TextWithIconBinding((LinearLayout) rootView, textView, iconView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
