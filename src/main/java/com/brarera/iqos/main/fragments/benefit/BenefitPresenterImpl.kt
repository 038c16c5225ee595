package com.brarera.iqos.main.fragments.benefit

import com.brarera.iqos.helpers.configuration.ConfigManager
import com.brarera.iqos.helpers.configuration.GsonHelper
import com.brarera.iqos.viewpresenter.BasePresenter
import com.google.gson.reflect.TypeToken

/**
 * Shows the benefits of signing in (the benefit settings' ITEMS, whose images were downloaded at the
 * age gate) and leads on to the login screen the configuration picks.
 */
class BenefitPresenterImpl(view: BenefitFragment) : BasePresenter<BenefitFragment>(view), BenefitPresenter {

    override fun refresh() {
        val items: List<BenefitItem>? = GsonHelper.convertObject(
            ConfigManager.getInstance().deviceMap?.get("ITEMS"),
            object : TypeToken<ArrayList<BenefitItem>>() {}.type
        )
        presenter.showItems(items.orEmpty())
    }

    override fun onPause() {}

    override fun onResume() {
        refresh()
    }

    /** Login by phone when the login settings enable it, otherwise by password. */
    fun openLogin() {
        val byPhone = ConfigManager.getInstance().loginConfig?.isEnterPhoneEnabled == true
        navigateTo(if (byPhone) "LOGIN_ENTER_PHONE" else "LOGIN_BY_PASSWORD")
    }
}
