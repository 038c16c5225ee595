/*
 * Turns the HTTP response for GetDeliveryDestinationPolicy into a response object. Non-success
 * statuses go to throwGetDeliveryDestinationPolicyError. On success, the body is read, its JSON
 * fields are filled into a builder, and the builder is passed through correctErrors before build.
 */
package aws.sdk.kotlin.services.cloudwatchlogs.serde

import aws.sdk.kotlin.services.cloudwatchlogs.model.GetDeliveryDestinationPolicyResponse
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserialize
import aws.smithy.kotlin.runtime.http.readAll
import aws.smithy.kotlin.runtime.operation.ExecutionContext

public class GetDeliveryDestinationPolicyOperationDeserializer : HttpDeserialize<GetDeliveryDestinationPolicyResponse> {
        public override suspend fun deserialize(context: ExecutionContext, call: HttpCall): GetDeliveryDestinationPolicyResponse {
            val builder = GetDeliveryDestinationPolicyResponse.Builder()
            // The error helper returns Nothing, so the code below runs only for success statuses.
            if (!call.response.status.isSuccess()) {
                throwGetDeliveryDestinationPolicyError(context, call)
            }

            val payload = call.response.body.readAll()
            // When the body is null, parsing is skipped and policy stays unset on the builder.
            if (payload != null) {
                deserializeGetDeliveryDestinationPolicyOperationBody(builder, payload)
            }

            builder.correctErrors()
            return builder.build()
        }
    }
