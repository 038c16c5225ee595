/*
 * Value type for an endpoint URL with optional headers and attributes; public constructors fill in
 * defaults so callers never pass internal attributes.
 */
package endpoint

import aws.smithy.kotlin.runtime.InternalApi
import aws.smithy.kotlin.runtime.collections.Attributes
import aws.smithy.kotlin.runtime.collections.ValuesMap
import aws.smithy.kotlin.runtime.collections.emptyAttributes
import aws.smithy.kotlin.runtime.net.url.Url

/**
 * Endpoint contains a [Url], optional headers and attributes
 */
public data class Endpoint @InternalApi constructor(
    public val uri: Url,
    public val headers: ValuesMap<String>? = null,
    @InternalApi
    public val attributes: Attributes = emptyAttributes()
) {
    /**
     * Parses the string with Url.parse, leaving headers null and attributes empty.
     */
    public constructor(uri: String) : this(Url.parse(uri))

    public constructor(uri: Url, headers: ValuesMap<String>? = null) : this(uri, headers, emptyAttributes())
}
