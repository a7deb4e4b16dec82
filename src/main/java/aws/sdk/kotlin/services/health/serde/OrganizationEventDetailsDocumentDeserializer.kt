/*
 * Reads one JSON object into an OrganizationEventDetails, filling a builder field by field and
 * building it once the object ends. The account id is read directly. The event and its description
 * are delegated to deserializeEventDocument and deserializeEventDescriptionDocument on the same
 * deserializer. The metadata is collected into a string map, and unknown keys are skipped.
 */
package aws.sdk.kotlin.services.health.serde

import aws.sdk.kotlin.services.health.model.OrganizationEventDetails
import aws.smithy.kotlin.runtime.serde.DeserializationException
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeMap
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

internal fun deserializeOrganizationEventDetailsDocument(deserializer: Deserializer): OrganizationEventDetails {
    val builder = OrganizationEventDetails.Builder()
    val AWSACCOUNTID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("awsAccountId"))
    val EVENT_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("event"))
    val EVENTDESCRIPTION_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("eventDescription"))
    val EVENTMETADATA_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Map, JsonSerialName("eventMetadata"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(AWSACCOUNTID_DESCRIPTOR)
        field(EVENT_DESCRIPTOR)
        field(EVENTDESCRIPTION_DESCRIPTOR)
        field(EVENTMETADATA_DESCRIPTOR)
    }
    // Each pass handles one key. A null from findNextFieldIndex marks the object's end and breaks
    // the loop, and a repeated key overwrites the earlier value in the builder.
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@ while (true) {
            when (findNextFieldIndex()) {
                AWSACCOUNTID_DESCRIPTOR.index -> builder.awsAccountId = deserializeString()
                // The nested reader consumes the whole event object, so the loop resumes at the
                // next key of this object.
                EVENT_DESCRIPTOR.index -> builder.event = deserializeEventDocument(deserializer)
                EVENTDESCRIPTION_DESCRIPTOR.index -> builder.eventDescription = deserializeEventDescriptionDocument(deserializer)
                EVENTMETADATA_DESCRIPTOR.index -> {
                    builder.eventMetadata = deserializer.deserializeMap(EVENTMETADATA_DESCRIPTOR) {
                        val map0 = mutableMapOf<String, String>()
                        while (hasNextEntry()) {
                            val k0 = key()
                            // Metadata values must be non-null, so {"k":null} throws
                            // DeserializationException, while an empty object yields an empty map.
                            // A repeated key keeps its last value.
                            val v0 = if (nextHasValue()) deserializeString() else throw DeserializationException("Invalid server response, missing required field from 'eventMetadata'.")
                            map0.put(k0, v0)
                        }
                        map0
                    }
                }
                null -> break@loop
                else -> skipValue()
            }
        }
    }
    // Keys missing from the JSON leave their builder fields unset, and correctErrors is applied
    // before build.
    return builder.correctErrors().build()
}
