/*
 * Renders one page per diagnostic result in a RecyclerView, choosing title, text, image and
 * buttons from the result's scenario and passing button taps to a ResultActionListener.
 * onBindViewHolder hands each DiagnosticResultPagerItem to ResultViewHolder.bind, which first
 * shows or hides the error-code row and then calls bindState. The eligible and showErrorCode flags
 * are fixed when the adapter is built and apply to every page. Holders are reused, so each handled
 * scenario sets the title, description, action button text and listener, and the not-now button's
 * visibility again.
 */
package com.brarera.iqos.main.fragments.advanced_diagnostics.diagnostic.result

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemDiagnosticResultBinding
import app.diagnostics.DiagnosisCode
import app.diagnostics.DiagnosticScenarioHelper
import com.brarera.iqos.R
import com.brarera.iqos.helpers.configuration.ConfigManager
import com.brarera.iqos.main.fragments.nbw2_home_service.adapter.deviceSettings.DeviceSettingsAdapterHelper
import com.brarera.iqos.reader.storage.wrapper.ChargerDevice

/**
 * Pages follow the order of results, one holder per entry, and eligible picks the eligibility path
 * over contact-us in the replacement scenarios.
 */
class ResultsAdapter(
  private val results: List<DiagnosticResultPagerItem>,
  private val listener: ResultActionListener,
  private val eligible: Boolean,
  private val showErrorCode: Boolean
) : RecyclerView.Adapter<ResultsAdapter.ResultViewHolder>() {

  /**
   * The adapter only forwards taps here and does no work itself; contact-us taps also arrive as
   * onReplacementRequested, so the receiver sees them like replace taps.
   */
  interface ResultActionListener {
    fun onNotNowRequested()
    fun onReplacementRequested(deviceComponent: DeviceComponent)
    fun onResetRequested(deviceComponent: DeviceComponent)
    fun onUpdateRequested(deviceComponent: DeviceComponent)
    fun onTipsDismissed(deviceComponent: DeviceComponent)
    fun onErrorCodeCopied(errorCode: String)
    fun onEligibilityRequested(deviceComponent: DeviceComponent)

  }

  inner class ResultViewHolder(private val binding: ItemDiagnosticResultBinding) :
    RecyclerView.ViewHolder(binding.root) {

    /**
     * The drawable the layout was inflated with, kept so the replacement scenario can put it back
     * after the charging-tips scenario has swapped in the adaptor image on this reused holder.
     */
    private val layoutImage = binding.image.drawable

    /**
     * The error-code row appears only when showErrorCode is on and the helper deems the result
     * repairable for this device's type name; otherwise it is hidden, so a recycled holder does
     * not keep an old code.
     */
    fun bind(resultItem: DiagnosticResultPagerItem) {
      val l0Code = resultItem.result.l0Code
      if (showErrorCode && DiagnosticScenarioHelper.isRepairable(getDeviceTitle(resultItem), resultItem.result)) {
        binding.errorCodeText.text = String.format(ConfigManager.getInstance()
          .getText("ADVANCED_DIAGNOSTICS_DEVICE_ERROR_CODE_SUBTITLE"), l0Code)

        binding.errorCodeContainer.visibility = View.VISIBLE
        // The copy button passes the raw l0Code to the listener, not the formatted subtitle.
        binding.copyErrorCodeButton.setOnClickListener { onErrorCodeClicked(l0Code) }
      } else {
        binding.errorCodeContainer.visibility = View.GONE
      }

      bindState(resultItem.result.scenario, resultItem.deviceComponent, resultItem.chargerDevice)
    }

    /**
     * The when has no else, so it covers every DeviceComponent value: CHARGER and
     * CHARGER_AND_HOLDER use the charger's type name, HOLDER uses the holder type name.
     */
    private fun getDeviceTitle(resultItem: DiagnosticResultPagerItem) = when (resultItem.deviceComponent) {
      DeviceComponent.CHARGER, DeviceComponent.CHARGER_AND_HOLDER -> {
        DeviceSettingsAdapterHelper.getDeviceTypeName(resultItem.chargerDevice)
      }
      DeviceComponent.HOLDER -> {
        DeviceSettingsAdapterHelper.getHolderDeviceTypeName(resultItem.chargerDevice)
      }
    }

    private fun onErrorCodeClicked(errorCode: String) {
      listener.onErrorCodeCopied(errorCode)
    }

    /**
     * Picks the page layout from the diagnosis code. For example, ISSUE_FOUND_PERFORM_RESET for
     * HOLDER gets the holder issue title, the reset text and a reset button, with the not-now
     * button hidden. Codes not listed fall to the empty branch and change no views.
     */
    private fun bindState(diagnosisCode: DiagnosisCode, deviceComponent: DeviceComponent, charger: ChargerDevice) = binding.run {
      when (diagnosisCode) {
        DiagnosisCode.ISSUE_FOUND_CHECK_FOR_REPLACEMENT,
        DiagnosisCode.DEFAULT_CHECK_FOR_REPLACEMENT -> {
          showIssueTitle(deviceComponent, charger)

          // DEFAULT hides the image, while ISSUE_FOUND shows it with the saved layout drawable.
          if (diagnosisCode == DiagnosisCode.DEFAULT_CHECK_FOR_REPLACEMENT) {
            image.visibility = View.GONE
          } else {
            image.visibility = View.VISIBLE
            image.setImageDrawable(layoutImage)
          }
          notNowButton.visibility = View.VISIBLE
          notNowButton.setTextByKey("ADVANCED_DIAGNOSTICS_ISSUE_CHECK_FOR_REPLACEMENT_NOT_NOW_BUTTON")

          notNowButton.setOnClickListener { onNotNowClicked() }
          actionButton.setOnClickListener { onReplaceClicked(deviceComponent) }

          // Eligible users get the eligibility text and action. Others get contact-us, which still
          // reports a replacement request.
          if (eligible) {
            description.setTextByKey("ADVANCED_DIAGNOSTICS_ISSUE_CHECK_FOR_REPLACEMENT_QURE_DESCRIPTION")
            actionButton.setTextByKey("ADVANCED_DIAGNOSTICS_ISSUE_CHECK_FOR_REPLACEMENT_ELIGIBILITY_BUTTON")
            actionButton.setOnClickListener { onEligibilityClicked(deviceComponent) }
          } else {
            description.setTextByKey("ADVANCED_DIAGNOSTICS_ISSUE_CHECK_FOR_REPLACEMENT_DESCRIPTION")
            actionButton.setTextByKey("ADVANCED_DIAGNOSTICS_ISSUE_CHECK_FOR_REPLACEMENT_CONTACT_US_BUTTON")
            actionButton.setOnClickListener { onContactUsClicked(deviceComponent) }
          }

        }
        DiagnosisCode.ISSUE_FOUND_PERFORM_RESET -> {
          showIssueTitle(deviceComponent, charger)
          description.setTextByKey("ADVANCED_DIAGNOSTICS_ISSUE_FOUND_PERFORM_RESET_DESCRIPTION")
          actionButton.setTextByKey("ADVANCED_DIAGNOSTICS_ISSUE_FOUND_PERFORM_RESET_BUTTON")
          actionButton.setOnClickListener { onResetClicked(deviceComponent) }
          notNowButton.visibility = View.GONE
        }
        DiagnosisCode.ISSUE_FOUND_PERFORM_UPDATE -> {
          showIssueTitle(deviceComponent, charger)
          description.setTextByKey("ADVANCED_DIAGNOSTICS_ISSUE_FOUND_PERFORM_UPDATE_DESCRIPTION")
          actionButton.setTextByKey("ADVANCED_DIAGNOSTICS_ISSUE_FOUND_PERFORM_UPDATE_BUTTON")
          actionButton.setOnClickListener { onUpdateClicked(deviceComponent) }
          notNowButton.visibility = View.GONE
        }
        DiagnosisCode.ISSUE_NOT_FOUND_OPTIMAL_CHARGING_TIPS -> {
          // The adaptor image replaces the layout drawable on this holder until a replacement
          // scenario restores layoutImage.
          image.setImageResource(R.drawable.adaptor)
          // CHARGER gets the charger adaptor title, while HOLDER and CHARGER_AND_HOLDER both get
          // the holder one, formatted with the charger device.
          title.setTextFormatted(if (deviceComponent == DeviceComponent.CHARGER) {
            "ADVANCED_DIAGNOSTICS_ADAPTOR_TITLE_CHARGER_TEXT"
          } else {
            "ADVANCED_DIAGNOSTICS_ADAPTOR_TITLE_HOLDER_TEXT"
          }, charger)

          description.setTextByKey("ADVANCED_DIAGNOSTICS_ISSUE_NOT_FOUND_OPTIMAL_CHARGING_TIPS_DESCRIPTION")
          actionButton.setTextByKey("ADVANCED_DIAGNOSTICS_ISSUE_NOT_FOUND_OPTIMAL_CHARGING_TIPS_OK_BUTTON")
          actionButton.setOnClickListener { onOkClicked(deviceComponent) }
          notNowButton.visibility = View.GONE
        }
        else -> {}
      }
    }

    private fun onNotNowClicked() {
      listener.onNotNowRequested()
    }

    private fun onReplaceClicked(deviceComponent: DeviceComponent) {
      listener.onReplacementRequested(deviceComponent)
    }

    private fun onEligibilityClicked(deviceComponent: DeviceComponent) {
      listener.onEligibilityRequested(deviceComponent)
    }

    /**
     * Contact-us is reported through the same callback as onReplaceClicked.
     */
    private fun onContactUsClicked(deviceComponent: DeviceComponent) {
      listener.onReplacementRequested(deviceComponent)
    }

    private fun onResetClicked(deviceComponent: DeviceComponent) {
      listener.onResetRequested(deviceComponent)
    }

    private fun onUpdateClicked(deviceComponent: DeviceComponent) {
      listener.onUpdateRequested(deviceComponent)
    }

    private fun onOkClicked(deviceComponent: DeviceComponent) {
      listener.onTipsDismissed(deviceComponent)
    }

    /**
     * Only CHARGER uses the charger issue title. HOLDER and CHARGER_AND_HOLDER share the holder
     * title, and both are formatted with the charger device.
     */
    private fun showIssueTitle(deviceComponent: DeviceComponent, charger: ChargerDevice) {
      binding.title.setTextFormatted(if (deviceComponent == DeviceComponent.CHARGER) {
        "ADVANCED_DIAGNOSTICS_ISSUE_FOUND_FOR_CHARGER_TITLE"
      } else {
        "ADVANCED_DIAGNOSTICS_ISSUE_FOUND_FOR_HOLDER_TITLE"
      }, charger)
    }
  }

  /**
   * Inflates without attaching to the parent, because RecyclerView attaches item views itself.
   */
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ResultViewHolder {
    val binding = ItemDiagnosticResultBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    return ResultViewHolder(binding)
  }

  override fun getItemCount() = results.size

  /**
   * The position indexes straight into results, which also sizes getItemCount, so every bound
   * position has an entry.
   */
  override fun onBindViewHolder(holder: ResultViewHolder, position: Int) {
    holder.bind(results[position])
  }
}
