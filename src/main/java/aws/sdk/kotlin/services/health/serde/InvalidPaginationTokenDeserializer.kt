/*
 * Builds the InvalidPaginationToken error model from an HTTP error response. deserialize creates a
 * builder and fills it from the JSON body when one is present. It then calls correctErrors before
 * building the result. The private helper reads only the "message" field and skips every other
 * key.
 */
package aws.sdk.kotlin.services.health.serde

import aws.sdk.kotlin.services.health.model.InvalidPaginationToken
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonDeserializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

class InvalidPaginationTokenDeserializer : HttpDeserializer.NonStreaming<InvalidPaginationToken> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): InvalidPaginationToken {
        val builder = InvalidPaginationToken.Builder()
        // With a null payload no parsing happens, so the error is built with message never
        // assigned.
        if (payload != null) {
            deserializeInvalidPaginationTokenError(builder, payload)
        }
        builder.correctErrors()
        return builder.build()
    }
}

private fun deserializeInvalidPaginationTokenError(builder: InvalidPaginationToken.Builder, payload: ByteArray) {
    val deserializer = JsonDeserializer(payload)
    val MESSAGE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("message"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(MESSAGE_DESCRIPTOR)
    }
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        // findNextFieldIndex yields the message index for that key and null at the end of the
        // object. For any other key it yields a different value, and skipValue consumes that value
        // so the loop can move on to the next field.
        loop@while (true) {
            when (findNextFieldIndex()) {
                MESSAGE_DESCRIPTOR.index -> builder.message = deserializeString()
                null -> break@loop
                else -> skipValue()
            }
        }
    }
}
