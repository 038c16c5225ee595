/*
 * Holds a parsed URL's scheme, authority, both path forms and IP flag.
 */
package endpoint.url

import aws.smithy.kotlin.runtime.InternalApi

@InternalApi
data class Url(
    val scheme: String,
    val authority: String,
    val path: String,
    val normalizedPath: String,
    val isIp: Boolean
)
