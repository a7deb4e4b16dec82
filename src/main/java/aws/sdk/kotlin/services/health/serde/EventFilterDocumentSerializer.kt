/*
 * Writes an EventFilter as one nested JSON object. Fifteen list members are described: string
 * lists are written as-is, enum lists through each element's value, the three time-range lists
 * through serializeDateTimeRangeDocument, and tags as an array of maps. Each member is written
 * only when non-null, in the order of the calls rather than the order of the descriptor.
 */
package aws.sdk.kotlin.services.health.serde

import aws.sdk.kotlin.services.health.model.EventFilter
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.Serializer
import aws.smithy.kotlin.runtime.serde.asSdkSerializable
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.serializeMap
import aws.smithy.kotlin.runtime.serde.serializeStruct

/**
 * Writes an EventFilter as a JSON object, emitting only members that are non-null; an empty list
 * is still written as [].
 */
internal fun serializeEventFilterDocument(serializer: Serializer, input: EventFilter) {
    // The descriptors are rebuilt on every call; each maps a Kotlin member to its JSON key and
    // marks it as a list.
    val ACTIONABILITIES_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("actionabilities"))
    val AVAILABILITYZONES_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("availabilityZones"))
    val ENDTIMES_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("endTimes"))
    val ENTITYARNS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("entityArns"))
    val ENTITYVALUES_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("entityValues"))
    val EVENTARNS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("eventArns"))
    val EVENTSTATUSCODES_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("eventStatusCodes"))
    val EVENTTYPECATEGORIES_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("eventTypeCategories"))
    val EVENTTYPECODES_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("eventTypeCodes"))
    val LASTUPDATEDTIMES_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("lastUpdatedTimes"))
    val PERSONAS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("personas"))
    val REGIONS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("regions"))
    val SERVICES_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("services"))
    val STARTTIMES_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("startTimes"))
    val TAGS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("tags"))
    // Describes each tag map inside the tags array; it has no serial name because array elements
    // are written without keys.
    val TAGS_C0_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Map)
    // Only list members are registered; the map descriptor is used per element below and needs no
    // place in the object.
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(ACTIONABILITIES_DESCRIPTOR)
        field(AVAILABILITYZONES_DESCRIPTOR)
        field(ENDTIMES_DESCRIPTOR)
        field(ENTITYARNS_DESCRIPTOR)
        field(ENTITYVALUES_DESCRIPTOR)
        field(EVENTARNS_DESCRIPTOR)
        field(EVENTSTATUSCODES_DESCRIPTOR)
        field(EVENTTYPECATEGORIES_DESCRIPTOR)
        field(EVENTTYPECODES_DESCRIPTOR)
        field(LASTUPDATEDTIMES_DESCRIPTOR)
        field(PERSONAS_DESCRIPTOR)
        field(REGIONS_DESCRIPTOR)
        field(SERVICES_DESCRIPTOR)
        field(STARTTIMES_DESCRIPTOR)
        field(TAGS_DESCRIPTOR)
    }
    // The writes below run in a different order from the descriptor: endTimes is registered third
    // but written after startTimes, so with both set the JSON shows startTimes first.
    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        // Enum elements are written through their value string.
        input.actionabilities?.let { list0 ->
            listField(ACTIONABILITIES_DESCRIPTOR) {
                for (el0 in list0) {
                    serializeString(el0.value)
                }
            }
        }
        input.availabilityZones?.let { list0 ->
            listField(AVAILABILITYZONES_DESCRIPTOR) {
                // Plain string lists copy each element unchanged, so availabilityZones ["a","b"]
                // is written as ["a","b"] in list order.
                for (el0 in list0) {
                    serializeString(el0)
                }
            }
        }
        input.entityArns?.let { list0 ->
            listField(ENTITYARNS_DESCRIPTOR) {
                for (el0 in list0) {
                    serializeString(el0)
                }
            }
        }
        // entityValues and eventArns follow the same rule; a duplicate string is written as many
        // times as it appears.
        input.entityValues?.let { list0 ->
            listField(ENTITYVALUES_DESCRIPTOR) {
                for (el0 in list0) {
                    serializeString(el0)
                }
            }
        }
        input.eventArns?.let { list0 ->
            listField(EVENTARNS_DESCRIPTOR) {
                for (el0 in list0) {
                    serializeString(el0)
                }
            }
        }
        // Status codes, categories and personas below are enum lists like actionabilities and also
        // write each element's value.
        input.eventStatusCodes?.let { list0 ->
            listField(EVENTSTATUSCODES_DESCRIPTOR) {
                for (el0 in list0) {
                    serializeString(el0.value)
                }
            }
        }
        input.eventTypeCategories?.let { list0 ->
            listField(EVENTTYPECATEGORIES_DESCRIPTOR) {
                for (el0 in list0) {
                    serializeString(el0.value)
                }
            }
        }
        input.eventTypeCodes?.let { list0 ->
            listField(EVENTTYPECODES_DESCRIPTOR) {
                for (el0 in list0) {
                    serializeString(el0)
                }
            }
        }
        input.personas?.let { list0 ->
            listField(PERSONAS_DESCRIPTOR) {
                for (el0 in list0) {
                    serializeString(el0.value)
                }
            }
        }
        input.regions?.let { list0 ->
            listField(REGIONS_DESCRIPTOR) {
                for (el0 in list0) {
                    serializeString(el0)
                }
            }
        }
        input.services?.let { list0 ->
            listField(SERVICES_DESCRIPTOR) {
                for (el0 in list0) {
                    serializeString(el0)
                }
            }
        }
        // Each time range is a nested object written by serializeDateTimeRangeDocument.
        input.startTimes?.let { list0 ->
            listField(STARTTIMES_DESCRIPTOR) {
                // Each range opens its own object in the array, so two ranges, one with only from
                // set, give [{"from":...,"to":...},{"from":...}].
                for (el0 in list0) {
                    serializeSdkSerializable(asSdkSerializable(el0, ::serializeDateTimeRangeDocument))
                }
            }
        }
        // endTimes and lastUpdatedTimes use the same per-range writer, so a null bound inside a
        // range is omitted there too.
        input.endTimes?.let { list0 ->
            listField(ENDTIMES_DESCRIPTOR) {
                for (el0 in list0) {
                    serializeSdkSerializable(asSdkSerializable(el0, ::serializeDateTimeRangeDocument))
                }
            }
        }
        input.lastUpdatedTimes?.let { list0 ->
            listField(LASTUPDATEDTIMES_DESCRIPTOR) {
                for (el0 in list0) {
                    serializeSdkSerializable(asSdkSerializable(el0, ::serializeDateTimeRangeDocument))
                }
            }
        }
        // Each tag set is its own JSON object inside the tags array.
        input.tags?.let { list0 ->
            listField(TAGS_DESCRIPTOR) {
                for (el0 in list0) {
                    // The map is started on the outer serializer while the list is open, so each
                    // map lands as one array element; tags holding one map of "team" to "ops"
                    // becomes "tags":[{"team":"ops"}].
                    serializer.serializeMap(TAGS_C0_DESCRIPTOR) {
                        // Entries keep the map's iteration order; an empty map writes {}.
                        el0.forEach { (key1, value1) -> entry(key1, value1) }
                    }
                }
            }
        }
    }
}
