/*
 * Builds the DescribeInsightRules request as a POST to the root path, with a form-encoded body
 * produced by serializeDescribeInsightRulesOperationBody.
 */
package aws.sdk.kotlin.services.cloudwatch.serde

import aws.sdk.kotlin.services.cloudwatch.model.DescribeInsightRulesRequest
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerialize
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.http.request.url
import aws.smithy.kotlin.runtime.operation.ExecutionContext

internal class DescribeInsightRulesOperationSerializer : HttpSerialize<DescribeInsightRulesRequest> {
    override suspend fun serialize(context: ExecutionContext, input: DescribeInsightRulesRequest): HttpRequestBuilder {
        return HttpRequestBuilder().apply {
            method = HttpMethod.POST
            url {
                path.encoded = "/"
            }
            body = HttpBody.fromBytes(serializeDescribeInsightRulesOperationBody(context, input))
            // setMissing keeps any Content-Type that is already set, and the header is skipped
            // when the body is HttpBody.Empty.
            if (body !is HttpBody.Empty) {
                headers.setMissing("Content-Type", "application/x-www-form-urlencoded")
            }
        }
    }
}
