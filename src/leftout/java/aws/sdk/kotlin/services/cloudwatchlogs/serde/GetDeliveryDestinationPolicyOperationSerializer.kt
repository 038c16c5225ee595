/*
 * Builds the JSON request body for GetDeliveryDestinationPolicy. A descriptor for the single field
 * "deliveryDestinationName" is created on each call. The serializer opens a struct, writes that
 * field, closes the struct and returns the resulting bytes.
 */
package aws.sdk.kotlin.services.cloudwatchlogs.serde

import aws.sdk.kotlin.services.cloudwatchlogs.model.GetDeliveryDestinationPolicyRequest
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.json.JsonSerializer

internal fun serializeGetDeliveryDestinationPolicyOperationBody(context: ExecutionContext, input: GetDeliveryDestinationPolicyRequest): ByteArray {
        val serializer = JsonSerializer()
        val deliveryDestinationNameDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("deliveryDestinationName"))
        val opDescriptor = SdkObjectDescriptor.build {
            field(deliveryDestinationNameDescriptor)
        }
        val opWriter = serializer.beginStruct(opDescriptor)
        // A null deliveryDestinationName is left out entirely, which leaves the body as {}.
        input.deliveryDestinationName?.let { opWriter.field(deliveryDestinationNameDescriptor, it) }
        opWriter.endStruct()
        return serializer.toByteArray()
    }
