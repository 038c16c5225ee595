/*
 * Holds the body-level helpers for GetDeliveryDestinationPolicy. The first reads a success JSON
 * body into the response builder. The second turns an error response into a thrown
 * CloudWatchLogsException. The error path reads the payload once and re-attaches it to a copied
 * call, so the modeled error deserializers and the metadata step can still get at the bytes. The
 * error code parsed from the REST JSON error envelope picks a modeled exception, and any other
 * code becomes a generic exception carrying the parsed message.
 */
@file:JvmName("GetDeliveryDestinationPolicyOperationDeserializerKt")

package aws.sdk.kotlin.services.cloudwatchlogs.serde

import aws.sdk.kotlin.services.cloudwatchlogs.model.CloudWatchLogsException
import aws.sdk.kotlin.services.cloudwatchlogs.model.GetDeliveryDestinationPolicyResponse
import aws.smithy.kotlin.runtime.awsprotocol.json.RestJsonErrorDeserializer
import aws.smithy.kotlin.runtime.awsprotocol.setAseErrorMetadata
import aws.smithy.kotlin.runtime.awsprotocol.withPayload
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.readAll
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.json.JsonDeserializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

internal fun deserializeGetDeliveryDestinationPolicyOperationBody(builder: GetDeliveryDestinationPolicyResponse.Builder, payload: ByteArray) {
        val deserializer = JsonDeserializer(payload)
        val policyDescriptor = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("policy"))
        val opDescriptor = SdkObjectDescriptor.build {
            field(policyDescriptor)
        }
        // The loop walks the object's keys by descriptor index. Unrecognised keys are skipped, so
        // extra members in the response do not fail parsing. A null index marks the end of the
        // object.
        val consumer: Deserializer.FieldIterator.() -> Unit = {
            while(true) {
                when (findNextFieldIndex()) {
                    // policy is a nested struct, so it is handed to deserializePolicyDocument on
                    // the same deserializer, which continues from the current position.
                    policyDescriptor.index -> builder.policy = deserializePolicyDocument(deserializer)
                    null -> break
                    else -> skipValue()
                }
            }
        }
        deserializer.deserializeStruct(opDescriptor).consumer()
    }

internal suspend fun throwGetDeliveryDestinationPolicyError(context: ExecutionContext, call: HttpCall): Nothing {
        val payload = call.response.body.readAll()
        // The bytes just read are wrapped back into the response, and a copy of the call carries
        // them. Every downstream step uses wrappedCall or wrappedResponse for that reason.
        val wrappedResponse = call.response.withPayload(payload)
        val wrappedCall = call.copy(response = wrappedResponse)

        // If the error envelope itself cannot be parsed, a generic exception carrying the cause is
        // thrown. Its metadata comes from the response alone, with null error details.
        val errorDetails = try {
            RestJsonErrorDeserializer.deserialize(call.response.headers, payload)
        } catch (ex: Exception) {
            val parseException = CloudWatchLogsException("Failed to parse response as 'awsJson1_1' error", ex)
            setAseErrorMetadata(parseException, wrappedCall.response, null)
            throw parseException
        }

        // Map the modeled error code to its exception; unknown codes become a generic service exception
        val ex: CloudWatchLogsException = when (errorDetails.code) {
            "ValidationException" -> ValidationExceptionDeserializer().deserialize(context, wrappedCall)
            "ResourceNotFoundException" -> ResourceNotFoundExceptionDeserializer().deserialize(context, wrappedCall)
            "ServiceUnavailableException" -> ServiceUnavailableExceptionDeserializer().deserialize(context, wrappedCall)
            else -> CloudWatchLogsException(errorDetails.message)
        }

        // Error details are attached to whichever exception was chosen, the generic fallback
        // included, before it is thrown.
        setAseErrorMetadata(ex, wrappedResponse, errorDetails)
        throw ex
    }
