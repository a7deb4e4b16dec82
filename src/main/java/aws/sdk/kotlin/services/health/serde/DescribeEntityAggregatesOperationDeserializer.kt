/*
 * Reads the JSON reply to a DescribeEntityAggregates call into a DescribeEntityAggregatesResponse,
 * or throws when the status is not a success. deserialize checks the status first and hands
 * failures to throwDescribeEntityAggregatesError. Successful bodies are parsed by
 * deserializeDescribeEntityAggregatesOperationBody into a builder, which is then corrected and
 * built.
 */
package aws.sdk.kotlin.services.health.serde

import aws.sdk.kotlin.services.health.model.DescribeEntityAggregatesResponse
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

internal class DescribeEntityAggregatesOperationDeserializer : HttpDeserializer.NonStreaming<DescribeEntityAggregatesResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): DescribeEntityAggregatesResponse {
        val response = call.response
        // throwDescribeEntityAggregatesError returns Nothing, so a failed status never reaches the
        // builder.
        if (!response.status.isSuccess()) throwDescribeEntityAggregatesError(context, call, payload)
        val builder = DescribeEntityAggregatesResponse.Builder()
        // A null payload skips parsing and leaves every field at the builder's starting value.
        // correctErrors and build still run.
        if (payload != null) {
            deserializeDescribeEntityAggregatesOperationBody(builder, payload)
        }
        builder.correctErrors()
        return builder.build()
    }
}

internal fun throwDescribeEntityAggregatesError(context: ExecutionContext, call: HttpCall, payload: ByteArray?): Nothing {
    val wrappedResponse = call.response.withPayload(payload)
    val wrappedCall = call.copy(response = wrappedResponse)
    // If the error body cannot be parsed, the parse exception becomes the cause of a
    // HealthException. That exception still gets metadata from the raw response.
    val errorDetails = try {
        RestJsonErrorDeserializer.deserialize(call.response.headers, payload)
    } catch (ex: Exception) {
        val e = HealthException("Failed to parse response as 'awsJson1_1' error", ex)
        setAseErrorMetadata(e, wrappedCall.response, null)
        throw e
    }

    // This has only an else branch, so every error code, known or not, becomes a plain
    // HealthException. It holds the server's message plus the metadata taken from errorDetails.
    when (errorDetails.code) {
        else -> {
            val ex = HealthException(errorDetails.message)
            setAseErrorMetadata(ex, wrappedResponse, errorDetails)
            throw ex
        }
    }
}

internal fun deserializeDescribeEntityAggregatesOperationBody(builder: DescribeEntityAggregatesResponse.Builder, payload: ByteArray) {
    val deserializer = JsonDeserializer(payload)
    val ENTITYAGGREGATES_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("entityAggregates"))

    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(ENTITYAGGREGATES_DESCRIPTOR)
    }
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        // Fields are read until findNextFieldIndex returns null at the end of the object. Keys not
        // in OBJ_DESCRIPTOR are skipped, and a repeated entityAggregates key replaces the earlier
        // list.
        loop@while (true) {
            when(findNextFieldIndex()) {
                ENTITYAGGREGATES_DESCRIPTOR.index -> builder.entityAggregates = buildList {
                        deserializer.deserializeList(ENTITYAGGREGATES_DESCRIPTOR) {
                            while(hasNextElement()) {
                                // A JSON null inside the array is rejected rather than added. So
                                // [{...}, null] throws DeserializationException, and no partial
                                // list reaches the builder.
                                val el0 = if (nextHasValue()) {
                                    deserializeEntityAggregateDocument(deserializer)
                                } else throw DeserializationException("Invalid server response, missing required field from 'entityAggregates'.")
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
