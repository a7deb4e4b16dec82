/*
 * Reads one OrganizationEvent from a deserializer by describing its twelve fields and walking the
 * input object one field at a time, storing each value in a builder. String fields are stored as
 * read. Enum fields are read as strings and mapped through each enum's fromValue. Timestamps are
 * read as epoch seconds, and personas is read as a list of enum values. After the walk, the
 * builder runs correctErrors and then build, in that order.
 */
package aws.sdk.kotlin.services.health.serde

import aws.sdk.kotlin.services.health.model.EventActionability
import aws.sdk.kotlin.services.health.model.EventPersona
import aws.sdk.kotlin.services.health.model.EventScopeCode
import aws.sdk.kotlin.services.health.model.EventStatusCode
import aws.sdk.kotlin.services.health.model.EventTypeCategory
import aws.sdk.kotlin.services.health.model.OrganizationEvent
import aws.smithy.kotlin.runtime.serde.DeserializationException
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeList
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.time.TimestampFormat

/**
 * The caller passes a deserializer positioned at the event object. A field that is absent from the
 * input is never assigned here, so its builder property keeps whatever value it started with.
 */
internal fun deserializeOrganizationEventDocument(deserializer: Deserializer): OrganizationEvent {
    val builder = OrganizationEvent.Builder()
    // Each JsonSerialName must match the wire key exactly. Enum fields are marked SerialKind.Enum
    // even though the loop below reads their values with deserializeString.
    val ACTIONABILITY_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Enum, JsonSerialName("actionability"))
    val ARN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("arn"))
    val ENDTIME_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Timestamp, JsonSerialName("endTime"))
    val EVENTSCOPECODE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Enum, JsonSerialName("eventScopeCode"))
    val EVENTTYPECATEGORY_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Enum, JsonSerialName("eventTypeCategory"))
    val EVENTTYPECODE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("eventTypeCode"))
    val LASTUPDATEDTIME_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Timestamp, JsonSerialName("lastUpdatedTime"))
    val PERSONAS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("personas"))
    val REGION_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("region"))
    val SERVICE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("service"))
    val STARTTIME_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Timestamp, JsonSerialName("startTime"))
    val STATUSCODE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Enum, JsonSerialName("statusCode"))
    // The loop below matches findNextFieldIndex against the index each descriptor has here. A
    // descriptor left out of this registration would never match, and its key would fall to the
    // else branch.
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(ACTIONABILITY_DESCRIPTOR)
        field(ARN_DESCRIPTOR)
        field(ENDTIME_DESCRIPTOR)
        field(EVENTSCOPECODE_DESCRIPTOR)
        field(EVENTTYPECATEGORY_DESCRIPTOR)
        field(EVENTTYPECODE_DESCRIPTOR)
        field(LASTUPDATEDTIME_DESCRIPTOR)
        field(PERSONAS_DESCRIPTOR)
        field(REGION_DESCRIPTOR)
        field(SERVICE_DESCRIPTOR)
        field(STARTTIME_DESCRIPTOR)
        field(STATUSCODE_DESCRIPTOR)
    }

    // findNextFieldIndex returns null once the object has no more fields, which breaks the loop.
    // Any key not described above falls to else, and its value is skipped rather than failing the
    // read.
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@while (true) {
            when (findNextFieldIndex()) {
                // How an unrecognised enum string is handled depends on fromValue, not on this
                // loop.
                ACTIONABILITY_DESCRIPTOR.index -> builder.actionability = deserializeString().let { EventActionability.fromValue(it) }
                ARN_DESCRIPTOR.index -> builder.arn = deserializeString()
                // EPOCH_SECONDS reads a number such as 1700000000.5 as seconds since the Unix
                // epoch, including the fractional part.
                ENDTIME_DESCRIPTOR.index -> builder.endTime = deserializeInstant(TimestampFormat.EPOCH_SECONDS)
                EVENTSCOPECODE_DESCRIPTOR.index -> builder.eventScopeCode = deserializeString().let { EventScopeCode.fromValue(it) }
                EVENTTYPECATEGORY_DESCRIPTOR.index -> builder.eventTypeCategory = deserializeString().let { EventTypeCategory.fromValue(it) }
                EVENTTYPECODE_DESCRIPTOR.index -> builder.eventTypeCode = deserializeString()
                LASTUPDATEDTIME_DESCRIPTOR.index -> builder.lastUpdatedTime = deserializeInstant(TimestampFormat.EPOCH_SECONDS)
                // An empty array yields an empty list. A null element aborts the whole read with
                // DeserializationException instead of being dropped. For example, ["a", null] maps
                // "a" through fromValue and then throws at the second element.
                PERSONAS_DESCRIPTOR.index -> builder.personas = deserializer.deserializeList(PERSONAS_DESCRIPTOR) {
                    val col0 = mutableListOf<EventPersona>()
                    while (hasNextElement()) {
                        if (nextHasValue()) {
                            val el0 = deserializeString().let { EventPersona.fromValue(it) }
                            col0.add(el0)
                        } else {
                            throw DeserializationException("Invalid server response, missing required field from 'personas'.")
                        }
                    }
                    col0
                }
                REGION_DESCRIPTOR.index -> builder.region = deserializeString()
                SERVICE_DESCRIPTOR.index -> builder.service = deserializeString()
                STARTTIME_DESCRIPTOR.index -> builder.startTime = deserializeInstant(TimestampFormat.EPOCH_SECONDS)
                STATUSCODE_DESCRIPTOR.index -> builder.statusCode = deserializeString().let { EventStatusCode.fromValue(it) }
                null -> break@loop
                else -> skipValue()
            }
        }
    }
    // correctErrors runs after the loop, so it sees the builder with every field read from the
    // input.
    builder.correctErrors()
    return builder.build()
}
