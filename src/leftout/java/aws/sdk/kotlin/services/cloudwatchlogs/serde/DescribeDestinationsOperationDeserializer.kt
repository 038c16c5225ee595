/*
 * Turns an HTTP response for the DescribeDestinations call into a DescribeDestinationsResponse, or
 * into a thrown exception. Any non-success status takes the error path, which reads the body once,
 * parses the error code and either hands off to an error-specific deserializer or builds a generic
 * CloudWatchLogsException. A successful body is read into a builder by the JSON struct loop, and
 * then correctErrors runs before build.
 */
package aws.sdk.kotlin.services.cloudwatchlogs.serde

import aws.sdk.kotlin.services.cloudwatchlogs.model.CloudWatchLogsException
import aws.sdk.kotlin.services.cloudwatchlogs.model.DescribeDestinationsResponse
import aws.sdk.kotlin.services.cloudwatchlogs.model.Destination
import aws.smithy.kotlin.runtime.awsprotocol.setAseErrorMetadata
import aws.smithy.kotlin.runtime.awsprotocol.withPayload
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserialize
import aws.smithy.kotlin.runtime.http.readAll
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeList
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonDeserializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import execution.ExecutionContext
import jsonerror.JsonErrorDeserializer

class DescribeDestinationsOperationDeserializer : HttpDeserialize<DescribeDestinationsResponse> {
    override suspend fun deserialize(context: ExecutionContext, call: HttpCall): DescribeDestinationsResponse {
        if (!call.response.status.isSuccess()) {
            // The error helper returns Nothing, so the success path below only runs for success
            // statuses.
            throwDescribeDestinationsError(context, call)
        }

        val builder = DescribeDestinationsResponse.Builder()
        // A null body skips parsing and leaves the builder with no fields set.
        call.response.body.readAll()?.let { deserializeDescribeDestinationsOperationBody(builder, it) }
        builder.correctErrors()
        return builder.build()
    }
}

private suspend fun throwDescribeDestinationsError(context: ExecutionContext, call: HttpCall): Nothing {
    val payload = call.response.body.readAll()
    // The payload has already been read from the body, so the response is rewrapped with those
    // bytes, and the per-code deserializers then receive a call whose body still holds them.
    val wrappedResponse = call.response.withPayload(payload)
    val wrappedCall = call.copy(response = wrappedResponse)

    val errorDetails = try {
        JsonErrorDeserializer.deserialize(call.response.headers, payload)
    } catch (ex: Exception) {
        // If the error body itself cannot be parsed, a generic service exception is thrown with
        // the parse failure as its cause.
        val err = CloudWatchLogsException("Failed to parse response as 'awsJson1_1' error", ex)
        setAseErrorMetadata(err, wrappedCall.response, null)
        throw err
    }

    // Only the two listed codes map to specific exception types, and every other code falls back
    // to a generic exception that carries the parsed message.
    val exception = when (errorDetails.code) {
        "InvalidParameterException" -> InvalidParameterExceptionDeserializer().deserialize(context, wrappedCall)
        "ServiceUnavailableException" -> ServiceUnavailableExceptionDeserializer().deserialize(context, wrappedCall)
        else -> CloudWatchLogsException(errorDetails.message)
    }

    setAseErrorMetadata(exception, wrappedResponse, errorDetails)
    throw exception
}

private fun deserializeDescribeDestinationsOperationBody(builder: DescribeDestinationsResponse.Builder, payload: ByteArray) {
    val deserializer = JsonDeserializer(payload)

    val field0 = SdkFieldDescriptor(SerialKind.List, JsonSerialName("destinations"))
    val field1 = SdkFieldDescriptor(SerialKind.String, JsonSerialName("nextToken"))
    val objDescriptor = SdkObjectDescriptor.build {
        field(field0)
        field(field1)
    }

    // findNextFieldIndex yields a descriptor index for a known key, null at the end of the object,
    // and some other value for an unknown key, which skipValue then discards.
    deserializer.deserializeStruct(objDescriptor) {
        loop@while (true) {
            when (findNextFieldIndex()) {
                field0.index -> {
                    // The list is built locally and assigned in one step, so a payload of [d1,
                    // null, d2] sets destinations to a list of 2.
                    val col1 = mutableListOf<Destination>()
                    deserializer.deserializeList(field0) {
                        while (hasNextElement()) {
                            // null elements are consumed and left out of the list
                            if (!nextHasValue()) {
                                deserializeNull()
                                continue
                            }
                            val el0 = deserializeDestinationDocument(deserializer)
                            col1.add(el0)
                        }
                    }
                    builder.destinations = col1
                }
                field1.index -> builder.nextToken = deserializeString()
                null -> break@loop
                else -> skipValue()
            }
        }
    }
}
