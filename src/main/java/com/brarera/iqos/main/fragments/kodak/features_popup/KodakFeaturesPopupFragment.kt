/*
 * Shows a dialog for one FeaturePopupType. It fills an image, texts and up to three buttons from
 * localization keys, tracks a screen event and lists catalog items. The fragment builds its own
 * FeaturesPopupPresenterImpl with itself as the view. onViewCreated wires the buttons, then asks
 * the presenter for items, which come back through showFeatures. Button handlers dismiss the
 * dialog, open the configured learn-more link, or dismiss and let the presenter navigate to the
 * compatibility check or the firmware update flow with the charger.
 */
package com.brarera.iqos.main.fragments.kodak.features_popup

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.analytics.kodak.CheckCompatibilityScreenEvent
import app.analytics.kodak.LearnMoreClickedEvent
import app.analytics.kodak.LearnMoreScreenEvent
import app.analytics.kodak.UpdateFirmwareScreenEvent
import app.ui.binding.ScrollListBinding
import com.brarera.iqos.R
import com.brarera.iqos.main.analytics.Analytics
import com.brarera.iqos.main.fragments.ActivityAwareDialogFragment
import com.brarera.iqos.reader.storage.wrapper.ChargerDevice
import catalog.CatalogItem

/**
 * type selects both the texts and buttons in setupViews and the catalog list the presenter loads.
 */
