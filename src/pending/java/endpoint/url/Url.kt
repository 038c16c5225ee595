package endpoint.url

import aws.smithy.kotlin.runtime.d_2

/**
 * parseUrl puts the port in authority only when it is non-default.
 */
@d_2
data class Url(
    val scheme: String,
    val authority: String,
    val path: String,
    val normalizedPath: String,
    val isIp: Boolean
)
