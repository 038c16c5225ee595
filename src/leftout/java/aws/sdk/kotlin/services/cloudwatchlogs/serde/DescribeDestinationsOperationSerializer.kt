/*
 * Serializes a DescribeDestinationsRequest into a JSON body with the optional keys
 * "DestinationNamePrefix", "limit" and "nextToken", using the same descriptor-then-struct pattern.
 */
package aws.sdk.kotlin.services.cloudwatchlogs.serde

import aws.sdk.kotlin.services.cloudwatchlogs.model.DescribeDestinationsRequest
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.json.JsonSerializer
import execution.ExecutionContext

internal fun serializeDescribeDestinationsOperationBody(context: ExecutionContext, input: DescribeDestinationsRequest): ByteArray {
    val serializer = JsonSerializer()

    val field0 = SdkFieldDescriptor(SerialKind.String, JsonSerialName("DestinationNamePrefix"))
    val field1 = SdkFieldDescriptor(SerialKind.Integer, JsonSerialName("limit"))
    val field2 = SdkFieldDescriptor(SerialKind.String, JsonSerialName("nextToken"))
    val objDescriptor = SdkObjectDescriptor.build {
        field(field0)
        field(field1)
        field(field2)
    }

    // Each null property is omitted, so a request with only the prefix "app" produces a body
    // containing just the "DestinationNamePrefix" key.
    val struct = serializer.beginStruct(objDescriptor)
    input.destinationNamePrefix?.let {
        struct.field(field0, it)
    }
    input.limit?.let {
        struct.field(field1, it)
    }
    input.nextToken?.let {
        struct.field(field2, it)
    }
    struct.endStruct()
    return serializer.toByteArray()
}
