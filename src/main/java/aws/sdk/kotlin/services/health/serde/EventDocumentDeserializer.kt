/*
 * Reads one Health event JSON object into an Event. Thirteen field descriptors pair each JSON
 * member name with a serial kind and are registered in one object descriptor. The struct loop asks
 * for the next member, matches it by descriptor index and writes the converted value into a shared
 * builder. Enum members go through fromValue, timestamps are read as epoch seconds, and the
 * personas array is read element by element. Once the object has no more members, the builder is
 * finished with correctErrors and build.
 */
package aws.sdk.kotlin.services.health.serde

import aws.sdk.kotlin.services.health.model.Event
import aws.sdk.kotlin.services.health.model.EventActionability
import aws.sdk.kotlin.services.health.model.EventPersona
import aws.sdk.kotlin.services.health.model.EventScopeCode
import aws.sdk.kotlin.services.health.model.EventStatusCode
import aws.sdk.kotlin.services.health.model.EventTypeCategory
import aws.smithy.kotlin.runtime.serde.DeserializationException
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeList
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.time.TimestampFormat

fun deserializeEventDocument(deserializer: Deserializer): Event {
    // The builder collects whichever members appear, so a member missing from the JSON leaves its
    // property unset.
    val builder = Event.Builder()
    val ACTIONABILITY_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Enum, JsonSerialName("actionability"))
    val ARN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("arn"))
    val AVAILABILITYZONE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("availabilityZone"))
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
    // Registering the descriptors here gives each one the index compared in the when below. A new
    // member needs both a field() call here and a matching branch there.
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(ACTIONABILITY_DESCRIPTOR)
        field(ARN_DESCRIPTOR)
        field(AVAILABILITYZONE_DESCRIPTOR)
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
    // Members can arrive in any order, because each pass looks up the next member's index and
    // dispatches on it rather than reading positions.
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@while (true) {
            when (findNextFieldIndex()) {
                // Enum members are read as plain strings first and only then handed to the model
                // enum's fromValue.
                ACTIONABILITY_DESCRIPTOR.index -> builder.actionability = EventActionability.fromValue(deserializeString())
                ARN_DESCRIPTOR.index -> builder.arn = deserializeString()
                AVAILABILITYZONE_DESCRIPTOR.index -> builder.availabilityZone = deserializeString()
                // Timestamps use epoch seconds, so a JSON number such as 1600000000 becomes the
                // instant that many seconds after the Unix epoch.
                ENDTIME_DESCRIPTOR.index -> builder.endTime = deserializeInstant(TimestampFormat.EPOCH_SECONDS)
                EVENTSCOPECODE_DESCRIPTOR.index -> builder.eventScopeCode = EventScopeCode.fromValue(deserializeString())
                EVENTTYPECATEGORY_DESCRIPTOR.index -> builder.eventTypeCategory = EventTypeCategory.fromValue(deserializeString())
                EVENTTYPECODE_DESCRIPTOR.index -> builder.eventTypeCode = deserializeString()
                LASTUPDATEDTIME_DESCRIPTOR.index -> builder.lastUpdatedTime = deserializeInstant(TimestampFormat.EPOCH_SECONDS)
                // Each "personas" occurrence builds a fresh list in JSON order and assigns it. If
                // the member appears twice, the later list replaces the earlier one.
                PERSONAS_DESCRIPTOR.index -> builder.personas = deserializer.deserializeList(PERSONAS_DESCRIPTOR) {
                    val col0 = mutableListOf<aws.sdk.kotlin.services.health.model.EventPersona>()
                    while (hasNextElement()) {
                        // A null element is not skipped; it aborts the whole event. For example,
                        // ["X", null] throws DeserializationException instead of yielding a
                        // one-persona list.
                        val el0 = if (!nextHasValue()) throw DeserializationException("Invalid server response, missing required field from 'personas'.") else EventPersona.fromValue(deserializeString())
                        col0.add(el0)
                    }
                    col0
                }
                REGION_DESCRIPTOR.index -> builder.region = deserializeString()
                SERVICE_DESCRIPTOR.index -> builder.service = deserializeString()
                STARTTIME_DESCRIPTOR.index -> builder.startTime = deserializeInstant(TimestampFormat.EPOCH_SECONDS)
                STATUSCODE_DESCRIPTOR.index -> builder.statusCode = EventStatusCode.fromValue(deserializeString())
                // A null index means the object has no more members and ends the loop. Members
                // whose names are not registered above fall to the else branch and are skipped, so
                // extra fields don't stop parsing.
                null -> break@loop
                else -> skipValue()
            }
        }
    }
    // The builder is finished only after the whole object has been consumed, with correctErrors
    // applied before build.
    return builder.correctErrors()
        .build()
}
