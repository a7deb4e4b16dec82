/*
 * Turns the HTTP reply of the Health DescribeEventDetails call into either a
 * DescribeEventDetailsResponse or a thrown exception. The class's deserialize checks the status
 * first and hands any non-success reply to throwDescribeEventDetailsError, which never returns. On
 * success the body is read into bytes and passed, with a response builder, to
 * deserializeDescribeEventDetailsOperationBody, which fills the failedSet and successfulSet lists.
 * The builder is then corrected and built.
 */
package aws.sdk.kotlin.services.health.transform

import aws.sdk.kotlin.services.health.model.DescribeEventDetailsResponse
import aws.sdk.kotlin.services.health.model.EventDetails
import aws.sdk.kotlin.services.health.model.EventDetailsErrorItem
import aws.sdk.kotlin.services.health.model.HealthException
import aws.sdk.kotlin.services.health.serde.UnsupportedLocaleDeserializer
import aws.sdk.kotlin.services.health.serde.deserializeEventDetailsDocument
import aws.sdk.kotlin.services.health.serde.deserializeEventDetailsErrorItemDocument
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

class DescribeEventDetailsOperationDeserializer : HttpDeserialize<DescribeEventDetailsResponse> {
    override suspend fun deserialize(context: ExecutionContext, call: HttpCall): DescribeEventDetailsResponse {
        // The error function returns Nothing, so the lines below run only for success statuses.
        if (!call.response.status.isSuccess()) throwDescribeEventDetailsError(context, call)
        val builder = DescribeEventDetailsResponse.Builder()
        // When readAll gives null there is no body to parse, and the builder goes straight to
        // correctErrors and build untouched.
        call.response.body.readAll()?.let { deserializeDescribeEventDetailsOperationBody(builder, it) }
        builder.correctErrors()
        return builder.build()
    }
}

internal suspend fun throwDescribeEventDetailsError(context: ExecutionContext, call: HttpCall): Nothing {
    // The body is read once and put back into a wrapped response, so the modeled-error
    // deserializer and the error metadata see the same bytes the error parser used.
    val payload = call.response.body.readAll()
    val wrappedResponse = call.response.withPayload(payload)
    val wrappedCall = call.copy(response = wrappedResponse)

    // If the payload cannot be parsed as an error at all, a HealthException carrying the cause is
    // thrown, with null error details passed to the metadata.
    val errorDetails = try {
        RestJsonErrorDeserializer.deserialize(call.response.headers, payload)
    } catch (ex: Exception) {
        val err = HealthException("Failed to parse response as 'awsJson1_1' error", ex)
        setAseErrorMetadata(err, wrappedResponse, null)
        throw err
    }

    // Map the service error code to its modeled exception, otherwise fall back to the generic one
    when {
        // A code of "UnsupportedLocale" builds the modeled exception from the wrapped call and
        // payload. Any other code, including an unknown one, becomes a HealthException with the
        // service's message.
        errorDetails.code == "UnsupportedLocale" -> {
            val deserializer = UnsupportedLocaleDeserializer()
            val e = deserializer.deserialize(context, wrappedCall, payload)
            setAseErrorMetadata(e, wrappedResponse, errorDetails)
            throw e
        }

        else -> {
            val err = HealthException(errorDetails.message)
            setAseErrorMetadata(err, wrappedResponse, errorDetails)
            throw err
        }
    }
}

internal fun deserializeDescribeEventDetailsOperationBody(builder: DescribeEventDetailsResponse.Builder, payload: ByteArray) {
    val deserializer = JsonDeserializer(payload)
    // Each descriptor's index is what findNextFieldIndex returns for its JSON key, so the when
    // branches below match by these descriptors.
    val FAILEDSET_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("failedSet"))
    val SUCCESSFULSET_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("successfulSet"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(FAILEDSET_DESCRIPTOR)
        field(SUCCESSFULSET_DESCRIPTOR)
    }
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        // Fields are read in whatever order the JSON gives them. A null from findNextFieldIndex
        // marks the end of the object, and unrecognised keys are skipped rather than failing.
        loop@ while (true) {
            when (findNextFieldIndex()) {
                FAILEDSET_DESCRIPTOR.index -> builder.failedSet =
                    deserializer.deserializeList(FAILEDSET_DESCRIPTOR) {
                        val col0 = mutableListOf<EventDetailsErrorItem>()
                        // JSON null elements are consumed by deserializeNull and dropped, so a
                        // list of a, null and b yields two items.
                        while (hasNextElement()) {
                            if (nextHasValue()) {
                                val el0 = deserializeEventDetailsErrorItemDocument(deserializer)
                                col0.add(el0)
                                continue
                            }
                            deserializeNull()
                        }
                        col0
                    }
                SUCCESSFULSET_DESCRIPTOR.index -> builder.successfulSet =
                    deserializer.deserializeList(SUCCESSFULSET_DESCRIPTOR) {
                        val col0 = mutableListOf<EventDetails>()
                        // The same null-dropping rule as failedSet applies here, with each
                        // non-null element parsed by deserializeEventDetailsDocument.
                        while (hasNextElement()) {
                            if (nextHasValue()) {
                                val el0 = deserializeEventDetailsDocument(deserializer)
                                col0.add(el0)
                                continue
                            }
                            deserializeNull()
                        }
                        col0
                    }
                null -> break@loop
                else -> skipValue()
            }
        }
    }
}
