/*
 * Turns the HTTP response of the organization events query into a
 * DescribeEventsForOrganizationResponse, or throws a HealthException. The deserializer class
 * checks the status first. On failure, the error helper reads the body, parses the error code and
 * maps the two known codes to their own exception types. On success, the body bytes, when present,
 * are parsed into the builder field by field, and then the builder is corrected and built.
 */
package aws.sdk.kotlin.services.health.transform

import aws.sdk.kotlin.services.health.model.DescribeEventsForOrganizationResponse
import aws.sdk.kotlin.services.health.model.HealthException
import aws.sdk.kotlin.services.health.model.OrganizationEvent
import aws.sdk.kotlin.services.health.serde.InvalidPaginationTokenDeserializer
import aws.sdk.kotlin.services.health.serde.UnsupportedLocaleDeserializer
import aws.sdk.kotlin.services.health.serde.deserializeOrganizationEventDocument
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.awsprotocol.json.RestJsonErrorDeserializer
import aws.smithy.kotlin.runtime.awsprotocol.setAseErrorMetadata
import aws.smithy.kotlin.runtime.awsprotocol.withPayload
import aws.smithy.kotlin.runtime.http.HttpCall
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

internal class DescribeEventsForOrganizationOperationDeserializer : HttpDeserialize<DescribeEventsForOrganizationResponse> {
    override suspend fun deserialize(context: ExecutionContext, call: HttpCall): DescribeEventsForOrganizationResponse {
        // The error helper ends with a throw on every path, so the code below runs only for
        // success statuses.
        if (!call.response.status.isSuccess()) throwDescribeEventsForOrganizationError(context, call)
        val builder = DescribeEventsForOrganizationResponse.Builder()
        // When readAll yields null, no parsing happens and the builder keeps its defaults.
        call.response.body.readAll()?.let { deserializeDescribeEventsForOrganizationOperationBody(builder, it) }
        builder.correctErrors()
        return builder.build()
    }
}

private suspend fun throwDescribeEventsForOrganizationError(
    context: ExecutionContext,
    call: HttpCall
) {
    // Reading consumes the body, so the bytes are wrapped into a copy of the call that the
    // specific error deserializers and the metadata setter can read again.
    val payload = call.response.body.readAll()
    val wrappedResponse = call.response.withPayload(payload)
    val wrappedCall = call.copy(response = wrappedResponse)

    // If the error body cannot be parsed, a generic HealthException wraps the parse failure and
    // gets metadata with null error details.
    val errorDetails = try {
        RestJsonErrorDeserializer.deserialize(call.response.headers, payload)
    } catch (ex: Exception) {
        throw HealthException("Failed to parse response as 'awsJson1_1' error", ex)
            .also { setAseErrorMetadata(it, wrappedResponse, null) }
    }

    // Codes are matched exactly. For example, "UnsupportedLocale" goes to its own deserializer,
    // while any other code gives a generic HealthException carrying the parsed message.
    val ex: HealthException = when (errorDetails.code) {
        "InvalidPaginationToken" -> InvalidPaginationTokenDeserializer().deserialize(context, wrappedCall, payload)
        "UnsupportedLocale" -> UnsupportedLocaleDeserializer().deserialize(context, wrappedCall, payload)
        else -> HealthException(errorDetails.message)
    }
    // Metadata is attached to whichever exception was chosen, just before it is thrown.
    setAseErrorMetadata(ex, wrappedResponse, errorDetails)
    throw ex
}

private fun deserializeDescribeEventsForOrganizationOperationBody(
    builder: DescribeEventsForOrganizationResponse.Builder,
    payload: ByteArray,
) {
    val deserializer = JsonDeserializer(payload)

    // The order in which fields are registered in OBJ_DESCRIPTOR fixes the index that
    // findNextFieldIndex returns for each JSON key.
    val EVENTS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("events"))
    val NEXTTOKEN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("nextToken"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(EVENTS_DESCRIPTOR)
        field(NEXTTOKEN_DESCRIPTOR)
    }

    // Keys may arrive in any order. Unknown keys are skipped, and a null index means the object
    // has ended.
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@while (true) {
            when (findNextFieldIndex()) {
                EVENTS_DESCRIPTOR.index -> builder.events =
                    deserializer.deserializeList(EVENTS_DESCRIPTOR) {
                        // A JSON array of [event, null, event] yields a list of two events.
                        val col0 = mutableListOf<OrganizationEvent>()
                        while (hasNextElement()) {
                            // null elements are consumed but not added
                            if (nextHasValue()) {
                                val el0 = deserializeOrganizationEventDocument(deserializer)
                                col0.add(el0)
                            } else {
                                deserializeNull()
                            }
                        }
                        col0
                    }

                // The pagination token is stored so that a caller can pass it back in the next
                // request.
                NEXTTOKEN_DESCRIPTOR.index -> builder.nextToken = deserializeString()

                null -> break@loop
                else -> skipValue()
            }
        }
    }
}
