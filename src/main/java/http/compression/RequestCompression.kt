/*
 * Compresses an HTTP request body with the receiving algorithm and tags the request with that
 * algorithm's Content-Encoding header.
 */
package http.compression

import aws.smithy.kotlin.runtime.InternalApi
import aws.smithy.kotlin.runtime.compression.CompressionAlgorithm
import aws.smithy.kotlin.runtime.http.request.HttpRequest
import aws.smithy.kotlin.runtime.http.request.toBuilder
import aws.smithy.kotlin.runtime.http.toByteStream
import aws.smithy.kotlin.runtime.http.toHttpBody

@OptIn(InternalApi::class)
fun CompressionAlgorithm.compressRequest(request: HttpRequest): HttpRequest {
    // When the body has no byte stream, the original request is returned without Content-Encoding.
    val contentBody = request.body.toByteStream() ?: return request
    val builder = request.toBuilder()
    builder.body = compress(contentBody).toHttpBody()
    // append adds to any Content-Encoding values already present rather than replacing them, so
    // earlier encodings stay listed before this one.
    builder.headers.append("Content-Encoding", contentEncoding)
    return builder.build()
}
