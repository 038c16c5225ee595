package com.brarera.iqos.helpers.webservices.login_by_code

/**
 * Body of the request that sends a sign-in code to the phone number.
 */
data class PhoneVerificationBody(val phoneNumber: String)
