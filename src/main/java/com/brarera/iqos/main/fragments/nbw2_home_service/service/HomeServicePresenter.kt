/*
 * Supplies the service section types from configuration and reloads the sections each time the
 * screen resumes. Its start and onPause hooks do nothing.
 */
package com.brarera.iqos.main.fragments.nbw2_home_service.service

import app.home.viewholder.HomeAdapter
import com.brarera.iqos.helpers.configuration.ConfigManager
import com.brarera.iqos.main.fragments.nbw2_home_service.HomeBasePresenter
import com.brarera.iqos.main.fragments.nbw2_home_service.HomeSection

class HomeServicePresenter(view: ServiceView) : HomeBasePresenter<ServiceView>(view), ServicePresenter, HomeAdapter.HomeListener {

    override fun start() {
    }

    override fun getSectionTypes(): List<HomeSection.SectionType> {
        return ConfigManager.getInstance().getNbw2ServiceItems()
    }

    /**
     * Sections load here rather than in the empty start, so they are rebuilt on every resume.
     */
    override fun onResume() {
        loadSections()
    }

    override fun onPause() {}
}
