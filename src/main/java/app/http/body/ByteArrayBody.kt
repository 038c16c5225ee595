/*
 * Serves a fixed byte array as an HTTP body and reports its size, computed once, as the content
 * length.
 */
package app.http.body

import aws.smithy.kotlin.runtime.http.HttpBody

class ByteArrayBody(private val bytes: ByteArray) : HttpBody.Bytes() {
    private val length = bytes.size.toLong()

    override val contentLength: Long get() = length
    override fun bytes(): ByteArray = bytes
}
