/*
 * Reads EventDetails from a JSON object with three mapped keys. "event" and "eventDescription" are
 * nested objects handed to their own document readers on the same deserializer, and
 * "eventMetadata" is a string-to-string map read entry by entry. Other keys are skipped, and after
 * the loop correctErrors runs and the builder is built.
 */
package aws.sdk.kotlin.services.health.serde

import aws.sdk.kotlin.services.health.model.EventDetails
import aws.smithy.kotlin.runtime.serde.DeserializationException
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeMap
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

internal fun deserializeEventDetailsDocument(deserializer: Deserializer): EventDetails {
    val builder = EventDetails.Builder()
    val EVENT_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("event"))
    val EVENTDESCRIPTION_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("eventDescription"))
    val EVENTMETADATA_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Map, JsonSerialName("eventMetadata"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(EVENT_DESCRIPTOR)
        field(EVENTDESCRIPTION_DESCRIPTOR)
        field(EVENTMETADATA_DESCRIPTOR)
    }
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@while (true) {
            when (findNextFieldIndex()) {
                // The nested readers are called with the outer deserializer, so each consumes its
                // own object and control returns here at the next field of this one.
                EVENT_DESCRIPTOR.index -> builder.event = deserializeEventDocument(deserializer)
                EVENTDESCRIPTION_DESCRIPTOR.index -> builder.eventDescription = deserializeEventDescriptionDocument(deserializer)
                EVENTMETADATA_DESCRIPTOR.index -> builder.eventMetadata =
                    deserializer.deserializeMap(EVENTMETADATA_DESCRIPTOR) {
                        // A fresh map is made for each occurrence of the key. An empty JSON object
                        // yields an empty map, and a key seen twice keeps its last value because
                        // the assignment overwrites.
                        val map0 = mutableMapOf<String, String>()
                        while (hasNextEntry()) {
                            val k0 = key()
                            // every metadata key must carry a value
                            val v0 = if (nextHasValue()) { deserializeString() } else { throw DeserializationException("Invalid server response, missing required field from 'eventMetadata'.") }
                            map0[k0] = v0
                        }
                        map0
                    }
                null -> break@loop
                else -> skipValue()
            }
        }
    }
    builder.correctErrors()
    return builder.build()
}
