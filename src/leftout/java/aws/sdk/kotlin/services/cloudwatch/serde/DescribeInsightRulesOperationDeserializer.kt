/*
 * Turns a DescribeInsightRules HTTP exchange into either a thrown CloudWatchException or a filled
 * DescribeInsightRulesResponse builder. On the error path, the body is buffered once and the call
 * is rebuilt around those bytes. The awsQuery error is then parsed, and its code picks which
 * exception is thrown. On the success path, the XML first has to be unwrapped from its
 * DescribeInsightRulesResponse/DescribeInsightRulesResult envelope. Only after that can the
 * InsightRules and NextToken fields be read from the same deserializer.
 */
package aws.sdk.kotlin.services.cloudwatch.serde

import aws.sdk.kotlin.services.cloudwatch.model.CloudWatchException
import aws.sdk.kotlin.services.cloudwatch.model.DescribeInsightRulesResponse
import aws.sdk.kotlin.services.cloudwatch.model.InsightRule
import aws.smithy.kotlin.runtime.awsprotocol.setAseErrorMetadata
import aws.smithy.kotlin.runtime.awsprotocol.withPayload
import aws.smithy.kotlin.runtime.awsprotocol.xml.parseAwsQueryErrorResponse
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.readAll
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.DeserializationException
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeList
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.xml.XmlDeserializer
import aws.smithy.kotlin.runtime.serde.xml.XmlNamespace
import aws.smithy.kotlin.runtime.serde.xml.XmlSerialName

/**
 * Declared to return Nothing because every path through it ends in a throw.
 */
private suspend fun throwDescribeInsightRulesError(
    context: ExecutionContext,
    call: HttpCall
): Nothing {
    // The body is read in full here, and the copied call carries these bytes, so the error
    // deserializer below works from the buffered payload.
    val payload = call.response.body.readAll()
    val wrappedResponse = call.response.withPayload(payload)
    val wrappedCall = call.copy(response = wrappedResponse)
    val errorDetails = try {
        // A null payload becomes an IllegalStateException that the catch below wraps like any
        // other parse failure.
        checkNotNull(payload) { "unable to parse error from empty response" }
        parseAwsQueryErrorResponse(payload)
    } catch (ex: Exception) {
        val err = CloudWatchException("Failed to parse response as 'awsQuery' error", ex)
        // No error details could be parsed, so null is passed and the metadata comes from the
        // response alone.
        setAseErrorMetadata(err, wrappedCall.response, null)
        throw err
    }

    // Only InvalidNextToken has its own deserializer. Every other code, including unrecognised
    // ones, yields a plain CloudWatchException with the parsed message.
    when (errorDetails.code) {
        "InvalidNextToken" -> {
            val deserializer = InvalidNextTokenDeserializer()
            val err = deserializer.deserialize(context, wrappedCall) as CloudWatchException
            setAseErrorMetadata(err, wrappedResponse, errorDetails)
            throw err
        }
        else -> {
            val err = CloudWatchException(errorDetails.message)
            setAseErrorMetadata(err, wrappedResponse, errorDetails)
            throw err
        }
    }
}

/**
 * Fields missing from the payload leave the builder's existing values unchanged.
 */
private fun deserializeDescribeInsightRulesOperationBody(builder: DescribeInsightRulesResponse.Builder, payload: ByteArray) {

    val deserializer = XmlDeserializer(payload)

    // the result members are wrapped in a DescribeInsightRulesResult element
    val DESCRIBEINSIGHTRULESRESULT_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, XmlSerialName("DescribeInsightRulesResult"))
    val WRAPPER_DESCRIPTOR = SdkObjectDescriptor.build {
        trait(XmlSerialName("DescribeInsightRulesResponse"))
        field(DESCRIBEINSIGHTRULESRESULT_DESCRIPTOR)
    }
    // Asking the wrapper for its next field moves the reader inside DescribeInsightRulesResult.
    // Any other first child means the payload does not have the expected shape.
    if (deserializer.deserializeStruct(WRAPPER_DESCRIPTOR).findNextFieldIndex() != DESCRIBEINSIGHTRULESRESULT_DESCRIPTOR.index) {
        throw DeserializationException("failed to unwrap DescribeInsightRules response")
    }

    val INSIGHTRULES_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, XmlSerialName("InsightRules"))
    val NEXTTOKEN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, XmlSerialName("NextToken"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        trait(XmlNamespace("http://monitoring.amazonaws.com/doc/2010-08-01/"))
        trait(XmlSerialName("DescribeInsightRulesResult"))
        field(INSIGHTRULES_DESCRIPTOR)
        field(NEXTTOKEN_DESCRIPTOR)
    }

    // Fields are read in whatever order they appear until findNextFieldIndex returns null at the
    // end of the struct. Unknown elements are skipped.
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@while (true) {
            when (findNextFieldIndex()) {
                INSIGHTRULES_DESCRIPTOR.index -> builder.insightRules =
                    deserializer.deserializeList(INSIGHTRULES_DESCRIPTOR) {
                        val list = ArrayList<InsightRule>()
                        while (hasNextElement()) {
                            // Nil entries are consumed and dropped, so with three entries where
                            // the middle one is nil the list holds two rules.
                            val element = if (nextHasValue()) { deserializeInsightRuleDocument(deserializer) } else { deserializeNull(); continue }
                            list.add(element)
                        }
                        list
                    }
                // A later request can send this value back as its nextToken, which the request
                // body encoder writes as the NextToken form field.
                NEXTTOKEN_DESCRIPTOR.index -> builder.nextToken = deserializeString()
                null -> break@loop
                else -> skipValue()
            }
        }
    }
}
