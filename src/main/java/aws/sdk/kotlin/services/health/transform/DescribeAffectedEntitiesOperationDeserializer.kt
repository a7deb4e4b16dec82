/*
 * Turns the HTTP response of the DescribeAffectedEntities call into a
 * DescribeAffectedEntitiesResponse, or throws a Health exception when the status is not a success.
 * On success the body is read as JSON, and its entities list and nextToken are copied into a
 * response builder. On failure the body is read once and then reused both to pick a modeled
 * exception and to attach error metadata.
 */
package aws.sdk.kotlin.services.health.transform

import aws.sdk.kotlin.services.health.model.AffectedEntity
import aws.sdk.kotlin.services.health.model.DescribeAffectedEntitiesResponse
import aws.sdk.kotlin.services.health.model.HealthException
import aws.sdk.kotlin.services.health.serde.InvalidPaginationTokenDeserializer
import aws.sdk.kotlin.services.health.serde.UnsupportedLocaleDeserializer
import aws.sdk.kotlin.services.health.serde.deserializeAffectedEntityDocument
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.awsprotocol.setAseErrorMetadata
import aws.smithy.kotlin.runtime.awsprotocol.withPayload
import aws.smithy.kotlin.runtime.awsprotocol.json.RestJsonErrorDeserializer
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

internal class DescribeAffectedEntitiesOperationDeserializer : HttpDeserialize<DescribeAffectedEntitiesResponse> {
    /**
     * The status check comes first because throwDescribeAffectedEntitiesError never returns, so an
     * error body is never parsed as a normal response.
     */
    override suspend fun deserialize(context: ExecutionContext, call: HttpCall): DescribeAffectedEntitiesResponse {
        if (!call.response.status.isSuccess()) throwDescribeAffectedEntitiesError(context, call)
        val builder = DescribeAffectedEntitiesResponse.Builder()
        // If readAll yields null, nothing is parsed and the builder keeps its defaults before
        // correctErrors runs.
        call.response.body.readAll()?.let { deserializeDescribeAffectedEntitiesOperationBody(builder, it) }
        builder.correctErrors()
        return builder.build()
    }
}

private suspend fun throwDescribeAffectedEntitiesError(context: ExecutionContext, call: HttpCall): Nothing {
    val payload = call.response.body.readAll()
    // The body has already been read into payload, so the response and call are rebuilt around
    // those bytes and handed on in place of the original.
    val wrappedResponse = call.response.withPayload(payload)
    val wrappedCall = call.copy(response = wrappedResponse)
    val errorDetails = try {
        RestJsonErrorDeserializer.deserialize(call.response.headers, payload)
    } catch (ex: Exception) {
        // If the error body cannot be parsed, a generic HealthException is thrown with the parse
        // failure as its cause and null error details.
        throw HealthException("Failed to parse response as 'awsJson1_1' error", ex).also {
            setAseErrorMetadata(it, wrappedResponse, null)
        }
    }
    // Map the service error code to its modeled exception, falling back to a generic one
    val ex = when (errorDetails.code) {
        "InvalidPaginationToken" -> InvalidPaginationTokenDeserializer().deserialize(context, wrappedCall, payload)
        "UnsupportedLocale" -> UnsupportedLocaleDeserializer().deserialize(context, wrappedCall, payload)
        else -> HealthException(errorDetails.message)
    }
    // Metadata is attached whatever exception the when block chose, including the generic fallback
    // for unknown codes.
    setAseErrorMetadata(ex, wrappedResponse, errorDetails)
    throw ex
}

private fun deserializeDescribeAffectedEntitiesOperationBody(builder: DescribeAffectedEntitiesResponse.Builder, payload: ByteArray) {
    val deserializer = JsonDeserializer(payload)
    // The descriptors are rebuilt on each call and match JSON members by name, so member order in
    // the payload does not matter.
    val ENTITIES_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("entities"))
    val NEXTTOKEN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("nextToken"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(ENTITIES_DESCRIPTOR)
        field(NEXTTOKEN_DESCRIPTOR)
    }

    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        while (true) {
            // A member with any other name reaches skipValue and is ignored. A null index means
            // the object has ended, and the loop stops.
            when (findNextFieldIndex()) {
                ENTITIES_DESCRIPTOR.index -> {
                    builder.entities = deserializer.deserializeList(ENTITIES_DESCRIPTOR) {
                        val col0 = mutableListOf<AffectedEntity>()
                        while (hasNextElement()) {
                            // Null elements are consumed but not kept, so [a, null, b] gives a
                            // list of two entities.
                            if (nextHasValue()) {
                                val el0 = deserializeAffectedEntityDocument(deserializer)
                                col0.add(el0)
                            } else {
                                deserializeNull()
                            }
                        }
                        col0
                    }
                }
                NEXTTOKEN_DESCRIPTOR.index -> builder.nextToken = deserializeString()
                null -> break
                else -> skipValue()
            }
        }
    }
}
