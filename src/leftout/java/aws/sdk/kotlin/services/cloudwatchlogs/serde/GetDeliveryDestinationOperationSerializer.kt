/*
 * Builds the JSON request body for GetDeliveryDestination. Each call makes a one-field object
 * descriptor for "name", opens a struct on a fresh JsonSerializer, writes the field, closes the
 * struct and returns the encoded bytes.
 */
package aws.sdk.kotlin.services.cloudwatchlogs.serde

import aws.sdk.kotlin.services.cloudwatchlogs.model.GetDeliveryDestinationRequest
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.json.JsonSerializer

internal fun serializeGetDeliveryDestinationOperationBody(context: ExecutionContext, input: GetDeliveryDestinationRequest): ByteArray {
        val serializer = JsonSerializer()
        val nameDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("name"))
        val opDescriptor = SdkObjectDescriptor.build {
            field(nameDescriptor)
        }
        val opWriter = serializer.beginStruct(opDescriptor)
        // The field is written only when name is non-null, so a request without a name serializes
        // as an empty JSON object, {}, and not as a null member.
        input.name?.let { opWriter.field(nameDescriptor, it) }
        opWriter.endStruct()
        return serializer.toByteArray()
    }
