/*
 * Shows the main store card. bind fills the name, address, distance, pin image and navigation
 * clicks, plus the optional hours and phone rows, from one StoreLocation. The expand button
 * toggles the hours line open and shut, driving the expand and collapse height animations and
 * tracking the state in expanded. applyFade, reached through the adapter, cross-fades the expanded
 * views against the collapsed panel.
 */
package com.brarera.iqos.main.fragments.store_locator_2.store_info;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.brarera.iqos.R;
import com.brarera.iqos.data.StoreLocation;
import com.brarera.iqos.helpers.location.MapCameraUtils;
import com.brarera.iqos.main.application.IQOSApplication;
import com.brarera.iqos.main.fragments.store_locator_2.StoreLocatorList;
import locale.LocaleManager;

public class StoreInfoDetailsViewHolder extends StoreInfoViewHolder {

  /**
   * applyFade multiplies the fade by this, so the expanded views reach alpha 1 at fade 0.2; fade
   * 0.1 gives 0.5 on both the expanded and the collapsed views.
   */
  private final static int FADE_SCALE = 5;
  private final ImageView storeImage;
  private final ConfigurableTextView distanceText;
  private final ConfigurableTextView nameText;
  private final ConfigurableTextView addressText;
  private final ConfigurableTextView numberText;

  private final View navigateRow;
  private final View collapsedPanel;
  private final View collapsedFooter;

  private final View expandedTitle;
  private final ConfigurableTextView expandedLine1;
  private final ConfigurableTextView expandedLine2;
  private final View expandButton;
  private final View navigateButton;
  private final View expandedPhoneRow;
  private final ConfigurableTextView expandedPhone;

  /**
   * Not reset in bind, so a rebound holder keeps the previous toggle state and arrow rotation.
   */
  private boolean expanded;

  public StoreInfoDetailsViewHolder(@NonNull View itemView) {
    super(itemView);
    storeImage = itemView.findViewById(R.id.store_info_image);
    distanceText = itemView.findViewById(R.id.store_info_distance_text);
    nameText = itemView.findViewById(R.id.store_info_name_text);
    addressText = itemView.findViewById(R.id.store_info_address_text);
    numberText = itemView.findViewById(R.id.store_info_number);
    navigateRow = itemView.findViewById(R.id.store_info_navigate_row);

    collapsedPanel = itemView.findViewById(R.id.store_info_collapsed_panel);
    collapsedFooter = itemView.findViewById(R.id.store_info_collapsed_footer);

    expandedTitle = itemView.findViewById(R.id.store_info_expanded_header);
    expandedLine1 = itemView.findViewById(R.id.store_info_hours_expanded_line);
    expandedLine2 = itemView.findViewById(R.id.store_info_hours_line);
    expandButton = itemView.findViewById(R.id.store_info_actionbar_expand_image);
    navigateButton = itemView.findViewById(R.id.store_info_actionbar_expanded_navigate);
    expandedPhoneRow = itemView.findViewById(R.id.store_info_phone_expanded_row);
    expandedPhone = itemView.findViewById(R.id.store_info_phone_expand);
    expandButton.setOnClickListener(this::onExpandClicked);
  }

  /**
   * Shrinks the view from its measured height toward 0 and hides it on the last frame; the
   * duration in milliseconds equals the height in dp, so 300 px at density 2 runs 150 ms.
   */
  private void collapse(final View view) {
    final int initialHeight = view.getMeasuredHeight();

    Animation a = new Animation() {
      @Override
      protected void applyTransformation(float interpolatedTime, Transformation t) {
        // The last frame marks the view GONE instead of setting height 0, so its layout height
        // stays at the last animated value until expand resets it.
        if (interpolatedTime == 1) {
          view.setVisibility(View.GONE);
        } else {
          view.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
          view.requestLayout();
        }
      }

      @Override
      public boolean willChangeBounds() {
        return true;
      }
    };
    a.setDuration((int) (initialHeight / view.getContext().getResources().getDisplayMetrics().density));
    view.startAnimation(a);
  }

