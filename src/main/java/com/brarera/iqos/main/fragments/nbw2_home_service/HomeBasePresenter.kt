/*
 * Builds the Home screen's service sections for a HomeServiceView and turns taps on them into
 * navigation. A subclass names the wanted section types through getSectionTypes, and loadSections
 * loads each one. Auto-delivery and contests start a web request whose callback builds HomeSection
 * objects and posts the view call through runOnAppThread, while global support and the IQOS club
 * come from ConfigManager. The auto-delivery callback also keeps the last IxnoTorDetails so
 * onOpenRequest can pass its order summary on. Each showItem call casts presenter to
 * HomeServiceView, so the cast throws if presenter is null when it runs.
 */
package com.brarera.iqos.main.fragments.nbw2_home_service

import android.os.Bundle
import android.widget.ImageView
import app.analytics.events2.IxnotorBannerClickedEvent
import contestlist.ContestListResponse
import app.home.viewholder.HomeAdapter
import ixnotor.tools.IxnoTorTools
import com.obdefen.support.webservices.WebServiceCallback
import com.google.gson.Gson
import com.newrelic.agent.android.instrumentation.GsonInstrumentation
import com.brarera.iqos.helpers.configuration.ConfigManager
import com.brarera.iqos.helpers.webservices.contest.ContestListRequest
import com.brarera.iqos.main.analytics.amplitude.AmplitudeAnalyticsProvider
import com.brarera.iqos.main.fragments.auto_delivery.order.OrderAction
import com.brarera.iqos.main.fragments.auto_delivery.request.IxnoTorCallback
import com.brarera.iqos.main.fragments.auto_delivery.request.IxnoTorDetails
import com.brarera.iqos.main.fragments.auto_delivery.request.IxnoTorDetails.IxnoTor.IxnoTorStatus
import com.brarera.iqos.main.fragments.auto_delivery.request.IxnoTorRequest
import com.brarera.iqos.reader.helpers.AppPreferences
import com.brarera.iqos.viewpresenter.BasePresenter
import contestselector.ContestSelector
import contest.ContestModel
import club.IqosClubSettings
import delivery.AutoDeliverySettings

/**
 * Implements HomeAdapter.HomeListener, so the adapter's callbacks further down land in this
 * presenter; T is the concrete view type handed on to BasePresenter.
 */
abstract class HomeBasePresenter<T : HomeServiceView> internal constructor(presenter: T?) : BasePresenter<T>(presenter), HomeAdapter.HomeListener {

    companion object {
        private val TAG = HomeBasePresenter::class.java.simpleName
        /**
         * Lives in the companion, so the posted Runnable passes the presenter in explicitly; the
         * title is a fixed text key, and subtitle and extras come straight from the club settings.
         */
        private fun addIqosClubSection(homePresenter: HomeBasePresenter<*>, iqosClubSettings: IqosClubSettings) {
            (homePresenter.presenter as HomeServiceView).showItem(
                HomeSection.IqosClubSection("IQOS_CLUB_SECTION_TITLE", iqosClubSettings.subtitle, iqosClubSettings.extras)
            )
        }
    }

    /**
     * Read once when the presenter is built; showServices, showAccount and the ON_HOLD branch use
     * this snapshot, while the NONE branch and the service list in showServices read
     * analyticsConfig again at callback time, so the two reads can differ if the config changes in
     * between.
     */
    private val homeData: AutoDeliverySettings? = ConfigManager.getInstance().analyticsConfig

    /**
     * Volatile because onSuccess writes it on whatever thread delivers the request callback and
     * onOpenRequest reads it after a tap; it stays null until the first successful auto-delivery
     * response.
     */
    @Volatile
    private var ixnoTorDetails: IxnoTorDetails? = null

    /**
     * Only membership is checked, so the order of this list does not matter and a duplicate entry
     * has no extra effect.
     */
    protected abstract fun getSectionTypes(): List<HomeSection.SectionType>

