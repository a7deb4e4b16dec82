/*
 * Turns a DescribeAffectedEntitiesForOrganization HTTP response into either a response object or a
 * thrown exception. The deserializer class checks the status first and hands failures to
 * throwDescribeAffectedEntitiesForOrganizationError. Success bodies go to the body parser, which
 * fills the builder's entities, failedSet and nextToken before correctErrors and build. Error
 * handling re-wraps the call so the modeled error deserializers can read the payload, and it
 * attaches service metadata to whatever exception it throws.
 */
package aws.sdk.kotlin.services.health.serde

import aws.sdk.kotlin.services.health.model.AffectedEntity
import aws.sdk.kotlin.services.health.model.DescribeAffectedEntitiesForOrganizationResponse
import aws.sdk.kotlin.services.health.model.HealthException
import aws.sdk.kotlin.services.health.model.OrganizationAffectedEntitiesErrorItem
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

internal class DescribeAffectedEntitiesForOrganizationOperationDeserializer : HttpDeserializer.NonStreaming<DescribeAffectedEntitiesForOrganizationResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): DescribeAffectedEntitiesForOrganizationResponse {
        // A status that isSuccess rejects never returns from here, since the error function's
        // return type is Nothing; the lines below run only for success.
        if (!call.response.status.isSuccess()) throwDescribeAffectedEntitiesForOrganizationError(context, call, payload)
        val builder = DescribeAffectedEntitiesForOrganizationResponse.Builder()
        if (payload != null) {
            deserializeDescribeAffectedEntitiesForOrganizationOperationBody(builder, payload)
        }
        // Runs whether or not a body was present, so an empty success response still passes
        // through correctErrors before build.
        builder.correctErrors()
        return builder.build()
    }
}

/**
 * Always throws: the modeled error for a known code, else a HealthException with the service message.
 */
internal fun throwDescribeAffectedEntitiesForOrganizationError(context: ExecutionContext, call: HttpCall, payload: ByteArray?): Nothing {
    // The response is rebuilt around the payload and the call is copied with it, so the call
    // handed to the modeled deserializers carries these bytes as its body.
    val response = call.response.withPayload(payload)
    val wrappedCall = call.copy(response = response)
    // Reads the error code and message from the headers and body; if that parsing throws, a
    // generic HealthException wraps the cause and carries metadata without error details.
    val errorDetails = try {
        RestJsonErrorDeserializer.deserialize(call.response.headers, payload)
    } catch (ex: Exception) {
        val err = HealthException("Failed to parse response as 'awsJson1_1' error", ex)
        setAseErrorMetadata(err, wrappedCall.response, null)
        throw err
    }
    // The code picks the exception type: for example "UnsupportedLocale" goes to
    // UnsupportedLocaleDeserializer, while a code matching neither string, such as "Throttling",
    // becomes a plain HealthException with the service message.
    val ex: HealthException = when (errorDetails.code) {
        "InvalidPaginationToken" -> InvalidPaginationTokenDeserializer().deserialize(context, wrappedCall, payload)
        "UnsupportedLocale" -> UnsupportedLocaleDeserializer().deserialize(context, wrappedCall, payload)
        else -> HealthException(message = errorDetails.message)
    }
    // Metadata is set after construction for every branch, so modeled and generic errors carry the
    // same response details.
    setAseErrorMetadata(ex, response, errorDetails)
    throw ex
}

/**
 * Reads the top-level JSON object member by member; unknown members are skipped, and a member
 * absent from the body leaves its builder property unchanged.
 */
internal fun deserializeDescribeAffectedEntitiesForOrganizationOperationBody(builder: DescribeAffectedEntitiesForOrganizationResponse.Builder, payload: ByteArray) {
    val deserializer = JsonDeserializer(payload)
    val ENTITIES_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("entities"))
    val FAILEDSET_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("failedSet"))
    val NEXTTOKEN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("nextToken"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(ENTITIES_DESCRIPTOR)
        field(FAILEDSET_DESCRIPTOR)
        field(NEXTTOKEN_DESCRIPTOR)
    }
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@ while (true) {
            when (findNextFieldIndex()) {
                ENTITIES_DESCRIPTOR.index -> builder.entities =
                    deserializer.deserializeList(ENTITIES_DESCRIPTOR) {
                        val col0 = mutableListOf<AffectedEntity>()
                        while (hasNextElement()) {
                            // A null entry inside entities fails the whole response with
                            // DeserializationException rather than being dropped, so [{...}, null]
                            // is rejected.
                            val el0 = if (nextHasValue()) {
                                deserializeAffectedEntityDocument(deserializer)
                            } else {
                                throw DeserializationException("Invalid server response, missing required field from 'entities'.")
                            }
                            col0.add(el0)
                        }
                        col0
                    }
                // failedSet follows the same rule: each non-null entry is parsed as an error item
                // and a null entry throws.
                FAILEDSET_DESCRIPTOR.index -> builder.failedSet =
                    deserializer.deserializeList(FAILEDSET_DESCRIPTOR) {
                        val col0 = mutableListOf<OrganizationAffectedEntitiesErrorItem>()
                        while (hasNextElement()) {
                            val el0 = if (nextHasValue()) {
                                deserializeOrganizationAffectedEntitiesErrorItemDocument(deserializer)
                            } else {
                                throw DeserializationException("Invalid server response, missing required field from 'failedSet'.")
                            }
                            col0.add(el0)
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