  /**
   * Measures the view at the parent's exact width with unbounded height, grows it from 1 px to 60
   * percent of that height, then switches to WRAP_CONTENT on the last frame, so the final step
   * jumps to full height; a measured 200 px gives a 120 px target, 60 px halfway.
   */
  private void expand(final View view) {
    view.setVisibility(View.VISIBLE);

    // The parent must already be laid out, since its width sets the measuring width.
    final View parent = ((View) view.getParent());
    int initial = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
    int wanted = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    view.measure(initial, wanted);

    final int targetHeight = (int) (view.getMeasuredHeight() * 0.6);

    view.getLayoutParams().height = 1;
    Animation a = new Animation() {
      @Override
      protected void applyTransformation(float interpolatedTime, Transformation t) {
        view.getLayoutParams().height = interpolatedTime == 1
                ? ViewGroup.LayoutParams.WRAP_CONTENT
                : (int) (targetHeight * interpolatedTime);
        view.requestLayout();
      }

      @Override
      public boolean willChangeBounds() {
        return true;
      }
    };
    a.setDuration((int) (targetHeight / view.getContext().getResources().getDisplayMetrics().density));
    view.startAnimation(a);
  }

  /**
   * The arrow sits at 180 degrees while the hours line is open and returns to 0 when it shuts.
   */
  private void onExpandClicked(View view) {
    if (expanded) {
      expandButton.setRotation(0);
      expanded = false;
      collapse(expandedLine2);
    } else {
      expandButton.setRotation(180);
      expand(expandedLine2);
      expanded = true;
    }
  }

  @Override
  protected void bind(StoreLocation store, StoreLocatorList.ListItem item) {
    Glide.with(storeImage).load(MapCameraUtils.getPinBitmap(store, false, storeImage.getContext()
            .getResources()))
            .into(storeImage);

    // Two decimals and a literal m suffix in the app's context locale, so 12.345 becomes 12.35m,
    // with a comma as the decimal separator in locales that use one.
    String dist = String.format(LocaleManager.getInstance().getContextLocale(IQOSApplication.getInstance()),
                    "%.2f%s",
                    store.getDistance(),
                    "m");

    distanceText.setText(dist);
    nameText.setText(store.getName());
    addressText.setText(store.getFormattedAddress());
    numberText.setText(String.valueOf(store.getDistanceBand()));
    // The collapsed row and the expanded button both open navigation to the same store.
    navigateRow.setOnClickListener(new NavigateToStoreAction(store));
    navigateButton.setOnClickListener(new NavigateToStoreAction(store));
    // Null or empty hours hide these views. Otherwise this block makes them visible.
    if (store.getWorkingHours() != null && !store.getWorkingHours().isEmpty()) {
      // The second line gets the text but keeps its current visibility, since expand and collapse
      // decide whether it shows.
      expandedLine1.setText(store.getWorkingHours());
      expandedLine2.setText(store.getWorkingHours());
      expandedLine1.setVisibility(View.VISIBLE);
      expandButton.setVisibility(View.VISIBLE);
      expandedTitle.setVisibility(View.VISIBLE);
    } else {
      expandedLine1.setVisibility(View.GONE);
      expandedLine2.setVisibility(View.GONE);
      expandButton.setVisibility(View.GONE);
      expandedTitle.setVisibility(View.GONE);
    }

    // A null or empty mobile number hides the phone row and its text.
    if (store.getMobile() != null && !store.getMobile().isEmpty()) {
      expandedPhone.setText(store.getMobile());
      expandedPhone.setVisibility(View.VISIBLE);
      expandedPhoneRow.setVisibility(View.VISIBLE);
    } else {
      expandedPhone.setVisibility(View.GONE);
      expandedPhoneRow.setVisibility(View.GONE);
    }

  }

  /**
   * Alpha is not clamped here, so fade 0.4 passes 2 to the expanded views and -1 to the collapsed
   * ones.
   */
  public void applyFade(float fade) {
    float scaled = fade * FADE_SCALE;
    expandedTitle.setAlpha(scaled);
    expandedLine1.setAlpha(scaled);
    expandedLine2.setAlpha(scaled);
    expandedPhoneRow.setAlpha(scaled);
    expandedPhone.setAlpha(scaled);
    expandButton.setAlpha(scaled);
    navigateButton.setAlpha(scaled);
    collapsedPanel.setAlpha(1 - scaled);
    collapsedFooter.setAlpha(1 - scaled);
    // The navigate row leaves the layout once scaled reaches 1, that is at fade 0.2 or more, and
    // returns below that.
    navigateRow.setVisibility(1 - scaled <= 0 ? View.GONE : View.VISIBLE);
  }
}
