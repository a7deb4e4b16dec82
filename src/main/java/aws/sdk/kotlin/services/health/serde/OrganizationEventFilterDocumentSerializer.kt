/*
 * Writes an OrganizationEventFilter as one JSON object through a smithy Serializer. The function
 * first builds a field descriptor for each property and registers them in an object descriptor. It
 * then opens a struct and writes only the properties that are non-null. Lists are written element
 * by element as strings, and the three time properties are handed to
 * serializeDateTimeRangeDocument as nested objects.
 */
package aws.sdk.kotlin.services.health.serde

import aws.sdk.kotlin.services.health.model.OrganizationEventFilter
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.Serializer
import aws.smithy.kotlin.runtime.serde.field
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.serializeStruct

/**
 * Writes into the serializer passed in and returns nothing, so the caller owns the surrounding
 * document and must read the output from that serializer afterwards.
 */
internal fun serializeOrganizationEventFilterDocument(serializer: Serializer, input: OrganizationEventFilter) {
    // The descriptors are rebuilt on every call; each JsonSerialName is the exact JSON key
    // written, so renaming one changes the wire format.
    val ACTIONABILITIES_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("actionabilities"))
    val AWSACCOUNTIDS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("awsAccountIds"))
    // SerialKind.Struct marks the time fields as nested objects rather than scalars, matching the
    // use of serializeDateTimeRangeDocument below.
    val ENDTIME_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("endTime"))
    val ENTITYARNS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("entityArns"))
    val ENTITYVALUES_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("entityValues"))
    val EVENTSTATUSCODES_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("eventStatusCodes"))
    val EVENTTYPECATEGORIES_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("eventTypeCategories"))
    val EVENTTYPECODES_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("eventTypeCodes"))
    val LASTUPDATEDTIME_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("lastUpdatedTime"))
    val PERSONAS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("personas"))
    val REGIONS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("regions"))
    val SERVICES_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("services"))
    val STARTTIME_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("startTime"))
    // serializeStruct needs this object descriptor to open the object; every field written below
    // must have its descriptor registered here.
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(ACTIONABILITIES_DESCRIPTOR)
        field(AWSACCOUNTIDS_DESCRIPTOR)
        field(ENDTIME_DESCRIPTOR)
        field(ENTITYARNS_DESCRIPTOR)
        field(ENTITYVALUES_DESCRIPTOR)
        field(EVENTSTATUSCODES_DESCRIPTOR)
        field(EVENTTYPECATEGORIES_DESCRIPTOR)
        field(EVENTTYPECODES_DESCRIPTOR)
        field(LASTUPDATEDTIME_DESCRIPTOR)
        field(PERSONAS_DESCRIPTOR)
        field(REGIONS_DESCRIPTOR)
        field(SERVICES_DESCRIPTOR)
        field(STARTTIME_DESCRIPTOR)
    }
    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        // A null list leaves its key out entirely, while an empty list still writes the key, e.g.
        // actionabilities = emptyList() gives "actionabilities": [].
        input.actionabilities?.let { list0 ->
            listField(ACTIONABILITIES_DESCRIPTOR) {
                for (el0 in list0) {
                    // Actionability elements are not strings themselves, so their value property
                    // supplies the text written for each entry.
                    serializeString(el0.value)
                }
            }
        }
        input.eventTypeCodes?.let { list0 ->
            listField(EVENTTYPECODES_DESCRIPTOR) {
                for (el0 in list0) {
                    // Event type codes are already plain strings and are written unchanged, in
                    // list order.
                    serializeString(el0)
                }
            }
        }
        input.awsAccountIds?.let { list0 ->
            listField(AWSACCOUNTIDS_DESCRIPTOR) {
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
        input.regions?.let { list0 ->
            listField(REGIONS_DESCRIPTOR) {
                for (el0 in list0) {
                    serializeString(el0)
                }
            }
        }
        // The function reference lets the nested date range write its own fields inside this
        // field's object; a null range writes no key.
        input.startTime?.let { field(STARTTIME_DESCRIPTOR, it, ::serializeDateTimeRangeDocument) }
        input.endTime?.let { field(ENDTIME_DESCRIPTOR, it, ::serializeDateTimeRangeDocument) }
        input.lastUpdatedTime?.let { field(LASTUPDATEDTIME_DESCRIPTOR, it, ::serializeDateTimeRangeDocument) }
        input.entityArns?.let { list0 ->
            listField(ENTITYARNS_DESCRIPTOR) {
                for (el0 in list0) {
                    serializeString(el0)
                }
            }
        }
        input.entityValues?.let { list0 ->
            listField(ENTITYVALUES_DESCRIPTOR) {
                for (el0 in list0) {
                    serializeString(el0)
                }
            }
        }
        // As with actionabilities, category, status code and persona elements are written through
        // their value string.
        input.eventTypeCategories?.let { list0 ->
            listField(EVENTTYPECATEGORIES_DESCRIPTOR) {
                for (el0 in list0) {
                    serializeString(el0.value)
                }
            }
        }
        input.eventStatusCodes?.let { list0 ->
            listField(EVENTSTATUSCODES_DESCRIPTOR) {
                for (el0 in list0) {
                    serializeString(el0.value)
                }
            }
        }
        // Personas are the last key written when present.
        input.personas?.let { list0 ->
            listField(PERSONAS_DESCRIPTOR) {
                for (el0 in list0) {
                    serializeString(el0.value)
                }
            }
        }
    }
}