    /**
     * Loads in a fixed order: AUTO_DELIVERY, CONTESTS, GLOBAL_SUPPORT, then IQOS_CLUB. The first
     * two only start a request and show their section from its callback, so they can reach the
     * view after the later ones; USAGE, FOR_YOU, YOUR_IQOS and the device settings types are not
     * handled here.
     */
    protected fun loadSections() {
        val sections = getSectionTypes()
        if (sections.contains(HomeSection.SectionType.AUTO_DELIVERY)) {
            loadIxnoTor()
        }
        if (sections.contains(HomeSection.SectionType.CONTESTS)) {
            loadContests()
        }
        if (sections.contains(HomeSection.SectionType.GLOBAL_SUPPORT)) {
            loadGlobalSupport()
        }
        if (sections.contains(HomeSection.SectionType.IQOS_CLUB)) {
            loadIqosClub()
        }
    }

    /**
     * A new callback is built for each contest request and reaches the presenter through
     * this@HomeBasePresenter.
     */
    private fun createContestsCallback(): WebServiceCallback {
        return object : WebServiceCallback {

            private fun showContest(homePresenter: HomeBasePresenter<*>, contestsModel: ContestModel?) {
                (homePresenter.presenter as HomeServiceView).showItem(HomeSection.ContestsSection(contestsModel))
            }

            override fun onResponse(response: String, responseCode: Int) {}

            /**
             * Parses the body as ContestListResponse, picks a contest for the section, and posts a
             * ContestsSection only when one is found; any parsing or selection exception is
             * swallowed, so no section appears.
             */
            override fun onErrorResponse(response: String, responseCode: Int) {
                try {
                    val contestListResponse = GsonInstrumentation.fromJson(
                        Gson(), response,
                        ContestListResponse::class.java
                    )
                    // Selection uses the fixed section key "HOME_NBW2"; a null result means
                    // nothing is shown.
                    val contest = ContestSelector.getContestForSection(
                        contestListResponse,
                        "HOME_NBW2"
                    )
                    if (contest != null) {
                        val homePresenter = this@HomeBasePresenter
                        val contestsModel = ContestModel.fromEntity(contest)
                        // The model is built here, and only the view call is posted through
                        // runOnAppThread.
                        homePresenter.runOnAppThread(Runnable { showContest(homePresenter, contestsModel) })
                    }
                } catch (e: Exception) {
                }
            }

            override fun onException(e: Exception) {}
        }
    }

