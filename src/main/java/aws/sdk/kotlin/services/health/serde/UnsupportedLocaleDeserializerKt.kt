/*
 * Parses an UnsupportedLocale error body as JSON into a builder the caller owns, reading only the
 * message field.
 */
@file:JvmName("UnsupportedLocaleDeserializerKt")

package aws.sdk.kotlin.services.health.serde

import aws.sdk.kotlin.services.health.model.UnsupportedLocale
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonDeserializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

/**
 * Fills the builder in place rather than returning a value, so the caller decides when to finish
 * it. Each call wraps the payload in a new JsonDeserializer.
 */
internal fun deserializeUnsupportedLocaleError(builder: UnsupportedLocale.Builder, payload: ByteArray) {
    val deserializer = JsonDeserializer(payload)
    val MESSAGE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("message"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(MESSAGE_DESCRIPTOR)
    }

    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@while (true) {
            // Only message is stored; every other key is skipped. A null index ends the object and
            // the loop.
            when (findNextFieldIndex()) {
                MESSAGE_DESCRIPTOR.index -> builder.message = deserializeString()
                null -> break@loop
                else -> skipValue()
            }
        }
    }
}
