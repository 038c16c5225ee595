/*
 * Serializes a DescribeDeliverySourcesRequest into a JSON request body holding the optional keys
 * "limit" and "nextToken". The field descriptors are built first and then registered in the object
 * descriptor that beginStruct uses.
 */
package aws.sdk.kotlin.services.cloudwatchlogs.serde

import aws.sdk.kotlin.services.cloudwatchlogs.model.DescribeDeliverySourcesRequest
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.json.JsonSerializer
import execution.ExecutionContext

internal fun serializeDescribeDeliverySourcesOperationBody(context: ExecutionContext, input: DescribeDeliverySourcesRequest): ByteArray {
    val serializer = JsonSerializer()

    val field0 = SdkFieldDescriptor(SerialKind.Integer, JsonSerialName("limit"))
    val field1 = SdkFieldDescriptor(SerialKind.String, JsonSerialName("nextToken"))
    val objDescriptor = SdkObjectDescriptor.build {
        field(field0)
        field(field1)
    }

    val struct = serializer.beginStruct(objDescriptor)
    // A property is written only when it is non-null, so a request with limit 50 and no token
    // yields only the "limit" key.
    input.limit?.let {
        struct.field(field0, it)
    }
    input.nextToken?.let {
        struct.field(field1, it)
    }
    struct.endStruct()
    return serializer.toByteArray()
}
