// Stand-in for the runtime's JSON error reader (the published runtime is not used here): the error
// code and message of an error response.
package aws.smithy.kotlin.runtime.awsprotocol.json

import aws.smithy.kotlin.runtime.awsprotocol.ErrorDetails
import aws.smithy.kotlin.runtime.http.Headers
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonDeserializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

object RestJsonErrorDeserializer {
    /**
     * The code comes from the X-Amzn-ErrorType header, else the body's `__type` or `code`, less any
     * prefix up to '#' and anything from ':' on; the message from `message` or `Message`. Throws
     * when the body is not a JSON object.
     */
    fun deserialize(headers: Headers, payload: ByteArray?): ErrorDetails {
        var type: String? = null
        var bodyCode: String? = null
        var message: String? = null
        if (payload != null) {
            val TYPE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("__type"))
            val CODE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("code"))
            val MESSAGE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("message"))
            val MESSAGE_UPPER_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Message"))
            val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
                field(TYPE_DESCRIPTOR)
                field(CODE_DESCRIPTOR)
                field(MESSAGE_DESCRIPTOR)
                field(MESSAGE_UPPER_DESCRIPTOR)
            }
            JsonDeserializer(payload).deserializeStruct(OBJ_DESCRIPTOR) {
                loop@ while (true) {
                    when (findNextFieldIndex()) {
                        TYPE_DESCRIPTOR.index -> type = deserializeString()
                        CODE_DESCRIPTOR.index -> bodyCode = deserializeString()
                        MESSAGE_DESCRIPTOR.index, MESSAGE_UPPER_DESCRIPTOR.index -> message = deserializeString()
                        null -> break@loop
                        else -> skipValue()
                    }
                }
            }
        }
        val code = (headers["X-Amzn-ErrorType"] ?: type ?: bodyCode)?.substringAfter('#')?.substringBefore(':')
        return ErrorDetails(code, message, headers["X-Amzn-RequestId"])
    }
}
