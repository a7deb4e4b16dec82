/*
 * Turns a DescribeEventAggregates HTTP response into either a thrown HealthException or filled-in
 * response builder fields. On failure, the error body is read for a code, mapped to a specific or
 * generic exception, given error metadata and thrown. On success, the JSON object is walked field
 * by field into the builder, with unknown fields skipped.
 */
package aws.sdk.kotlin.services.health.serde

import aws.sdk.kotlin.services.health.model.DescribeEventAggregatesResponse
import aws.sdk.kotlin.services.health.model.EventAggregate
import aws.sdk.kotlin.services.health.model.HealthException
import aws.smithy.kotlin.runtime.awsprotocol.setAseErrorMetadata
import aws.smithy.kotlin.runtime.awsprotocol.withPayload
import aws.smithy.kotlin.runtime.awsprotocol.json.RestJsonErrorDeserializer
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.DeserializationException
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeList
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonDeserializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

/**
 * Returns Nothing because every path ends in a throw, so callers need no code after this call.
 */
internal fun throwDescribeEventAggregatesError(context: ExecutionContext, call: HttpCall, payload: ByteArray?): Nothing {
    val response = call.response.withPayload(payload)
    // The rebuilt call carries the already-read payload, so the specific deserializer below and
    // the metadata step can read the body again.
    val wrappedCall = call.copy(response = response)
    val errorDetails = try {
        RestJsonErrorDeserializer.deserialize(call.response.headers, payload)
    } catch (ex: Exception) {
        // If the error body itself cannot be parsed, a generic exception with the parse failure as
        // its cause is thrown, with metadata from the response but no error details.
        val err = HealthException("Failed to parse response as 'awsJson1_1' error", ex)
        setAseErrorMetadata(err, wrappedCall.response, null)
        throw err
    }

    // Only the code "InvalidPaginationToken" gets its own exception type; any other code,
    // including one that is unknown or missing, becomes a plain HealthException with the server's
    // message.
    val ex: HealthException = when (errorDetails.code) {
        "InvalidPaginationToken" -> InvalidPaginationTokenDeserializer().deserialize(context, wrappedCall, payload)
        else -> HealthException(message = errorDetails.message)
    }
    // Metadata is attached after the when, so both branches get it.
    setAseErrorMetadata(ex, response, errorDetails)
    throw ex
}

internal fun deserializeDescribeEventAggregatesOperationBody(builder: DescribeEventAggregatesResponse.Builder, payload: ByteArray) {
    val deserializer = JsonDeserializer(payload)
    // The indices matched against findNextFieldIndex below come from registering these descriptors
    // in OBJ_DESCRIPTOR.
    val EVENTAGGREGATES_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("eventAggregates"))
    val NEXTTOKEN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("nextToken"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(EVENTAGGREGATES_DESCRIPTOR)
        field(NEXTTOKEN_DESCRIPTOR)
    }

    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        // Runs until findNextFieldIndex returns null, which means the object has no more fields.
        loop@ while (true) {
            when (findNextFieldIndex()) {
                // The whole list replaces builder.eventAggregates, so an empty JSON array gives an
                // empty list rather than null.
                EVENTAGGREGATES_DESCRIPTOR.index -> builder.eventAggregates =
                    deserializer.deserializeList(EVENTAGGREGATES_DESCRIPTOR) {
                        val col0 = mutableListOf<EventAggregate>()
                        while (hasNextElement()) {
                            // A null entry such as the second one in [{...}, null] fails the whole
                            // response instead of being stored.
                            val el0 = if (nextHasValue()) {
                                deserializeEventAggregateDocument(deserializer)
                            } else {
                                throw DeserializationException("Invalid server response, missing required field from 'eventAggregates'.")
                            }
                            col0.add(el0)
                        }
                        col0
                    }
                NEXTTOKEN_DESCRIPTOR.index -> builder.nextToken = deserializeString()
                // no more fields in the struct
                null -> break@loop
                else -> skipValue()
            }
        }
    }
}
