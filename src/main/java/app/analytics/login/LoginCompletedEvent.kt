/*
 * Builds an Amplitude "Log In Completed" event whose parameters carry the login method's enum name
 * and the success flag, adding error_message only when a message was given.
 */
package app.analytics.login

import com.brarera.iqos.main.analytics.amplitude.events.AmplitudeEvent

class LoginCompletedEvent(
    private val loginMethod: LoginMethod,
    private val success: Boolean,
    private val errorMessage: String?,
) : AmplitudeEvent {

    override val eventName get() = "Log In Completed"

    /**
     * A new map is built on each read, so a caller that changes the returned map does not affect
     * later reads.
     */
    override val parameters get(): MutableMap<String, Any> = hashMapOf<String, Any>(
        "auth_method" to loginMethod.name,
        "success" to success,
    ).also { map -> errorMessage?.let { map["error_message"] = it } }
}