    /**
     * Requests auto-delivery details and maps the returned status to one of five section kinds in
     * onSuccess.
     */
    private fun loadIxnoTor() {
        val request = IxnoTorRequest(false, object : IxnoTorCallback() {

            // Used for NONE: shows only a title key and the subtitle from the config read in
            // onSuccess; null settings give a null subtitle.
            private fun showServicesTitle(
                homePresenter: HomeBasePresenter<*>,
                ixnoTorSettings: AutoDeliverySettings?
            ) {
                (homePresenter.presenter as HomeServiceView).showItem(
                    HomeSection.IxnoTorMessageSection("SERVICES_SECTION_TITLE", ixnoTorSettings?.subtitle)
                )
            }

            // Used for ACTIVE: IxnoTorTools turns the details into view data inside the posted
            // Runnable, so on the app thread.
            private fun showIxnoTor(homePresenter: HomeBasePresenter<*>, details: IxnoTorDetails) {
                (homePresenter.presenter as HomeServiceView).showItem(
                    HomeSection.IxnoTorSection(
                        "AUTO_DELIVERY_TITLE",
                        IxnoTorTools.buildDetailsViewData(details)
                    )
                )
            }

            // Used for INACTIVE: extras come from orderPaymentInfo.extras of the construction-time
            // homeData and stay null if homeData or its payment info is missing; the services list
            // may be null too.
            private fun showServices(homePresenter: HomeBasePresenter<*>) {
                val view = homePresenter.presenter as HomeServiceView
                val services = ConfigManager.getInstance().analyticsConfig?.services
                var extras: Map<Any, Any>? = null
                val ixnoTorSettings = homePresenter.homeData
                if (ixnoTorSettings != null) {
                    val paymentInfo = ixnoTorSettings.orderPaymentInfo
                    if (paymentInfo != null)
                        extras = paymentInfo.extras
                }
                view.showItem(
                    HomeSection.ServicesSection(
                        services, extras
                    )
                )
            }

            // titles must hold at least five keys, used in order as title, description, subtitle,
            // second description and status; a shorter list throws IndexOutOfBoundsException
            // inside the posted Runnable.
            private fun showDetails(homePresenter: HomeBasePresenter<*>, titles: List<String>, extras: Map<Any, Any>?) {
                (homePresenter.presenter as HomeServiceView).showItem(
                    HomeSection.IxnoTorDetailsSection(
                        titles[0], titles[1], titles[2],
                        titles[3], titles[4], extras
                    )
                )
            }

            // Used for PAYMENT_PENDING: same null rules as showServices, but takes
            // orderPaymentInfo.details instead of extras.
            private fun showAccount(homePresenter: HomeBasePresenter<*>) {
                val view = homePresenter.presenter as HomeServiceView
                val ixnoTorSettings = homePresenter.homeData
                var extras: Map<Any, Any>? = null
                if (ixnoTorSettings != null) {
                    val paymentInfo = ixnoTorSettings.orderPaymentInfo
                    if (paymentInfo != null)
                        extras = paymentInfo.details
                }
                view.showItem(HomeSection.IxnoTorAccountSection(extras))
            }

            override fun onSuccess(ixnoTorDetails: IxnoTorDetails) {
                // Stored before the branch, so onOpenRequest can read orderSummary even for
                // statuses that show nothing.
                this@HomeBasePresenter.ixnoTorDetails = ixnoTorDetails
                val status = ixnoTorDetails.ixnoTor.status
                // A status outside the five listed shows nothing, though the details were already
                // stored above.
                when (status) {
                    IxnoTorStatus.NONE -> {
                        val ixnoTorSettings = ConfigManager.getInstance().analyticsConfig
                        val homePresenter = this@HomeBasePresenter
                        homePresenter.runOnAppThread(Runnable { showServicesTitle(homePresenter, ixnoTorSettings) })
                    }
                    IxnoTorStatus.ACTIVE -> {
                        val homePresenter = this@HomeBasePresenter
                        homePresenter.runOnAppThread(Runnable { showIxnoTor(homePresenter, ixnoTorDetails) })
                    }
                    IxnoTorStatus.INACTIVE -> {
                        val homePresenter = this@HomeBasePresenter
                        homePresenter.runOnAppThread(Runnable { showServices(homePresenter) })
                    }
                    IxnoTorStatus.ON_HOLD -> {
                        val homePresenter = this@HomeBasePresenter
                        // Keys and extras are computed here on the callback thread from orderState
                        // and the stored homeData; only the view update is posted.
                        val titles = IxnoTorTools.getStatusTextKeys(ixnoTorDetails.ixnoTor.orderState)
                        val extras = IxnoTorTools.getSecondaryDetailsMap(ixnoTorDetails.ixnoTor.orderState,
                            homePresenter.homeData
                        )
                        homePresenter.runOnAppThread(Runnable { showDetails(homePresenter, titles, extras) })
                    }
                    IxnoTorStatus.PAYMENT_PENDING -> {
                        val homePresenter = this@HomeBasePresenter
                        homePresenter.runOnAppThread(Runnable { showAccount(homePresenter) })
                    }
                    else -> {
                    }
                }
            }
        })
        request.execute()
    }

    private fun loadContests() {
        val callback = createContestsCallback()
        val request = ContestListRequest(callback)
        request.execute()
    }

    /**
     * Calls showItem directly on the calling thread, not through runOnAppThread like the other
     * loaders; an empty list adds no section.
     */
    private fun loadGlobalSupport() {
        val supportItems = ConfigManager.getInstance().nbw2GlobalSupportItems
        if (!supportItems.isEmpty()) {
            (presenter as HomeServiceView).showItem(HomeSection.GlobalSupportSection(supportItems))
        }
    }

