/*
 * Shows a fixed detail screen whose confirm button calls the presenter's proceed(), and reports
 * the screen as shown once its texts are set. Resume, pause and destroy are passed on to the
 * presenter. Destroy follows the fragment rather than its view, so the presenter lives as long as
 * this fragment instance.
 */
package com.brarera.iqos.main.fragments.login_before_connect

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.DetailScreenBinding
import com.brarera.iqos.main.fragments.BaseFragment2

/**
 * Asks the user to sign in before connecting a device; continuing opens the onboarding when the
 * country, language or age gate are still missing.
 */
class LoginBeforeConnectFragment : BaseFragment2(), LoginBeforeConnectScreen {

    private val presenter: LoginBeforeConnectPresenter = LoginBeforeConnectPresenterImpl(this)
    private lateinit var binding: DetailScreenBinding

    init {
        screenName = "LOGIN_BEFORE_CONNECT"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DetailScreenBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.titleText.setTextByKey("LOGIN_BEFORE_CONNECT_TITLE")
        binding.messageText.setTextByKey("LOGIN_BEFORE_CONNECT_DESCRIPTION")
        binding.confirmButton.setTextByKey("LOGIN_BEFORE_CONNECT_BUTTON")
        binding.confirmButton.setOnClickListener { presenter.proceed() }
        // This runs on every view creation, so a view recreated for the same fragment reports the
        // screen as shown again.
        presenter.markShown()
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume()
    }

    override fun onPause() {
        super.onPause()
        presenter.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.onDestroy()
    }
}
