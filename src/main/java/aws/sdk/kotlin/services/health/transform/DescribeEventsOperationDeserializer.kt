/*
 * Turns a DescribeEvents HTTP response into a response object or a thrown exception, using the
 * suspending HttpDeserialize interface, which reads the body itself instead of receiving a
 * payload. On success the body is read once and parsed into events and nextToken. On failure
 * throwDescribeEventsError reads the body, picks a modeled or generic HealthException from the
 * error code and attaches metadata. Null entries in the events array are dropped rather than
 * rejected.
 */
package aws.sdk.kotlin.services.health.transform

import aws.sdk.kotlin.services.health.model.DescribeEventsResponse
import aws.sdk.kotlin.services.health.model.Event
import aws.sdk.kotlin.services.health.model.HealthException
import aws.sdk.kotlin.services.health.serde.InvalidPaginationTokenDeserializer
import aws.sdk.kotlin.services.health.serde.UnsupportedLocaleDeserializer
import aws.sdk.kotlin.services.health.serde.deserializeEventDocument
import aws.smithy.kotlin.runtime.awsprotocol.json.RestJsonErrorDeserializer
import aws.smithy.kotlin.runtime.awsprotocol.setAseErrorMetadata
import aws.smithy.kotlin.runtime.awsprotocol.withPayload
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserialize
import aws.smithy.kotlin.runtime.http.readAll
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeList
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonDeserializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

internal class DescribeEventsOperationDeserializer : HttpDeserialize<DescribeEventsResponse> {
    override suspend fun deserialize(context: ExecutionContext, call: HttpCall): DescribeEventsResponse {
        // The status check comes before readAll below, so on failure the body is read only once,
        // inside throwDescribeEventsError.
        if (!call.response.status.isSuccess()) throwDescribeEventsError(context, call)
        val builder = DescribeEventsResponse.Builder()
        // If readAll yields null, parsing is skipped and the builder goes to correctErrors and
        // build with no fields set.
        call.response.body.readAll()?.let { deserializeDescribeEventsOperationBody(builder, it) }
        builder.correctErrors()
        return builder.build()
    }
}

internal suspend fun throwDescribeEventsError(context: ExecutionContext, call: HttpCall): Nothing {
    val payload = call.response.body.readAll()
    val wrappedResponse = call.response.withPayload(payload)
    // The copied call carries the read bytes as its body, so the modeled deserializers get them
    // both through the call and as payload.
    val wrappedCall = call.copy(response = wrappedResponse)
    val errorDetails = try {
        RestJsonErrorDeserializer.deserialize(call.response.headers, payload)
    } catch (ex: Exception) {
        // also runs before the throw, so the generic exception already holds its metadata, with
        // null error details, when it leaves.
        throw HealthException("Failed to parse response as 'awsJson1_1' error", ex).also {
            setAseErrorMetadata(it, wrappedResponse, null)
        }
    }
    // For example, code "UnsupportedLocale" goes to UnsupportedLocaleDeserializer; a code matching
    // neither string becomes a HealthException with the service message.
    val ex: HealthException = when (errorDetails.code) {
        "InvalidPaginationToken" -> InvalidPaginationTokenDeserializer().deserialize(context, wrappedCall, payload)
        "UnsupportedLocale" -> UnsupportedLocaleDeserializer().deserialize(context, wrappedCall, payload)
        else -> HealthException(errorDetails.message)
    }
    setAseErrorMetadata(ex, wrappedResponse, errorDetails)
    throw ex
}

/**
 * Parses a success body; members other than events and nextToken are skipped, and a member absent
 * from the JSON leaves its builder value unchanged.
 */
internal fun deserializeDescribeEventsOperationBody(builder: DescribeEventsResponse.Builder, payload: ByteArray) {
    val deserializer = JsonDeserializer(payload)
    val EVENTS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("events"))
    val NEXTTOKEN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("nextToken"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(EVENTS_DESCRIPTOR)
        field(NEXTTOKEN_DESCRIPTOR)
    }
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@ while (true) {
            when (findNextFieldIndex()) {
                EVENTS_DESCRIPTOR.index -> builder.events =
                    deserializer.deserializeList(EVENTS_DESCRIPTOR) {
                        val col0 = mutableListOf<Event>()
                        while (hasNextElement()) {
                            // Null array entries are consumed and dropped.
                            if (nextHasValue()) {
                                // So [{...}, null, {...}] yields a list of two events, unlike the
                                // other list parsers here, which throw on null.
                                col0.add(deserializeEventDocument(deserializer))
                            } else {
                                deserializeNull()
                            }
                        }
                        col0
                    }
                NEXTTOKEN_DESCRIPTOR.index -> builder.nextToken = deserializeString()
                null -> break@loop
                else -> skipValue()
            }
        }
    }
}
