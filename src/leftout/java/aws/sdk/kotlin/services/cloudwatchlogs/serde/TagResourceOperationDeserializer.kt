/*
 * Turns a TagResource HTTP call into a response or a thrown exception. A success status yields a
 * response built from an empty builder. Any other status goes to throwTagResourceError, which
 * decodes the error code and message and then picks a modeled exception to throw.
 */
package aws.sdk.kotlin.services.cloudwatchlogs.serde

import app.attributes.AttributeMap
import errors.JsonErrorDeserializer
import aws.sdk.kotlin.services.cloudwatchlogs.model.CloudWatchLogsException
import aws.sdk.kotlin.services.cloudwatchlogs.model.TagResourceResponse
import aws.smithy.kotlin.runtime.awsprotocol.setAseErrorMetadata
import aws.smithy.kotlin.runtime.awsprotocol.withPayload
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.readAll
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer

internal class TagResourceOperationDeserializer : HttpDeserializer<TagResourceResponse> {
    override suspend fun deserialize(context: AttributeMap, call: HttpCall): TagResourceResponse {
        if (call.response.status.isSuccess()) {
            val builder = TagResourceResponse.Builder()
            builder.correctErrors()
            return builder.build()
        } else throwTagResourceError(context, call)
    }
}

// reads the error body and throws the matching modeled exception
private suspend fun throwTagResourceError(context: AttributeMap, call: HttpCall): Nothing {
    val body = call.response.body
    // The body is read once into bytes, and withPayload rebuilds the response around them. The
    // copied call then gives each per-error deserializer a body it can still read.
    val networkResponse = body.readAll()
    val wrappedResponse = call.response.withPayload(networkResponse)
    val httpCall = call.copy(response = wrappedResponse)

    val errorDetails = try {
        JsonErrorDeserializer.deserialize(call.response.headers, networkResponse)
    } catch (ex: Exception) {
        // If the error envelope cannot be parsed, a generic exception is thrown instead. It wraps
        // the cause and gets metadata with no error details.
        val exception = CloudWatchLogsException("Failed to parse response as 'awsJson1_1' error", ex)
        setAseErrorMetadata(exception, httpCall.response, null)
        throw exception
    }

    // Codes not listed here fall back to the base exception, carrying the parsed message.
    val err = when (errorDetails.code) {
        "ServiceUnavailableException" -> ServiceUnavailableExceptionDeserializer().deserialize(context, httpCall)
        "TooManyTagsException" -> TooManyTagsExceptionDeserializer().deserialize(context, httpCall)
        "InvalidParameterException" -> InvalidParameterExceptionDeserializer().deserialize(context, httpCall)
        "ResourceNotFoundException" -> ResourceNotFoundExceptionDeserializer().deserialize(context, httpCall)
        else -> CloudWatchLogsException(errorDetails.message)
    }
    // Metadata comes from the wrapped response and the parsed details, and is attached to both
    // modeled and fallback exceptions.
    setAseErrorMetadata(err, wrappedResponse, errorDetails)
    throw err
}
