/*
 * Serializes a TagLogGroupRequest into a JSON object body with the keys logGroupName and tags,
 * using field descriptors built on each call, and returns the encoded bytes.
 */
package aws.sdk.kotlin.services.cloudwatchlogs.serde

import app.attributes.AttributeMap
import aws.sdk.kotlin.services.cloudwatchlogs.model.TagLogGroupRequest
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.json.JsonSerializer

private fun serializeTagLogGroupOperationBody(
    context: AttributeMap,
    input: TagLogGroupRequest,
): ByteArray {
    val serializer = JsonSerializer()
    val logGroupNameDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("logGroupName"))
    val tagsDescriptor = SdkFieldDescriptor(SerialKind.Map, JsonSerialName("tags"))
    val objDescriptor = SdkObjectDescriptor.build {
        field(logGroupNameDescriptor)
        field(tagsDescriptor)
    }
    serializer.beginStruct(objDescriptor).apply {
        // A null logGroupName leaves the key out entirely rather than writing a JSON null.
        input.logGroupName?.let { field(logGroupNameDescriptor, it) }
        // A null tags map is skipped, but an empty map still reaches mapField, so the tags key is
        // written with no entries.
        input.tags?.let { rField ->
            mapField(tagsDescriptor) {
                for ((key, value) in rField) {
                    // Entries are written in the map's own iteration order.
                    entry(key, value)
                }
            }
        }
    }.endStruct()
    return serializer.toByteArray()
}
