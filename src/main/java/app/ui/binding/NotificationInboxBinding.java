/*
 * Binds the notification inbox screen, a CoordinatorLayout root with an app bar, toolbar, inbox
 * view, card, action button, six icons and several text views, to typed public fields. The inflate
 * overloads build the view tree and pass it to bind. bind resolves eighteen children one after
 * another and gives all of them to the private constructor in one call. Construction is all or
 * nothing: a missing child ends bind with a NullPointerException before any object exists, so
 * callers never see a partly filled binding.
 */
package app.ui.binding;

import com.brarera.iqos.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import androidx.viewbinding.ViewBindings;
import app.binding.base.ViewSource;

import com.obdefen.support.configurable.views.ConfigurableButton;
import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.google.android.material.appbar.AppBarLayout;
import com.brarera.iqos.main.fragments.notifications.NotificationInboxSmallView;
import com.brarera.iqos.views.ConfigurableAppCompatImageView;

public final class NotificationInboxBinding implements ViewSource {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * A constraint helper that is looked up and cast like the other children, so it must be present
   * under R.id.barrier for bind to succeed.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final ConfigurableButton actionButton;

  @NonNull
  public final ConfigurableTextView bodyText;

  @NonNull
  public final ConfigurableTextView captionText;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ConfigurableTextView footerText;

  /**
   * Typed as the app's own NotificationInboxSmallView, so the view under R.id.inboxView must be
   * that class or the cast in bind fails.
   */
  @NonNull
  public final NotificationInboxSmallView inboxView;

  /**
   * icon1 to icon6 share one type and come from ids icon1 to icon6 in turn; only the id decides
   * which field gets which view.
   */
  @NonNull
  public final ConfigurableAppCompatImageView icon1;

  @NonNull
  public final ConfigurableAppCompatImageView icon2;

  @NonNull
  public final ConfigurableAppCompatImageView icon3;

  @NonNull
  public final ConfigurableAppCompatImageView icon4;

  @NonNull
  public final ConfigurableAppCompatImageView icon5;

  @NonNull
  public final ConfigurableAppCompatImageView icon6;

  @NonNull
  public final LinearLayoutCompat linearLayout;

  @NonNull
  public final ConfigurableTextView subtitleText;

  @NonNull
  public final ConfigurableTextView titleText;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Parameters follow the lookup order in bind, not the order the fields are declared in. Several
   * of them share a type (six icons, five text views), so swapping two arguments still compiles
   * but puts views in the wrong fields.
   */
  private NotificationInboxBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Barrier barrier, @NonNull NotificationInboxSmallView inboxView,
      @NonNull AppBarLayout appBarLayout, @NonNull LinearLayoutCompat linearLayout,
      @NonNull ConfigurableTextView titleText,
      @NonNull ConfigurableAppCompatImageView icon1,
      @NonNull ConfigurableAppCompatImageView icon2,
      @NonNull ConfigurableTextView subtitleText, @NonNull ConfigurableButton actionButton,
      @NonNull ConfigurableAppCompatImageView icon3,
      @NonNull ConfigurableAppCompatImageView icon4, @NonNull ConfigurableTextView bodyText,
      @NonNull ConfigurableAppCompatImageView icon5, @NonNull CardView cardView,
      @NonNull ConfigurableAppCompatImageView icon6, @NonNull ConfigurableTextView footerText,
      @NonNull ConfigurableTextView captionText, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.inboxView = inboxView;
    this.appBarLayout = appBarLayout;
    this.linearLayout = linearLayout;
    this.titleText = titleText;
    this.icon1 = icon1;
    this.icon2 = icon2;
    this.subtitleText = subtitleText;
    this.actionButton = actionButton;
    this.icon3 = icon3;
    this.icon4 = icon4;
    this.bodyText = bodyText;
    this.icon5 = icon5;
    this.cardView = cardView;
    this.icon6 = icon6;
    this.footerText = footerText;
    this.captionText = captionText;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getView() {
    return rootView;
  }

  @NonNull
  public static NotificationInboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationInboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the view while the parent still supplies layout
    // params; attaching is done by addView below, which throws a NullPointerException if
    // attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout._notification_inbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationInboxBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run from barrier to toolbar and each sets id before it searches. For example, if
    // icon2 and cardView are both missing, the break happens at icon2, and the message names icon2
    // while cardView is never searched for.
    missingId: {
      id = R.id.barrier;
      // ViewBindings.findChildViewById searches the root's children and returns null when nothing
      // matches; that null is what the check below turns into a break.
      Barrier barrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.inboxView;
      NotificationInboxSmallView inboxView =
          (NotificationInboxSmallView) ViewBindings.findChildViewById(rootView, id);
      if (inboxView == null) {
        break missingId;
      }

      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayoutCompat linearLayout =
          (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.titleText;
      ConfigurableTextView titleText = (ConfigurableTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.icon1;
      ConfigurableAppCompatImageView icon1 =
          (ConfigurableAppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon1 == null) {
        break missingId;
      }

      id = R.id.icon2;
      ConfigurableAppCompatImageView icon2 =
          (ConfigurableAppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon2 == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      ConfigurableTextView subtitleText =
          (ConfigurableTextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.actionButton;
      ConfigurableButton actionButton = (ConfigurableButton) ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.icon3;
      ConfigurableAppCompatImageView icon3 =
          (ConfigurableAppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon3 == null) {
        break missingId;
      }

      id = R.id.icon4;
      ConfigurableAppCompatImageView icon4 =
          (ConfigurableAppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon4 == null) {
        break missingId;
      }

      id = R.id.bodyText;
      ConfigurableTextView bodyText = (ConfigurableTextView) ViewBindings.findChildViewById(rootView, id);
      if (bodyText == null) {
        break missingId;
      }

      id = R.id.icon5;
      ConfigurableAppCompatImageView icon5 =
          (ConfigurableAppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon5 == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.icon6;
      ConfigurableAppCompatImageView icon6 =
          (ConfigurableAppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon6 == null) {
        break missingId;
      }

      id = R.id.footerText;
      ConfigurableTextView footerText =
          (ConfigurableTextView) ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.captionText;
      ConfigurableTextView captionText =
          (ConfigurableTextView) ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The view under R.id.toolbar must be the androidx.appcompat Toolbar imported here, not the
      // platform Toolbar, or this cast throws ClassCastException.
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Arguments are passed in the same order they were found, which matches the constructor's
      // parameter list; the root cast requires a CoordinatorLayout.
      return new NotificationInboxBinding((CoordinatorLayout) rootView, barrier, inboxView,
          appBarLayout, linearLayout, titleText, icon1, icon2, subtitleText, actionButton, icon3,
          icon4, bodyText, icon5, cardView, icon6, footerText, captionText, toolbar);
    }
    // id still holds the value from the failed lookup, so the resource name resolved here is the
    // name of the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
