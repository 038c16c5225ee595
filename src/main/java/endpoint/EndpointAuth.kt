package endpoint

import aws.smithy.kotlin.runtime.InternalApi
import aws.smithy.kotlin.runtime.auth.AuthOption
import aws.smithy.kotlin.runtime.client.endpoints.Endpoint
import aws.smithy.kotlin.runtime.collections.AttributeKey

/**
 * Attribute key holding an endpoint's auth schemes; authSchemes reads it and falls back to an
 * empty list.
 */
@InternalApi
public val EndpointAuthSchemes: AttributeKey<List<AuthOption>> = AttributeKey("aws.smithy.kotlin#endpointAuthSchemes")

/**
 * Auth schemes for this endpoint, or an empty list if none are set
 */
@InternalApi
public val Endpoint.authSchemes: List<AuthOption>
    get() = attributes.getOrNull(EndpointAuthSchemes) ?: emptyList()
