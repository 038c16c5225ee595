/*
 * Holds the title, description and media player views of the pause_item layout. inflate builds the
 * layout and gives the root to bind. bind looks up the three views by id in that order and creates
 * the holder only when none is missing. getRoot returns the LinearLayout root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brarera.iqos.R;
import com.obdefen.support.configurable.views.ConfigurableTextView;

/**
 * View binding for the "pause_item" layout: the root and the views its callers use, looked up by id. bind
 * fails on the first one it cannot find.
 */
public final class PauseItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConfigurableTextView titleView;

  @NonNull
  public final ConfigurableTextView descriptionView;

  /**
   * The view must be a media3 PlayerView or a subclass in the layout, or the implicit cast in bind
   * throws ClassCastException.
   */
  @NonNull
  public final PlayerView playerView;

  private PauseItemBinding(@NonNull LinearLayout rootView, @NonNull ConfigurableTextView titleView, @NonNull ConfigurableTextView descriptionView, @NonNull PlayerView playerView) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.descriptionView = descriptionView;
    this.playerView = playerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PauseItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PauseItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the return value is the layout root. parent contributes
    // layout params only, and addView below attaches the root when that is requested.
    View root = inflater.inflate(R.layout.pause_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PauseItemBinding bind(@NonNull View rootView) {
    int id;
    // The first null lookup breaks out and skips the constructor. id then names that view, e.g.
    // R.id.player_view when both text views were found.
    missingId: {
      id = R.id.title_view;
      ConfigurableTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.description_view;
      ConfigurableTextView descriptionView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionView == null) {
        break missingId;
      }

      id = R.id.player_view;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      return new PauseItemBinding((LinearLayout) rootView, titleView, descriptionView, playerView);
    }
    // Builds the message from the missing view's full resource name before throwing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
