/*
 * Connectivity choice screen that fills the shared detail layout and passes each button tap and
 * lifecycle event to its presenter. The presenter takes this fragment as its view. The binding is
 * set in onCreateView and read by every later callback, so those callbacks must run after it.
 */
package com.brarera.iqos.main.fragments.device_pairing.choose_connectivity_method

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.DetailScreenBinding
import com.brarera.iqos.main.fragments.BaseFragment2
import com.obdefen.support.configurable.views.ConfigurableTextView

/**
 * Lets the user pair the device over Bluetooth or with the USB cable.
 */
class ChooseConnectivityMethodFragment : BaseFragment2(), ConnectivityMethodView {

    /**
     * The presenter is created when the fragment is constructed, with the fragment itself as its
     * view.
     */
    private val presenter: ConnectivityMethodPresenter = ConnectivityMethodFragment(this)
    private lateinit var binding: DetailScreenBinding

    init {
        screenName = "CHOOSE_CONNECTIVITY_METHOD"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DetailScreenBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.confirmButton.setTextByKey("CHOOSE_CONNECTIVITY_METHOD_BLUETOOTH_BUTTON")
        // The confirm button carries the Bluetooth label and calls the presenter's onBackPressed.
        // The cancel button below carries the USB label and calls onConnectionChosen. Keep label
        // and handler together when changing either.
        binding.confirmButton.setOnClickListener { presenter.onBackPressed() }
        binding.cancelButton.setTextWithNullCheck("CHOOSE_CONNECTIVITY_METHOD_USB_BUTTON")
        binding.cancelButton.setOnClickListener { presenter.onConnectionChosen() }
        binding.messageText.setTextByKey("CHOOSE_CONNECTIVITY_METHOD_DESCRIPTION")
        // This runs last, once every label and listener is in place.
        presenter.onViewCreated()
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume()
    }

    /**
     * Reads binding, so it can only be used after onCreateView has run.
     */
    override fun getTitle(): ConfigurableTextView = binding.titleText
}
