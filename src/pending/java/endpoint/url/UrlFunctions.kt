package endpoint.url

import app.text.ensureSuffix
import aws.smithy.kotlin.runtime.d_2
import aws.smithy.kotlin.runtime.net.c_2
import aws.smithy.kotlin.runtime.net.e_2
import aws.smithy.kotlin.runtime.net.m_2
import aws.smithy.kotlin.runtime.net.url.b_2

/**
 * A null hostname gives false; when dotted, every piece between dots, including empty ones, must
 * pass m_2.g.
 */
@d_2
fun isValidHostname(hostname: String?, dotted: Boolean): Boolean =
    hostname?.let { h ->
        if (!dotted) m_2.g(h)
        else h.split('.').all { m_2.g(it) }
    } ?: false

/**
 * Null input, or any exception while parsing, yields null rather than propagating.
 */
@d_2
fun parseUrl(input: String?): Url? =
    input?.let { url ->
        val parsed = try {
            b_2.b_3.d(b_2.j, url, null, 2, null)
        } catch (ex: Exception) {
            return@let null
        }
        val authority = buildString {
            append(e_2.c(parsed.d()))
            // the port is only written when it differs from the scheme's default
            if (parsed.g() != parsed.i().j()) {
                append(":${parsed.g()}")
            }
        }
        val normalizedPath = parsed.f().toString().ensureSuffix("/")
        Url(
            scheme = parsed.i().k(),
            authority = authority,
            path = parsed.f().toString(),
            normalizedPath = normalizedPath,
            isIp = parsed.d() is c_2.c_3,
        )
    }

/**
 * Null input, start >= end, or end past the length gives null.
 */
@d_2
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
@d_2
fun urlEncode(value: String): String = aws.smithy.kotlin.runtime.text.encoding.e_2.h.i().a(value)
