@file:JvmName("DisableHealthServiceAccessForOrganizationOperationDeserializerKt")

package aws.sdk.kotlin.services.health.transform

import aws.sdk.kotlin.services.health.model.HealthException
import aws.sdk.kotlin.services.health.serde.ConcurrentModificationExceptionDeserializer
import aws.smithy.kotlin.runtime.awsprotocol.json.RestJsonErrorDeserializer
import aws.smithy.kotlin.runtime.awsprotocol.setAseErrorMetadata
import aws.smithy.kotlin.runtime.awsprotocol.withPayload
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.readAll
import aws.smithy.kotlin.runtime.operation.ExecutionContext

internal suspend fun throwDisableHealthServiceAccessForOrganizationError(context: ExecutionContext, call: HttpCall): Nothing {
    // The body stream is read once into memory, so wrappedResponse and wrappedCall carry the
    // buffered bytes for every later reader.
    val payload = call.response.body.readAll()
    val wrappedResponse = call.response.withPayload(payload)
    val wrappedCall = call.copy(response = wrappedResponse)
    val errorDetails = try {
        RestJsonErrorDeserializer.deserialize(call.response.headers, payload)
    } catch (ex: Exception) {
        // invalid error or the response was not a proper error so construct
        // a place-holder with the deserialization failure.
        throw HealthException("Failed to parse response as 'awsJson1_1' error", ex).also {
            // No error details were parsed, so metadata is set from the raw response only.
            setAseErrorMetadata(it, wrappedResponse, null)
        }
    }

    // Only ConcurrentModificationException maps to its own type; any other code, including null,
    // becomes a generic HealthException with the server message.
    when (errorDetails.code) {
        // Error ConcurrentModificationException
        "ConcurrentModificationException" -> {
            val deserializer = ConcurrentModificationExceptionDeserializer()
            throw deserializer.deserialize(context, wrappedCall, payload).also {
                setAseErrorMetadata(it, wrappedResponse, errorDetails)
            }
        }
        else -> {
            throw HealthException(errorDetails.message).also {
                setAseErrorMetadata(it, wrappedResponse, errorDetails)
            }
        }
    }
}
