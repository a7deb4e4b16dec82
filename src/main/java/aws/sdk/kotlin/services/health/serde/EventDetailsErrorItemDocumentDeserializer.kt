/*
 * Reads an EventDetailsErrorItem from a JSON object with three string keys, "errorMessage",
 * "errorName" and "eventArn", each matched by descriptor index and stored on the builder. Keys may
 * come in any order, and unlisted ones are skipped. After the object ends, correctErrors runs on
 * the builder before build returns the item.
 */
package aws.sdk.kotlin.services.health.serde

import aws.sdk.kotlin.services.health.model.EventDetailsErrorItem
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

internal fun deserializeEventDetailsErrorItemDocument(deserializer: Deserializer): EventDetailsErrorItem {
    val builder = EventDetailsErrorItem.Builder()
    val ERRORMESSAGE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("errorMessage"))
    val ERRORNAME_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("errorName"))
    val EVENTARN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("eventArn"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(ERRORMESSAGE_DESCRIPTOR)
        field(ERRORNAME_DESCRIPTOR)
        field(EVENTARN_DESCRIPTOR)
    }
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@while (true) {
            // Each branch assigns independently, so an absent key leaves that builder property
            // untouched and a repeated key keeps the last value read.
            when (findNextFieldIndex()) {
                ERRORMESSAGE_DESCRIPTOR.index -> builder.errorMessage = deserializeString()
                ERRORNAME_DESCRIPTOR.index -> builder.errorName = deserializeString()
                EVENTARN_DESCRIPTOR.index -> builder.eventArn = deserializeString()
                null -> break@loop
                else -> skipValue()
            }
        }
    }
    builder.correctErrors()
    return builder.build()
}
