/*
 * Writes an EntityFilter as a JSON object of six list fields. eventArns is always written. The
 * other lists appear only when non-null. Each list's elements are encoded according to their type:
 * plain strings, DateTimeRange objects through serializeDateTimeRangeDocument, tag maps as nested
 * objects, and status codes as their string value. Fields are written in the order of the
 * statements below, not in the order the descriptor lists them.
 */
package aws.sdk.kotlin.services.health.serde

import aws.sdk.kotlin.services.health.model.EntityFilter
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.Serializer
import aws.smithy.kotlin.runtime.serde.asSdkSerializable
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.serializeMap
import aws.smithy.kotlin.runtime.serde.serializeStruct

internal fun serializeEntityFilterDocument(serializer: Serializer, input: EntityFilter) {
    val ENTITYARNS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("entityArns"))
    val ENTITYVALUES_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("entityValues"))
    val EVENTARNS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("eventArns"))
    val LASTUPDATEDTIMES_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("lastUpdatedTimes"))
    val STATUSCODES_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("statusCodes"))
    val TAGS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("tags"))
    // This has no JSON name because it describes each map element inside the tags array, not a
    // field of the object. For that reason it is not registered in OBJ_DESCRIPTOR.
    val TAGS_C0_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Map)
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(ENTITYARNS_DESCRIPTOR)
        field(ENTITYVALUES_DESCRIPTOR)
        field(EVENTARNS_DESCRIPTOR)
        field(LASTUPDATEDTIMES_DESCRIPTOR)
        field(STATUSCODES_DESCRIPTOR)
        field(TAGS_DESCRIPTOR)
    }
    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        // There is no null check here, so eventArns always appears. An empty list is written as
        // "eventArns":[].
        listField(EVENTARNS_DESCRIPTOR) {
            for(el0 in input.eventArns) {
                serializeString(el0)
            }
        }
        // A null list leaves the key out of the output entirely. An empty non-null list is still
        // written as [].
        if (input.entityArns != null) {
            listField(ENTITYARNS_DESCRIPTOR) {
                for(el0 in input.entityArns) {
                    serializeString(el0)
                }
            }
        }
        if (input.entityValues != null) {
            listField(ENTITYVALUES_DESCRIPTOR) {
                for(el0 in input.entityValues) {
                    serializeString(el0)
                }
            }
        }
        if (input.lastUpdatedTimes != null) {
            listField(LASTUPDATEDTIMES_DESCRIPTOR) {
                for(el0 in input.lastUpdatedTimes) {
                    // Each range is wrapped so that it is written as a nested JSON object inside
                    // the array.
                    serializeSdkSerializable(asSdkSerializable(el0, ::serializeDateTimeRangeDocument))
                }
            }
        }
        if (input.tags != null) {
            listField(TAGS_DESCRIPTOR) {
                for(el0 in input.tags) {
                    // Every element of tags is a whole map and becomes its own object in the
                    // array. For example, tags [{"a":"b"},{"c":"d"}] is written as
                    // "tags":[{"a":"b"},{"c":"d"}].
                    serializer.serializeMap(TAGS_C0_DESCRIPTOR) {
                        el0.forEach { (key1, value1) -> entry(key1, value1) }
                    }
                }
            }
        }
        if (input.statusCodes != null) {
            listField(STATUSCODES_DESCRIPTOR) {
                for(el0 in input.statusCodes) {
                    // Only the code's value string is written, so the JSON holds the raw status
                    // text rather than an enum name.
                    serializeString(el0.value)
                }
            }
        }
    }
}
