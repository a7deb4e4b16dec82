/*
 * Reads DescribeHealthServiceStatusForOrganization replies. A failed reply becomes a thrown
 * HealthException that carries response metadata. A JSON success body fills a response builder,
 * which keeps the one field it knows.
 */
package aws.sdk.kotlin.services.health.transform

import aws.sdk.kotlin.services.health.model.DescribeHealthServiceStatusForOrganizationResponse
import aws.sdk.kotlin.services.health.model.HealthException
import aws.smithy.kotlin.runtime.awsprotocol.setAseErrorMetadata
import aws.smithy.kotlin.runtime.awsprotocol.withPayload
import aws.smithy.kotlin.runtime.awsprotocol.json.RestJsonErrorDeserializer
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.readAll
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonDeserializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

internal suspend fun throwDescribeHealthServiceStatusForOrganizationError(context: ExecutionContext, call: HttpCall): Nothing {
    // The body is read here once, and wrappedResponse carries these bytes so that the metadata
    // step gets them along with the response.
    val payload = call.response.body.readAll()
    val wrappedResponse = call.response.withPayload(payload)
    call.copy(response = wrappedResponse)

    val errorDetails = try {
        RestJsonErrorDeserializer.deserialize(call.response.headers, payload)
    } catch (ex: Exception) {
        // A body that can't be parsed still ends in a HealthException, with the parse error as its
        // cause and no error details in the metadata.
        throw HealthException("Failed to parse response as 'awsJson1_1' error", ex).also {
            setAseErrorMetadata(it, wrappedResponse, null)
        }
    }

    // No error code has its own branch, so every code, including an absent one, gives a plain
    // HealthException with the parsed message.
    val ex = when (errorDetails.code) {
        else -> HealthException(errorDetails.message)
    }

    setAseErrorMetadata(ex, wrappedResponse, errorDetails)
    throw ex
}

internal fun deserializeDescribeHealthServiceStatusForOrganizationOperationBody(builder: DescribeHealthServiceStatusForOrganizationResponse.Builder, payload: ByteArray) {
    val deserializer = JsonDeserializer(payload)

    val HEALTHSERVICEACCESSSTATUSFORORGANIZATION_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("healthServiceAccessStatusForOrganization"))

    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(HEALTHSERVICEACCESSSTATUSFORORGANIZATION_DESCRIPTOR)
    }

    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@while (true) {
            // A null index ends the loop and any other unknown index is skipped, so
            // {"healthServiceAccessStatusForOrganization":"abc","x":1} sets only the status, to
            // abc.
            when (findNextFieldIndex()) {
                HEALTHSERVICEACCESSSTATUSFORORGANIZATION_DESCRIPTOR.index -> builder.healthServiceAccessStatusForOrganization = deserializeString()
                null -> break@loop
                else -> skipValue()
            }
        }
    }
}
