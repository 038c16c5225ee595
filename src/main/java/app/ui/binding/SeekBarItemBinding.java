/*
 * Binds the seek_bar_item layout: a RelativeLayout with a left and a right icon, a SeekBarView and
 * a value label. bind resolves the four children in the order leftIcon, rightIcon, seekBar,
 * valueText, and returns a binding only when each one is present. The first absent id is reported
 * in a NullPointerException.
 */
package app.ui.binding;

import com.brarera.iqos.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.brarera.iqos.views.SeekBarView;

public final class SeekBarItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final AppCompatImageView leftIcon;

  @NonNull
  public final AppCompatImageView rightIcon;

  @NonNull
  public final SeekBarView seekBar;

  @NonNull
  public final ConfigurableTextView valueText;

  private SeekBarItemBinding(@NonNull RelativeLayout root, @NonNull AppCompatImageView leftIcon,
      @NonNull AppCompatImageView rightIcon, @NonNull SeekBarView seekBar,
      @NonNull ConfigurableTextView valueText) {
    this.root = root;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.seekBar = seekBar;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static SeekBarItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SeekBarItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false here, so the parent only shapes layout params. Attaching is done once, by
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.seek_bar_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeekBarItemBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup. For example, if both icons exist but the seek bar does
    // not, the break leaves id at R.id.seekBar.
    int id;
    missingId: {
      id = R.id.leftIcon;
      AppCompatImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.rightIcon;
      AppCompatImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = R.id.seekBar;
      // findChildViewById is generic, so the result is assigned as SeekBarView without a visible
      // cast. A view of another class under this id raises ClassCastException on assignment.
      SeekBarView seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.valueText;
      ConfigurableTextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      // The RelativeLayout cast requires that type as the layout's root element.
      return new SeekBarItemBinding((RelativeLayout) rootView, leftIcon, rightIcon, seekBar,
          valueText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
