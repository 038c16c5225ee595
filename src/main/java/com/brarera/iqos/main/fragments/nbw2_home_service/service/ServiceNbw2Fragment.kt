package com.brarera.iqos.main.fragments.nbw2_home_service.service

import android.os.Bundle
import android.view.View
import app.home.viewholder.HomeAdapter
import com.brarera.iqos.main.fragments.nbw2_home_service.HomeServiceBaseFragment

/**
 * The NBW2 Service tab: the sections listed in the config's NBW2 service items (auto delivery,
 * support, IQOS club...), reloaded on every resume.
 */
class ServiceNbw2Fragment : HomeServiceBaseFragment(), ServiceView {

    private val presenter = HomeServicePresenter(this)
    override val listener: HomeAdapter.HomeListener get() = presenter

    init {
        screenName = "SERVICE_NBW2"
    }

    override fun getTitleKey(): String = "SERVICE_NBW2_TITLE"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.start()
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume()
    }

    override fun onPause() {
        super.onPause()
        presenter.onPause()
    }
}
