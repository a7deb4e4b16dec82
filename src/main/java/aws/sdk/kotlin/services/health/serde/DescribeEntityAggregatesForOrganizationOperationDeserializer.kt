/*
 * Turns a DescribeEntityAggregatesForOrganization HTTP response into a response object or a thrown
 * HealthException. The class sends failed statuses to the error function and successful bodies to
 * the body parser, which fills only organizationEntityAggregates. Unlike the other operations
 * here, the error path maps no codes to modeled types.
 */
package aws.sdk.kotlin.services.health.serde

import aws.sdk.kotlin.services.health.model.DescribeEntityAggregatesForOrganizationResponse
import aws.sdk.kotlin.services.health.model.HealthException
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

internal class DescribeEntityAggregatesForOrganizationOperationDeserializer : HttpDeserializer.NonStreaming<DescribeEntityAggregatesForOrganizationResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): DescribeEntityAggregatesForOrganizationResponse {
        // The error function returns Nothing, so the success parsing below runs only for statuses
        // that isSuccess accepts.
        if (!call.response.status.isSuccess()) throwDescribeEntityAggregatesForOrganizationError(context, call, payload)
        val builder = DescribeEntityAggregatesForOrganizationResponse.Builder()
        if (payload != null) {
            deserializeDescribeEntityAggregatesForOrganizationOperationBody(builder, payload)
        }
        builder.correctErrors()
        return builder.build()
    }
}

/**
 * Always throws. No code has its own type, so every code becomes a HealthException carrying the
 * service message.
 */
internal fun throwDescribeEntityAggregatesForOrganizationError(context: ExecutionContext, call: HttpCall, payload: ByteArray?): Nothing {
    // Only the response is re-wrapped with the payload; with no modeled deserializers to call, no
    // copied call is needed.
    val wrappedResponse = call.response.withPayload(payload)
    val errorDetails = try {
        RestJsonErrorDeserializer.deserialize(call.response.headers, payload)
    } catch (ex: Exception) {
        // If the error body can't be parsed, the cause is kept and metadata is attached with no
        // error details.
        val e = HealthException("Failed to parse response as 'awsJson1_1' error", ex)
        setAseErrorMetadata(e, wrappedResponse, null)
        throw e
    }
    // Every code, known or not, ends here: a failed response with any code becomes a
    // HealthException whose message is the service's message.
    val ex = HealthException(errorDetails.message)
    setAseErrorMetadata(ex, wrappedResponse, errorDetails)
    throw ex
}

/**
 * A body with no organizationEntityAggregates member leaves that builder property untouched; other
 * members are skipped.
 */
internal fun deserializeDescribeEntityAggregatesForOrganizationOperationBody(builder: DescribeEntityAggregatesForOrganizationResponse.Builder, payload: ByteArray) {
    val deserializer = JsonDeserializer(payload)
    val ORGANIZATIONENTITYAGGREGATES_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("organizationEntityAggregates"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(ORGANIZATIONENTITYAGGREGATES_DESCRIPTOR)
    }
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@ while (true) {
            when (findNextFieldIndex()) {
                // buildList collects the elements while deserializeList walks the array, and the
                // finished read-only list is assigned once the array ends.
                ORGANIZATIONENTITYAGGREGATES_DESCRIPTOR.index -> builder.organizationEntityAggregates = buildList {
                    deserializer.deserializeList(ORGANIZATIONENTITYAGGREGATES_DESCRIPTOR) {
                        while (hasNextElement()) {
                            // A null element aborts with DeserializationException instead of being
                            // skipped.
                            val el0 = if (nextHasValue()) {
                                deserializeOrganizationEntityAggregateDocument(deserializer)
                            } else throw DeserializationException("Invalid server response, missing required field from 'organizationEntityAggregates'.")
                            add(el0)
                        }
                    }
                }
                null -> break@loop
                else -> skipValue()
            }
        }
    }
}
