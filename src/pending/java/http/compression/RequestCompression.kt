package http.compression

import aws.smithy.kotlin.runtime.compression.a_2
import aws.smithy.kotlin.runtime.http.o_2
import aws.smithy.kotlin.runtime.http.request.e_2

fun a_2.compressRequest(request: aws.smithy.kotlin.runtime.http.request.a_2): aws.smithy.kotlin.runtime.http.request.a_2 {
    // When o_2.b gives null, the original request is returned without Content-Encoding.
    val contentBody = o_2.b(request.b()) ?: return request
    val builder = e_2.c(request)
    builder.i(o_2.d(this.a(contentBody)))
    builder.e().b("Content-Encoding", this.contentEncoding)
    return builder.b()
}
