/*
 * Turns a DescribeEventAggregates HTTP response into either a thrown HealthException or values on
 * a response builder. On the error path the whole body is read once and the call is rebuilt around
 * those buffered bytes. The error code is then parsed, and one known code is routed to its own
 * deserializer. Every other code becomes a generic HealthException. On the success path the JSON
 * object is walked field by field to fill eventAggregates and nextToken.
 */
package aws.sdk.kotlin.services.health.transform

import aws.sdk.kotlin.services.health.model.DescribeEventAggregatesResponse
import aws.sdk.kotlin.services.health.model.EventAggregate
import aws.sdk.kotlin.services.health.model.HealthException
import aws.sdk.kotlin.services.health.serde.InvalidPaginationTokenDeserializer
import aws.sdk.kotlin.services.health.serde.deserializeEventAggregateDocument
import aws.smithy.kotlin.runtime.awsprotocol.setAseErrorMetadata
import aws.smithy.kotlin.runtime.awsprotocol.withPayload
import aws.smithy.kotlin.runtime.awsprotocol.json.RestJsonErrorDeserializer
import aws.smithy.kotlin.runtime.http.readAll
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeList
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonDeserializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

internal suspend fun throwDescribeEventAggregatesError(context: ExecutionContext, call: HttpCall): Nothing {
    val payload = call.response.body.readAll() // load entire payload into memory
    // readAll consumes the body stream, so this copy carries the buffered bytes for the error
    // deserializer and for the metadata calls below.
    val wrappedCall = call.copy(response = call.response.withPayload(payload))
    val errorDetails = try {
        RestJsonErrorDeserializer.deserialize(call.response.headers, payload)
    } catch (ex: Exception) {
        // Even when the error envelope cannot be parsed, the exception still gets response
        // metadata; null is passed because no error details exist.
        throw HealthException("Failed to parse response as 'awsJson1_1' error", ex).also {
            it.setAseErrorMetadata(wrappedCall.response, null)
        }
    }

    // Only the code "InvalidPaginationToken" has a dedicated deserializer; any other code,
    // including one this client does not know, throws a HealthException carrying the parsed
    // message.
    val deserializer = when {
        errorDetails.code == "InvalidPaginationToken" -> InvalidPaginationTokenDeserializer()
        else -> {
            val ex = HealthException(errorDetails.message)
            ex.setAseErrorMetadata(wrappedCall.response, errorDetails)
            throw ex
        }
    }

    val exception: HealthException = deserializer.deserialize(context, wrappedCall, payload)
    // Metadata is attached after deserialization, so the specific exception carries the same code
    // and response details as the generic one.
    exception.setAseErrorMetadata(wrappedCall.response, errorDetails)
    throw exception
}

internal fun deserializeDescribeEventAggregatesOperationBody(builder: DescribeEventAggregatesResponse.Builder, payload: ByteArray) {
    val deserializer = JsonDeserializer(payload)
    // The descriptors are rebuilt on every call; findNextFieldIndex reports a key by its
    // descriptor's index, which comes from registration in OBJ_DESCRIPTOR.
    val EVENTAGGREGATES_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("eventAggregates"))
    val NEXTTOKEN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("nextToken"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(EVENTAGGREGATES_DESCRIPTOR)
        field(NEXTTOKEN_DESCRIPTOR)
    }
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        // The loop ends when findNextFieldIndex returns null at the end of the object, and the
        // else branch skips unrecognised keys rather than failing.
        loop@while (true) {
            when (findNextFieldIndex()) {
                EVENTAGGREGATES_DESCRIPTOR.index -> builder.eventAggregates =
                    deserializer.deserializeList(EVENTAGGREGATES_DESCRIPTOR) {
                        val col0 = mutableListOf<EventAggregate>()
                        while (hasNextElement()) {
                            // Null array entries are consumed and dropped, so [a, null, b] yields
                            // a two-element list.
                            val el0 = if (nextHasValue()) {
                                deserializeEventAggregateDocument(deserializer)
                            } else {
                                deserializeNull()
                                continue
                            }
                            col0.add(el0)
                        }
                        col0
                    }
                // A repeated key overwrites the earlier value on the builder.
                NEXTTOKEN_DESCRIPTOR.index -> builder.nextToken = deserializeString()
                null -> break@loop
                else -> skipValue()
            }
        }
    }
}
