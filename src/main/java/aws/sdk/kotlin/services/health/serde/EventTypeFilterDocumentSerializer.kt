/*
 * Writes an EventTypeFilter as a JSON object through the smithy Serializer, with one list-valued
 * field for each filter property. The field descriptors are built fresh on every call and
 * registered in an object descriptor. serializeStruct then emits only the lists that are non-null,
 * writing each element as a string.
 */
package aws.sdk.kotlin.services.health.serde

import aws.sdk.kotlin.services.health.model.EventTypeFilter
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.Serializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.serializeStruct

fun serializeEventTypeFilterDocument(serializer: Serializer, input: EventTypeFilter) {
    val ACTIONABILITIES_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("actionabilities"))
    val EVENTTYPECATEGORIES_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("eventTypeCategories"))
    val EVENTTYPECODES_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("eventTypeCodes"))
    val PERSONAS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("personas"))
    val SERVICES_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("services"))
    // The object descriptor registers all five fields for serializeStruct. The order in which
    // fields are actually written follows the if-blocks below, not this registration order.
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(ACTIONABILITIES_DESCRIPTOR)
        field(EVENTTYPECATEGORIES_DESCRIPTOR)
        field(EVENTTYPECODES_DESCRIPTOR)
        field(PERSONAS_DESCRIPTOR)
        field(SERVICES_DESCRIPTOR)
    }
    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        // A null list is left out of the output entirely. A non-null empty list still reaches
        // listField, just with no elements.
        if (input.eventTypeCodes != null) {
            listField(EVENTTYPECODES_DESCRIPTOR) {
                for (el0 in input.eventTypeCodes) {
                    serializeString(el0)
                }
            }
        }
        if (input.services != null) {
            listField(SERVICES_DESCRIPTOR) {
                for (el0 in input.services) {
                    serializeString(el0)
                }
            }
        }
        if (input.eventTypeCategories != null) {
            listField(EVENTTYPECATEGORIES_DESCRIPTOR) {
                for (el0 in input.eventTypeCategories) {
                    // Category, actionability and persona elements are written through their value
                    // string rather than as the element itself. Codes and services are already
                    // plain strings and are written directly.
                    serializeString(el0.value)
                }
            }
        }
        if (input.actionabilities != null) {
            listField(ACTIONABILITIES_DESCRIPTOR) {
                for (el0 in input.actionabilities) {
                    serializeString(el0.value)
                }
            }
        }
        if (input.personas != null) {
            listField(PERSONAS_DESCRIPTOR) {
                for (el0 in input.personas) {
                    serializeString(el0.value)
                }
            }
        }
    }
}
