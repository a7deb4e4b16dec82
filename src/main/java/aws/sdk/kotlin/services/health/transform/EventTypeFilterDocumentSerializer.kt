/*
 * Writes an EventTypeFilter as a JSON object holding up to three string arrays: eventTypeCodes,
 * services and eventTypeCategories. Each array is written only when its input property is
 * non-null. Category enums are written as their value strings.
 */
package aws.sdk.kotlin.services.health.transform

import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.serializeStruct

internal fun serializeEventTypeFilterDocument(serializer: aws.smithy.kotlin.runtime.serde.Serializer, input: aws.sdk.kotlin.services.health.model.EventTypeFilter) {
    val EVENTTYPECATEGORIES_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("eventTypeCategories"))
    val EVENTTYPECODES_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("eventTypeCodes"))
    val SERVICES_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("services"))
    val EVENT_TYPE_FILTER_DOCUMENT_REQUEST_BINDING = SdkObjectDescriptor.build {
        field(EVENTTYPECATEGORIES_DESCRIPTOR)
        field(EVENTTYPECODES_DESCRIPTOR)
        field(SERVICES_DESCRIPTOR)
    }

    // Output key order follows these blocks (codes, services, categories), not the order in which
    // the fields are registered above.
    serializer.serializeStruct(EVENT_TYPE_FILTER_DOCUMENT_REQUEST_BINDING) {
        // A null list omits the key entirely, while an empty list still writes it. For example,
        // services = emptyList() yields "services": [].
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
                    // Each category enum is written as its value string rather than its Kotlin
                    // constant name.
                    serializeString(el0.value)
                }
            }
        }
    }
}
