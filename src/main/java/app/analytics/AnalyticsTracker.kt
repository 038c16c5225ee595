/*
 * Sends usage events and user properties to Firebase Analytics through one shared tracker
 * instance. init must run first: it creates the FirebaseAnalytics handle, and every later call
 * goes through that nullable handle. Consent comes from the user settings and the remote
 * configuration together. When both allow collection, startSession pushes the session-wide user
 * properties. Event methods add country and environment to their parameters before logging, screen
 * events are logged only when the screen changes, and terms decisions are also merged into a
 * stored permissions map that is mirrored as a single user property.
 */
package app.analytics

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.brarera.iqos.data.consumer.ConsumerTermsGroup
import com.brarera.iqos.helpers.AccessibilityHelper
import com.brarera.iqos.helpers.configuration.ConfigManager
import com.brarera.iqos.helpers.usermanager.UserSettings
import com.brarera.iqos.main.analytics.firebase.events.AnalyticsEvent
import com.brarera.iqos.main.analytics.firebase.events.OpenScreenEvent
import com.brarera.iqos.reader.helpers.AppPreferences
import java.util.LinkedHashMap

/**
 * Until init has assigned firebaseAnalytics, each tracking method on this class does nothing,
 * because every Firebase call uses a safe call on the null handle.
 */
