package app.analytics.login

/**
 * How the user signed in; the constant's name is sent as auth_method.
 */
enum class LoginMethod {
    Email, SMS
}