    /**
     * A null club config adds no section; otherwise the section is posted through runOnAppThread.
     */
    private fun loadIqosClub() {
        val iqosClubSettings = ConfigManager.getInstance().registrationPopupConfig
        if (iqosClubSettings != null) {
            val homePresenter = this
            runOnAppThread(Runnable { addIqosClubSection(homePresenter, iqosClubSettings) })
        }
    }

    override fun onLinkClick(section: String) {
        navigateTo(section)
    }

    /**
     * Each contest action records the view's titleKey as the flow's starting screen before going
     * to CONTESTS; retry sends an empty bundle with no page key.
     */
    override fun onRetry() {
        AppPreferences.getInstance().setFlowStartedFromScreenName((presenter as HomeServiceView).titleKey)
        val bundle = Bundle()
        navigateToWithBundle("CONTESTS", bundle)
    }

    /**
     * Same destination, with INIT_PAGE_NAME_KEY set to CONTESTS_PROFILE.
     */
    override fun onCollapse() {
        AppPreferences.getInstance().setFlowStartedFromScreenName((presenter as HomeServiceView).titleKey)
        val bundle = Bundle()
        bundle.putSerializable("INIT_PAGE_NAME_KEY", "CONTESTS_PROFILE")
        navigateToWithBundle("CONTESTS", bundle)
    }

    /**
     * Passes the id under CONTEST_ID_KEY together with the page name CONTEST_READ_MORE.
     */
    override fun onNavigate(id: String) {
        AppPreferences.getInstance().setFlowStartedFromScreenName((presenter as HomeServiceView).titleKey)
        val bundle = Bundle()
        bundle.putSerializable("INIT_PAGE_NAME_KEY", "CONTEST_READ_MORE")
        bundle.putSerializable("CONTEST_ID_KEY", id)
        navigateToWithBundle("CONTESTS", bundle)
    }

    /**
     * Always passes INACTIVE as the status and, unlike the contest actions, records no starting
     * screen.
     */
    override fun onSupportClick() {
        val bundle = Bundle()
        bundle.putSerializable("ORDER_STATUS_TYPE_KEY", IxnoTorStatus.INACTIVE)
        navigateToWithBundle("AUTO_DELIVERY_PAUSED_ORDER", bundle)
    }

    /**
     * orderStatus comes from the caller rather than from the stored details; only the order
     * summary is read from ixnoTorDetails.
     */
    override fun onOpenRequest(orderStatus: IxnoTorStatus) {
        AppPreferences.getInstance().setFlowStartedFromScreenName((presenter as HomeServiceView).titleKey)
        val bundle = Bundle()
        bundle.putSerializable("ORDER_SCREEN_TYPE_KEY", OrderAction.DETAILS)
        bundle.putSerializable("ORDER_STATUS_TYPE_KEY", orderStatus)
        val details = ixnoTorDetails
        // details is null until onSuccess has run; then the key is stored with a null value.
        bundle.putString("ORDER_SUMMARY_TYPE_KEY", details?.orderSummary)
        navigateToWithBundle("AUTO_DELIVERY_ORDER", bundle)
    }

    /**
     * The id argument is not read: every call opens AUTO_DELIVERY_GET_STARTED and then logs
     * IxnotorBannerClickedEvent through Amplitude.
     */
    override fun onRemoveItem(id: HomeSection.SectionType) {
        navigateTo("AUTO_DELIVERY_GET_STARTED")
        AmplitudeAnalyticsProvider.getInstance().trackEvent(IxnotorBannerClickedEvent())
    }

    override fun loadImage(imageView: ImageView, path: String) {
        (presenter as HomeServiceView).showIcon(imageView, path)
    }

    /**
     * A null payload is ignored; otherwise ConfigManager handles the click with hostActivity and a
     * null third argument.
     */
    override fun trackEvent(payload: Map<Any, Any>?) {
        if (payload != null)
            ConfigManager.getInstance().handleClick(hostActivity, payload, null)
    }
}
