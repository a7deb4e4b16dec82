/*
 * Turns a DescribeEventTypes HTTP response into a response object or a thrown exception. Failed
 * statuses go to throwDescribeEventTypesError, which parses the error code and picks a modeled or
 * generic HealthException. Success bodies go to the body parser, which fills eventTypes and
 * nextToken before correctErrors and build.
 */
package aws.sdk.kotlin.services.health.serde

import aws.sdk.kotlin.services.health.model.DescribeEventTypesResponse
import aws.sdk.kotlin.services.health.model.EventType
import aws.sdk.kotlin.services.health.model.HealthException
import aws.smithy.kotlin.runtime.awsprotocol.setAseErrorMetadata
import aws.smithy.kotlin.runtime.awsprotocol.withPayload
import aws.smithy.kotlin.runtime.awsprotocol.json.RestJsonErrorDeserializer
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.DeserializationException
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeList
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonDeserializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

internal class DescribeEventTypesOperationDeserializer : HttpDeserializer.NonStreaming<DescribeEventTypesResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): DescribeEventTypesResponse {
        // This check must precede building, since the error function never returns and the parse
        // below expects a success body.
        if (!call.response.status.isSuccess()) throwDescribeEventTypesError(context, call, payload)
        val builder = DescribeEventTypesResponse.Builder()
        if (payload != null) {
            deserializeDescribeEventTypesOperationBody(builder, payload)
        }
        builder.correctErrors()
        return builder.build()
    }
}

/**
 * Always throws: the modeled error for a known code, else a HealthException with the service message.
 */
internal fun throwDescribeEventTypesError(context: ExecutionContext, call: HttpCall, payload: ByteArray?): Nothing {
    // wrappedCall carries the payload as its response body, so InvalidPaginationTokenDeserializer
    // and UnsupportedLocaleDeserializer get the same bytes through the call as through their
    // payload argument.
    val response = call.response.withPayload(payload)
    val wrappedCall = call.copy(response = response)
    val errorDetails = try {
        RestJsonErrorDeserializer.deserialize(call.response.headers, payload)
    } catch (ex: Exception) {
        // A body whose error details can't be read still throws, with the parse failure as cause
        // and null error details in the metadata.
        val err = HealthException("Failed to parse response as 'awsJson1_1' error", ex)
        setAseErrorMetadata(err, wrappedCall.response, null)
        throw err
    }
    // For example, code "InvalidPaginationToken" yields the modeled exception, while a code
    // matching neither string falls to the else branch.
    val ex: HealthException = when (errorDetails.code) {
        "InvalidPaginationToken" -> InvalidPaginationTokenDeserializer().deserialize(context, wrappedCall, payload)
        "UnsupportedLocale" -> UnsupportedLocaleDeserializer().deserialize(context, wrappedCall, payload)
        else -> HealthException(message = errorDetails.message)
    }
    setAseErrorMetadata(ex, response, errorDetails)
    throw ex
}

/**
 * Parses the success body; nextToken is copied as-is, and a member not present leaves its builder
 * value unchanged.
 */
internal fun deserializeDescribeEventTypesOperationBody(builder: DescribeEventTypesResponse.Builder, payload: ByteArray) {
    val deserializer = JsonDeserializer(payload)
    val EVENTTYPES_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("eventTypes"))
    val NEXTTOKEN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("nextToken"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(EVENTTYPES_DESCRIPTOR)
        field(NEXTTOKEN_DESCRIPTOR)
    }
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@ while (true) {
            when (findNextFieldIndex()) {
                EVENTTYPES_DESCRIPTOR.index -> builder.eventTypes =
                    deserializer.deserializeList(EVENTTYPES_DESCRIPTOR) {
                        val col0 = mutableListOf<EventType>()
                        while (hasNextElement()) {
                            // Each array slot must hold an event type object; a null slot throws
                            // DeserializationException and no partial list is assigned.
                            val el0 = if (nextHasValue()) {
                                deserializeEventTypeDocument(deserializer)
                            } else {
                                throw DeserializationException("Invalid server response, missing required field from 'eventTypes'.")
                            }
                            col0.add(el0)
                        }
                        col0
                    }
                NEXTTOKEN_DESCRIPTOR.index -> builder.nextToken = deserializeString()
                // findNextFieldIndex returns null once the closing brace is reached, which ends
                // the loop; unknown keys go to skipValue.
                null -> break@loop
                else -> skipValue()
            }
        }
    }
}
