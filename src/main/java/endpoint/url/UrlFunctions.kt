package endpoint.url

import app.text.ensureSuffix
import aws.smithy.kotlin.runtime.InternalApi
import aws.smithy.kotlin.runtime.net.Host
import aws.smithy.kotlin.runtime.net.isValidHostname
import aws.smithy.kotlin.runtime.net.toUrlString
import aws.smithy.kotlin.runtime.text.encoding.PercentEncoding
import aws.smithy.kotlin.runtime.net.url.Url as ParsedUrl

/**
 * A null hostname gives false; when dotted, every piece between dots, including empty ones, must
 * pass String.isValidHostname.
 */
@InternalApi
fun isValidHostname(hostname: String?, dotted: Boolean): Boolean =
    hostname?.let { h ->
        if (!dotted) h.isValidHostname()
        else h.split('.').all { it.isValidHostname() }
    } ?: false

/**
 * Null input, or any exception while parsing, yields null rather than propagating.
 */
@InternalApi
fun parseUrl(input: String?): Url? =
    input?.let { url ->
        val parsed = try {
            ParsedUrl.parse(url)
        } catch (ex: Exception) {
            return@let null
        }
        val authority = buildString {
            append(parsed.host.toUrlString())
            // the port is only written when it differs from the scheme's default
            if (parsed.port != parsed.scheme.defaultPort) {
                append(":${parsed.port}")
            }
        }
        val normalizedPath = parsed.path.toString().ensureSuffix("/")
        Url(
            scheme = parsed.scheme.protocolName,
            authority = authority,
            path = parsed.path.toString(),
            normalizedPath = normalizedPath,
            isIp = parsed.host is Host.IpAddress,
        )
    }

/**
 * Null input, start >= end, or end past the length gives null.
 */
@InternalApi
fun substringRange(input: String?, start: Int, end: Int, reverse: Boolean): String? =
    input?.let {
        if (start < end && end <= it.length) {
            // Reversed indices count from the end: "abcdef", 1, 3 gives "de".
            if (reverse)
                it.substring(it.length - end, it.length - start)
            else
                it.substring(start, end)
        } else {
            null
        }
    }


/**
 * Escapes the given value.
 * @param value: the value to escape.
 * @return String : the escaped value
 */
@InternalApi
fun urlEncode(value: String): String = PercentEncoding.SmithyLabel.encode(value)