class AnalyticsTracker private constructor() :
    com.brarera.iqos.main.analytics.AnalyticsTracker {
    private val tag = this.javaClass.simpleName
    private var firebaseAnalytics: FirebaseAnalytics? = null

    /**
     * Holds the last screen event that was actually logged. trackEvent reads it to drop repeated
     * screens and replaces it only when it logs a new screen. It is volatile so other threads see
     * the latest value.
     */
    @Volatile
    private var lastScreenEvent: AnalyticsEvent? = null
    /**
     * Any stored ISO value containing "CA" is reported as plain "CA", so "fr_CA" becomes "CA".
     * Other values pass through unchanged, and a missing selection stays null.
     */
    private val countryCode: String?
        get() {
            var iso: String? = AppPreferences.getInstance().selectedCountryIso
            if (iso != null && iso.contains("CA")) {
                iso = "CA"
            }
            return iso
        }

    /**
     * Collection is on only when both the user's setting and the remote configuration enable it.
     * Either one alone turning it off disables collection.
     */
    private val isCollectionEnabled: Boolean
        get() = UserSettings.getInstance()
            .isGaEnabled && ConfigManager.getInstance().isGaEnabled

    /**
     * Logs one "termsAndConditions" event for each legal item in each group and records each
     * item's code as "a" or "d" for the permissions property. A null list does nothing. When two
     * items share a code, the later one wins in the map.
     */
    private fun logTermsEvents(termsGroupList: List<ConsumerTermsGroup>?, accepted: Boolean) {
        if (termsGroupList != null) {
            val properties: MutableMap<String, String> = LinkedHashMap()
            for (group in termsGroupList) {
                for (legalText in group.legalItems) {
                    val parameters = Bundle()
                    val code: String? = legalText.code
                    val eventName: String? = legalText.gaLegalType
                    // The event type is gaLegalType when it is non-empty. When it is null or
                    // empty, the item's code is used instead.
                    if (eventName != null) {
                        if (eventName.isNotEmpty()) {
                            parameters.putString("type", eventName)
                        } else {
                            parameters.putString("type", legalText.code)
                        }
                    } else {
                        parameters.putString("type", legalText.code)
                    }
                    // The same accepted flag sets both the event's "state" value and the short
                    // letter stored for this code, so the two always agree.
                    parameters.putString(
                        "state", if (accepted) {
                            properties[code!!] = "a"
                            "accepted"
                        } else {
                            properties[code!!] = "d"
                            "declined"
                        }
                    )
                    logEvent("termsAndConditions", parameters)
                }
            }
            // Permissions are merged and stored once, after all events are logged, and only if at
            // least one legal item was seen.
            if (properties.isNotEmpty()) {
                setUserPermissions(properties)
            }
        }
    }

    /**
     * Stored properties are copied into an insertion-ordered map before new values are put in. An
     * updated key therefore keeps its old position. For example, stored {t1:a, t2:a} plus {t2:d,
     * t3:a} gives "t1:a,t2:d,t3:a".
     */
    private fun setUserPermissions(userPermissions: Map<String, String>) {
        val assembledPermissions: MutableMap<String, String> =
            UserSettings.getInstance().gaProperties.toMutableMap()
        assembledPermissions.putAll(userPermissions)
        val builder = StringBuilder()
        var firstEntry = true
        // Builds a "key:value" list separated by commas, with no trailing comma. An empty map
        // gives an empty string.
        for ((key, value) in assembledPermissions) {
            if (firstEntry) {
                builder.append("$key:$value")
                firstEntry = false
            } else {
                builder.append(",$key:$value")
            }
        }
        firebaseAnalytics?.setUserProperty(
            "user_app_permissions",
            builder.toString()
        )
        // The merged map is saved, so the next terms decision builds on every earlier one instead
        // of replacing it.
        UserSettings.getInstance().setGaProperties(assembledPermissions)
    }

    /**
     * Mutates and returns the caller's Bundle, creating one only when given null. The country may
     * be null and is then stored as a null string.
     */
    private fun addCommonParams(parameters: Bundle?): Bundle {
        var params = parameters
        if (params == null) {
            params = Bundle()
        }
        params.putString("country", countryCode)
        params.putString(
            "environment",
            if (AccessibilityHelper.isProduction()) "production" else "development"
        )
        return params
    }

    /**
     * Synchronized with startSession and the event methods, so a consent change cannot interleave
     * with property updates. When collection is allowed, the session is started again and its user
     * properties are re-sent.
     */
    @Synchronized
    private fun applyCollectionState(isCollectionEnabled: Boolean) {
        firebaseAnalytics?.setAnalyticsCollectionEnabled(isCollectionEnabled)
        if (isCollectionEnabled) {
            startSession()
        }
    }

    /**
     * Sets the affiliation, user id, birth year, country, environment, language and notification
     * user properties from current settings. It is called by init and applyCollectionState only
     * when collection is enabled.
     */
    @Synchronized
    override fun startSession() {
        val userAffiliation = (if (UserSettings.getInstance()
                .isCurrentTokenActive
        ) "Registered" else "Anonymous")
        val affiliationEntry = "user_affiliation:" + userAffiliation + ";"

        firebaseAnalytics?.setUserProperty("user_affiliation", userAffiliation)
        val userId: String?
        var appIdEntry: String? = null
        // The app id and Firebase user id are set only for an active token that is also stored.
        // Anonymous sessions leave both untouched.
        if (UserSettings.getInstance().isCurrentTokenActive) {
            userId = UserSettings.getInstance().storedUserToken
            if (null != userId) {
                var anonymizedUserId: String? = userId
                // The preference defaults to true, so the token is passed through md5 unless the
                // preference is explicitly false.
                if (UserSettings.getInstance().getBooleanPreference(
                        "EnableGAAnonymization",
                        true
                    )
                ) {
                    anonymizedUserId = com.brarera.iqos.main.analytics.AnalyticsTracker.md5(userId)
                }
                appIdEntry =
                    ("user_appid:" + anonymizedUserId + ";")
                firebaseAnalytics?.setUserProperty("user_appid", anonymizedUserId)
                firebaseAnalytics?.setUserId(anonymizedUserId)
            }
        }
        // The birth year property is always sent as an empty string.
        firebaseAnalytics?.setUserProperty("user_birth_year", "")
        val cc = countryCode
        firebaseAnalytics?.setUserProperty("country", cc)
        val countryEntry = "country:$cc;"

        val environment: String =
            if (AccessibilityHelper.isProduction()) "production" else "development"

        firebaseAnalytics?.setUserProperty("environment", environment)
        val environmentEntry = "environment:$environment;"
        val builder = StringBuilder()
        builder.append(affiliationEntry)
        if (null != appIdEntry) {
            builder.append(appIdEntry)
        }
        builder.append(countryEntry).append(environmentEntry)
        // Language is set only when both the language and the country are known. For example, "en"
        // and "CA" give "en_CA".
        if (null != AppPreferences.getInstance().language && cc != null) {
            firebaseAnalytics?.setUserProperty(
                "language",
                AppPreferences.getInstance().language + "_" + cc
            )
            AppPreferences.getInstance().language
        }
        trackNotificationApp(UserSettings.getInstance().isOsNotificationsEnabled)
    }

    /**
     * Not synchronized. It reads consent before creating the handle, applies that consent to
     * Firebase, and starts a session only if collection is allowed.
     */
    override fun init(context: Context) {
        val isEnabled = isCollectionEnabled
        firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        firebaseAnalytics?.setAnalyticsCollectionEnabled(isEnabled)
        if (isEnabled) {
            startSession()
        }
    }

    /**
     * Re-reads consent and applies it. It only turns collection off when consent is now withdrawn;
     * otherwise it starts the session again.
     */
    override fun endSession() {
        val isEnabled = isCollectionEnabled
        applyCollectionState(isEnabled)
    }

    @Synchronized
    fun trackEvent(event: AnalyticsEvent) {
        if (event is OpenScreenEvent) {
            var lastName = ""
            // With no earlier screen, or an earlier screen without a usable name, the compared
            // name stays empty.
            if (lastScreenEvent != null && lastScreenEvent!!.parameters != null) {
                val tmp = lastScreenEvent!!.parameters!!
                    .getString("screenName")
                if (!tmp.isNullOrEmpty()) {
                    lastName = tmp
                }
            }
            val currentName = event.parameters.getString("screenName")
            val currentId = event.parameters.getString("screenID")
            val currentCategory =
                event.parameters.getString("primaryCategory")
            // Only a change of screen is tracked
            if ((lastScreenEvent == null || !(lastName.equals(
                    currentName,
                    ignoreCase = true
                ))) && currentName != null && currentId != null &&
                currentCategory != null
            ) {
                firebaseAnalytics?.setUserProperty("user_page_id", currentId)
                firebaseAnalytics?.setUserProperty("user_page_name", currentName)
                firebaseAnalytics?.setUserProperty(
                    "user_primary_category",
                    currentCategory
                )
                // Updated only after a successful comparison, so skipped events never replace the
                // reference screen.
                lastScreenEvent = event
                val parameters = addCommonParams(event.parameters)
                firebaseAnalytics?.logEvent(event.name, parameters)
            }
        } else {
            // Other event types are always logged, with the common parameters added to their own
            // Bundle.
            val nonScreenViewParameters = addCommonParams(event.parameters)
            firebaseAnalytics?.logEvent(event.name, nonScreenViewParameters)
        }
    }

    /**
     * Synchronized, so when the terms methods call it they re-enter the lock they already hold.
     */
    @Synchronized
    fun logEvent(name: String, parameters: Bundle?) {
        var parameters = parameters
        parameters = addCommonParams(parameters)
        firebaseAnalytics?.logEvent(name, parameters)
    }

    /**
     * The URL may be null and is then stored as a null "outboundUrl" value.
     */
    @Synchronized
    fun trackOutboundClick(
        outboundUrl: String?,
        type: String
    ) {
        val parameters = Bundle()
        parameters.putString("outboundUrl", outboundUrl)
        parameters.putString("type", type)
        logEvent("outboundClick", parameters)
    }

    /**
     * Records acceptance both as events and as "a" entries in the stored permissions property.
     */
    @Synchronized
    fun trackTermsAccepted(termsGroupList: List<ConsumerTermsGroup>?) {
        logTermsEvents(termsGroupList, true)
    }

    @Synchronized
    fun trackTermsDeclined(termsGroupList: List<ConsumerTermsGroup>?) {
        logTermsEvents(termsGroupList, false)
    }

    /**
     * Reads the current setting each time and reports it as "enabled" or "disabled".
     */
    @Synchronized
    fun trackHolderChargedNotification() {
        firebaseAnalytics?.setUserProperty(
            "holderChargedNotificatio",
            if (UserSettings.getInstance().isHolderChargedNotificationEnabled) "enabled" else "disabled"
        )
    }

    @Synchronized
    fun trackHolderChargeProblemNotification() {
        firebaseAnalytics?.setUserProperty(
            "holderChargProblemNotif",
            if (UserSettings.getInstance()
                    .isHolderChargingProblemNotificationEnabled
            ) "enabled" else "disabled"
        )
    }

    /**
     * Called by startSession with the stored OS notification setting, and can also be called
     * directly with a new value.
     */
    @Synchronized
    fun trackNotificationApp(enabled: Boolean) {
        firebaseAnalytics?.setUserProperty(
            "notificationApp",
            if (enabled) "enabled" else "disabled"
        )
    }

    companion object {
        /**
         * Created eagerly when the companion is initialised. getInstance and current both return
         * this one object.
         */
        private val instance = AnalyticsTracker()

        @JvmStatic
        fun getInstance(): AnalyticsTracker {
            return instance
        }

        fun current(): AnalyticsTracker {
            return getInstance()
        }
    }
}
