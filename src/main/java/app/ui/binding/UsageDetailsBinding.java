/*
 * Binds the usage_details layout: a LinearLayoutCompat holding a usage chart, a title, a period
 * spinner, a switch, a RelativeLayout row and a footer label. inflate creates the tree and calls
 * bind, which fetches the six children in a fixed order. It fails fast with a NullPointerException
 * naming the first id it cannot find. The fields are final references, so each inflated tree needs
 * its own binding.
 */
package app.ui.binding;

import com.brarera.iqos.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.obdefen.support.configurable.views.usage_chart.UsageChartView;
import com.brarera.iqos.main.fragments.usage.usage_details_nbw.CustomSpinner;

public final class UsageDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat root;

  @NonNull
  public final UsageChartView usageChart;

  @NonNull
  public final ConfigurableTextView titleText;

  @NonNull
  public final CustomSpinner periodSpinner;

  @NonNull
  public final SwitchCompat enableSwitch;

  @NonNull
  public final RelativeLayout toggleRow;

  @NonNull
  public final ConfigurableTextView footerText;

  private UsageDetailsBinding(@NonNull LinearLayoutCompat root,
      @NonNull UsageChartView usageChart, @NonNull ConfigurableTextView titleText,
      @NonNull CustomSpinner periodSpinner, @NonNull SwitchCompat enableSwitch,
      @NonNull RelativeLayout toggleRow, @NonNull ConfigurableTextView footerText) {
    this.root = root;
    this.usageChart = usageChart;
    this.titleText = titleText;
    this.periodSpinner = periodSpinner;
    this.enableSwitch = enableSwitch;
    this.toggleRow = toggleRow;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return root;
  }

  @NonNull
  public static UsageDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UsageDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; addView below does, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.usage_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UsageDetailsBinding bind(@NonNull View rootView) {
    // Keeps the id under lookup so the thrown message can name the view that broke out.
    int id;
    missingId: {
      id = R.id.usageChart;
      UsageChartView usageChart = ViewBindings.findChildViewById(rootView, id);
      if (usageChart == null) {
        break missingId;
      }

      id = R.id.titleText;
      ConfigurableTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Typed as CustomSpinner through findChildViewById's generic return; a view of another class
      // under this id fails with ClassCastException.
      id = R.id.period_spinner;
      CustomSpinner periodSpinner = ViewBindings.findChildViewById(rootView, id);
      if (periodSpinner == null) {
        break missingId;
      }

      id = R.id.enableSwitch;
      SwitchCompat enableSwitch = ViewBindings.findChildViewById(rootView, id);
      if (enableSwitch == null) {
        break missingId;
      }

      // toggle_row and enableSwitch are each searched from rootView's children downward. The
      // switch is therefore found whether or not it sits inside this row.
      id = R.id.toggle_row;
      RelativeLayout toggleRow = ViewBindings.findChildViewById(rootView, id);
      if (toggleRow == null) {
        break missingId;
      }

      id = R.id.footerText;
      ConfigurableTextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // Reaching this line means all six lookups succeeded. The root cast requires a
      // LinearLayoutCompat.
      return new UsageDetailsBinding((LinearLayoutCompat) rootView, usageChart, titleText,
          periodSpinner, enableSwitch, toggleRow, footerText);
    }
    // A layout lacking the footer, for example, reports the resource name of R.id.footerText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
