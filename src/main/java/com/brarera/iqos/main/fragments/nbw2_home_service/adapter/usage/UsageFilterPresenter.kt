/*
 * Holds the filter choice for the usage filter sheet. load reads it from AppPreferences and shows
 * it, setFilter records a tap and dismisses, and onDestroyView writes it back and tells the
 * listener. Closing with the icon also ends in onDestroyView, so the listener is told even when
 * the choice is unchanged.
 */
package com.brarera.iqos.main.fragments.nbw2_home_service.adapter.usage

import com.brarera.iqos.reader.helpers.AppPreferences
import com.brarera.iqos.viewpresenter.DialogPresenter
import nbw2.usage.Nbw2UsageHelper.ConsumableType

class UsageFilterPresenter(view: UsageFilterDialog, val listener: UsageSelectionListener) :
        DialogPresenter<UsageAdapterView>(view), UsageAdapterPresenter {

    private val tag = UsageFilterPresenter::class.java.simpleName

    /**
     * Being lateinit, this must be set by load before onDestroyView reads it; the dialog calls
     * load in onViewCreated.
     */
    private lateinit var selectedType: ConsumableType

    override fun setFilter(type: ConsumableType) {
        selectedType = type
        presenter.dismiss()
    }

    override fun load() {
        selectedType = AppPreferences.getInstance().ilumaUsageConsumableType
        presenter.setSelectedFilter(selectedType)
    }

    override fun onDestroyView() {
        AppPreferences.getInstance().ilumaUsageConsumableType = selectedType
        listener.onItemSelected(selectedType)
    }

    override fun onPause() {
        disposeSubscriptions()
    }

    override fun onResume() {
        subscribeToDismissEvents()
    }

    override fun onStop() {}
}
