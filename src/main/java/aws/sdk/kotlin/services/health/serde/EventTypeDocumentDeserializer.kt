/*
 * Reads one Health event-type JSON object into an EventType. It follows the same steps as the
 * event reader: five descriptors are registered in an object descriptor, and a loop dispatches
 * each incoming member by index into a builder. The read ends with correctErrors and build.
 * Unregistered members are skipped, while a null entry in the personas array fails the read.
 */
package aws.sdk.kotlin.services.health.serde

import aws.sdk.kotlin.services.health.model.EventType
import aws.sdk.kotlin.services.health.model.EventTypeActionability
import aws.sdk.kotlin.services.health.model.EventTypeCategory
import aws.sdk.kotlin.services.health.model.EventTypePersona
import aws.smithy.kotlin.runtime.serde.DeserializationException
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeList
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

fun deserializeEventTypeDocument(deserializer: Deserializer): EventType {
    val builder = EventType.Builder()
    val ACTIONABILITY_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Enum, JsonSerialName("actionability"))
    val CATEGORY_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Enum, JsonSerialName("category"))
    val CODE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("code"))
    val PERSONAS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("personas"))
    val SERVICE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("service"))
    // Descriptor indices come from this registration, so a descriptor added here also needs its
    // own branch in the when below.
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(ACTIONABILITY_DESCRIPTOR)
        field(CATEGORY_DESCRIPTOR)
        field(CODE_DESCRIPTOR)
        field(PERSONAS_DESCRIPTOR)
        field(SERVICE_DESCRIPTOR)
    }
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@while (true) {
            when (findNextFieldIndex()) {
                // The actionability and category members are read as strings and converted with
                // their enum's fromValue. The code and service members stay plain strings.
                ACTIONABILITY_DESCRIPTOR.index -> builder.actionability = EventTypeActionability.fromValue(deserializeString())
                CATEGORY_DESCRIPTOR.index -> builder.category = EventTypeCategory.fromValue(deserializeString())
                CODE_DESCRIPTOR.index -> builder.code = deserializeString()
                // Every "personas" occurrence assigns a new list in JSON order, replacing any list
                // read earlier.
                PERSONAS_DESCRIPTOR.index -> builder.personas = deserializer.deserializeList(PERSONAS_DESCRIPTOR) {
                    val col0 = mutableListOf<aws.sdk.kotlin.services.health.model.EventTypePersona>()
                    while (hasNextElement()) {
                        // A null element throws DeserializationException, so ["A", null] fails the
                        // whole event type rather than being shortened.
                        val el0 = if (!nextHasValue()) throw DeserializationException("Invalid server response, missing required field from 'personas'.") else EventTypePersona.fromValue(deserializeString())
                        col0.add(el0)
                    }
                    col0
                }
                SERVICE_DESCRIPTOR.index -> builder.service = deserializeString()
                // A null index signals the end of the object, and any member name not registered
                // above is skipped by else.
                null -> break@loop
                else -> skipValue()
            }
        }
    }
    // The builder is finished only after the loop has consumed the entire object.
    return builder.correctErrors()
        .build()
}
