/*
 * Turns one JSON object into an EventType model by reading the category, code and service keys
 * into a builder. The category goes through EventTypeCategory.fromValue, and the other two are
 * kept as plain strings.
 */
package aws.sdk.kotlin.services.health.transform

import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

fun deserializeEventTypeDocument(deserializer: aws.smithy.kotlin.runtime.serde.Deserializer): aws.sdk.kotlin.services.health.model.EventType {
    val builder = aws.sdk.kotlin.services.health.model.EventType.Builder()
    val CATEGORY_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Enum, JsonSerialName("category"))
    val CODE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("code"))
    val SERVICE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("service"))
    val EVENT_TYPE_DOCUMENT_RESPONSE_BINDING = SdkObjectDescriptor.build {
        field(CATEGORY_DESCRIPTOR)
        field(CODE_DESCRIPTOR)
        field(SERVICE_DESCRIPTOR)
    }

    deserializer.deserializeStruct(EVENT_TYPE_DOCUMENT_RESPONSE_BINDING) {
        loop@while (true) {
            // Keys may arrive in any order. Absent keys leave their builder properties unset, and
            // unrecognized keys are skipped by the else branch.
            when (findNextFieldIndex()) {
                CATEGORY_DESCRIPTOR.index -> builder.category = aws.sdk.kotlin.services.health.model.EventTypeCategory.fromValue(deserializeString())
                CODE_DESCRIPTOR.index -> builder.code = deserializeString()
                SERVICE_DESCRIPTOR.index -> builder.service = deserializeString()
                null -> break@loop
                else -> skipValue()
            }
        }
        // This runs once findNextFieldIndex returns null. correctErrors adjusts the builder before
        // build, and the return exits the function from inside the struct block.
        builder.correctErrors()
        return builder.build()
    }
}