class KodakFeaturesPopupFragment(private val type: FeaturePopupType) : ActivityAwareDialogFragment(), FeaturesPopupPresenterView {
    companion object {
        const val TAG = "KodakFeaturesPopup"
    }
    /**
     * With the primary constructor chargerDevice stays null, so no screen event is tracked and the
     * presenter navigates with a null device.
     */
    constructor(type: FeaturePopupType, device: ChargerDevice) : this(type) {
        this.chargerDevice = device
    }
    private var chargerDevice: ChargerDevice? = null
    /**
     * Created with the fragment and given this as its view, so the presenter's items reach
     * showFeatures here.
     */
    private val presenter: FeaturesPopupView = FeaturesPopupPresenterImpl(this)
    private lateinit var binding: ScrollListBinding
    init {
        setLayout(R.layout.scroll_list)
        setScreenName("KODAK_FEATURES")
    }
    @SuppressLint("MissingSuperCall")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // binding must be set here before onViewCreated, since setupViews and showFeatures both
        // read it.
        binding = ScrollListBinding.inflate(inflater, container, false)
        return super.attachView(inflater, container, binding.root)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        // Passes chargerDevice so the presenter holds it for the later navigation bundles.
        presenter.showFeature(type, chargerDevice)
    }
    private fun setupViews() {
        // The header image and the third button dismiss the popup for every type, including
        // PAIR_YOUR_ILUMA.
        binding.headerImage.setOnClickListener(this::onDismissClick)
        binding.thirdButton.setOnClickListener(this::onSkipClick)
        when (type) {
            FeaturePopupType.CHECK_COMPATIBILITY -> {
                binding.logoImage.setImageResource(R.drawable.mascot)
                binding.footerText.setTextByKey("LEVIA_LEARN_MORE_TITLE")
                binding.titleText.setTextByKey("LEVIA_LEARN_MORE_DESCRIPTION")
                binding.subtitleText.setTextByKey("LEVIA_LEARN_MORE_ABOUT")
                binding.firstButton.setTextByKey("LEVIA_LEARN_MORE_CHECK_DEVICE_COMPATIBILITY_BUTTON")
                binding.thirdButton.setTextByKey("LEVIA_LEARN_MORE_SKIP_BUTTON")
                // Only this type makes secondButton visible; the other types leave it as the
                // layout sets it.
                binding.secondButton.visibility = View.VISIBLE
                binding.secondButton.setTextByKey("LEVIA_LEARN_MORE_BUTTON")
                binding.firstButton.setOnClickListener(this::onCheckCompatibilityClick)
                binding.secondButton.setOnClickListener(this::onLearnMoreClick)

                // Track with the charger's device when present, otherwise with the charger itself
                chargerDevice?.device?.let(::CheckCompatibilityScreenEvent)?.let(Analytics::trackEvent)
                    ?: chargerDevice?.let(::CheckCompatibilityScreenEvent)?.let(Analytics::trackEvent)
            }
            FeaturePopupType.FIRMWARE_UPDATE -> {
                binding.logoImage.setImageResource(R.drawable.sillhouette_kodak_update)
                binding.footerText.setTextByKey("FIRMWARE_MODAL_VIEW_TITLE")
                binding.titleText.setTextByKey("FIRMWARE_MODAL_VIEW_DESCRIPTION")
                binding.subtitleText.setTextByKey("FIRMWARE_MODAL_VIEW_FEATURES_LIST_TITLE")
                binding.firstButton.setTextByKey("FIRMWARE_MODAL_VIEW_UPDATE_BUTTON")
                binding.thirdButton.setTextByKey("FIRMWARE_MODAL_VIEW_SKIP_UPDATE_BUTTON")
                binding.firstButton.setOnClickListener(this::onUpdateClick)

                chargerDevice?.device?.let(::UpdateFirmwareScreenEvent)?.let(Analytics::trackEvent)
                    ?: chargerDevice?.let(::UpdateFirmwareScreenEvent)?.let(Analytics::trackEvent)
            }
            FeaturePopupType.LEARN_MORE -> {
                binding.logoImage.setImageResource(R.drawable.mascot)
                binding.footerText.setTextByKey("LEVIA_LEARN_MORE_TITLE")
                binding.titleText.setTextByKey("LEVIA_LEARN_MORE_DESCRIPTION")
                binding.subtitleText.setTextByKey("LEVIA_LEARN_MORE_ABOUT")
                binding.firstButton.setTextByKey("LEVIA_LEARN_MORE_BUTTON")
                binding.thirdButton.setTextByKey("LEVIA_LEARN_MORE_SKIP_BUTTON")
                binding.firstButton.setOnClickListener(this::onLearnMoreButtonClick)

                chargerDevice?.device?.let(::LearnMoreScreenEvent)?.let(Analytics::trackEvent)
                    ?: chargerDevice?.let(::LearnMoreScreenEvent)?.let(Analytics::trackEvent)
            }
            // No texts, first-button action or event are set here, yet the presenter still loads
            // the shared catalog items.
            FeaturePopupType.PAIR_YOUR_ILUMA -> {}
        }
    }
    override fun showFeatures(items: List<CatalogItem>) {
        // Each call builds a new adapter, replacing any earlier list.
        binding.listView.adapter = FeaturesPopupAdapter(items, imageRequest)
    }
    private fun onDismissClick(view: View) {
        dismiss()
    }
    private fun onSkipClick(view: View) {
        dismiss()
    }
    /**
     * Dismisses first; the presenter then navigates to CHECK_UPDATES with the stored charger.
     */
    private fun onCheckCompatibilityClick(view: View) {
        dismiss()
        presenter.hide()
    }
    /**
     * Opens the learn-more link without tracking, unlike onLearnMoreButtonClick, which also sends
     * LearnMoreClickedEvent.
     */
    private fun onLearnMoreClick(view: View) {
        presenter.showProgress()
    }
    private fun onLearnMoreButtonClick(view: View) {
        presenter.showProgress()
        chargerDevice?.device?.let(::LearnMoreClickedEvent)?.let(Analytics::trackEvent)
            ?: chargerDevice?.let(::LearnMoreClickedEvent)?.let(Analytics::trackEvent)
    }
    /**
     * Dismisses, then navigates to BEFORE_START_FIRMWARE_UPDATE marked as a manual start from
     * device settings.
     */
    private fun onUpdateClick(view: View) {
        dismiss()
        presenter.showRetry()
    }
}
