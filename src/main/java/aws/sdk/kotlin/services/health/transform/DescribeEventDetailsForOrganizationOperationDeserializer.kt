/*
 * Turns the HTTP reply to the organization event-details call into either a filled response or a
 * thrown exception. deserialize checks the status first. A failure status goes to
 * throwDescribeEventDetailsForOrganizationError, which never returns, so the builder is filled
 * only on success. A success body is read whole and walked field by field into the builder's
 * failedSet and successfulSet lists, then correctErrors runs before build. On failure the body is
 * read once and the call is rebuilt around the buffered bytes, so the error deserializer can read
 * them again.
 */
package aws.sdk.kotlin.services.health.transform

import aws.sdk.kotlin.services.health.model.DescribeEventDetailsForOrganizationResponse
import aws.sdk.kotlin.services.health.model.HealthException
import aws.sdk.kotlin.services.health.serde.UnsupportedLocaleDeserializer
import aws.sdk.kotlin.services.health.serde.deserializeOrganizationEventDetailsDocument
import aws.sdk.kotlin.services.health.serde.deserializeOrganizationEventDetailsErrorItemDocument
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

class DescribeEventDetailsForOrganizationOperationDeserializer : HttpDeserialize<DescribeEventDetailsForOrganizationResponse> {
    override suspend fun deserialize(context: ExecutionContext, call: HttpCall): DescribeEventDetailsForOrganizationResponse {
        val response = call.response
        if (!response.status.isSuccess()) throwDescribeEventDetailsForOrganizationError(context,call)

        val builder = DescribeEventDetailsForOrganizationResponse.Builder()
        // When readAll gives null, no field is set and the response holds only what correctErrors
        // and build supply.
        response.body.readAll()?.let { payload ->
            builder.deserializeDescribeEventDetailsForOrganizationOperationBody(payload)
        }

        // Runs after parsing so it sees every field the body did or did not set.
        builder.correctErrors()

        return builder.build()
    }
}

private suspend fun throwDescribeEventDetailsForOrganizationError(context: ExecutionContext, call: HttpCall): Nothing {
    val payload = call.response.body.readAll()
    // The body has already been read into payload, so the response and call are rebuilt around
    // those bytes for the specific error deserializer below.
    val wrappedResponse = call.response.withPayload(payload)
    val wrappedCall = call.copy(response = wrappedResponse)
    // If the error code and message cannot be parsed, a generic HealthException carries the parse
    // failure as its cause, with metadata taken from the response alone (null details).
    val errorDetails = try {
        RestJsonErrorDeserializer.deserialize(call.response.headers, payload)
    } catch (ex: Exception) {
        val err = HealthException("Failed to parse response as 'awsJson1_1' error", ex)
        err.setAseErrorMetadata(wrappedResponse, null)
        throw err
    }

    // Only the code "UnsupportedLocale" maps to its own exception type; any other code, including
    // an unknown one, becomes a plain HealthException with the server's message, and both get
    // error metadata before being thrown.
    when (errorDetails.code) {
        "UnsupportedLocale" -> {
            val deserializer = UnsupportedLocaleDeserializer()
            val err = deserializer.deserialize(context, wrappedCall, payload)
            err.setAseErrorMetadata(wrappedResponse, errorDetails)
            throw err
        }
        else -> {
            val err = HealthException(errorDetails.message)
            err.setAseErrorMetadata(wrappedResponse, errorDetails)
            throw err
        }
    }
}

private fun DescribeEventDetailsForOrganizationResponse.Builder.deserializeDescribeEventDetailsForOrganizationOperationBody(payload: ByteArray) {
    val deserializer = JsonDeserializer(payload)
    val FAILEDSET_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("failedSet"))
    val SUCCESSFULSET_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("successfulSet"))

    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(FAILEDSET_DESCRIPTOR)
        field(SUCCESSFULSET_DESCRIPTOR)
    }

    // Reads fields until findNextFieldIndex returns null at the end of the object; unknown keys
    // are passed over with skipValue, so extra server fields do not stop parsing.
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@while (true) {
            when (findNextFieldIndex()) {
                // A null element is consumed with deserializeNull and not added, so a JSON array
                // of [item, null, item] yields a two-element list.
                FAILEDSET_DESCRIPTOR.index -> failedSet = buildList {
                    deserializer.deserializeList(FAILEDSET_DESCRIPTOR) {
                        while (hasNextElement()) {
                            if (nextHasValue()) {
                                add(deserializeOrganizationEventDetailsErrorItemDocument(deserializer))
                            } else {
                                deserializeNull()
                            }
                        }
                    }
                }
                // Same null-dropping rule as failedSet, with each element parsed as an
                // event-details document.
                SUCCESSFULSET_DESCRIPTOR.index -> successfulSet = buildList {
                    deserializer.deserializeList(SUCCESSFULSET_DESCRIPTOR) {
                        while (hasNextElement()) {
                            if (nextHasValue()) {
                                add(deserializeOrganizationEventDetailsDocument(deserializer))
                            } else {
                                deserializeNull()
                            }
                        }
                    }
                }
                null -> break@loop
                else -> skipValue()
            }
        }
    }
}
