/*
 * Turns one JSON object from a Health response into an Event model. Each call builds descriptors
 * naming the JSON keys and groups them into a binding. It then reads the object's keys one at a
 * time and routes each value into the matching builder property. Timestamps arrive as strings
 * parsed as epoch seconds, and three enum keys go through their model's fromValue. When the object
 * ends, correctErrors runs and build produces the returned Event.
 */
package aws.sdk.kotlin.services.health.transform

import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

fun deserializeEventDocument(deserializer: aws.smithy.kotlin.runtime.serde.Deserializer): aws.sdk.kotlin.services.health.model.Event {
    val builder = aws.sdk.kotlin.services.health.model.Event.Builder()
    // These descriptors are created fresh on every call, and the when branches below compare
    // against the index each one carries.
    val ARN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("arn"))
    val AVAILABILITYZONE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("availabilityZone"))
    val ENDTIME_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Timestamp, JsonSerialName("endTime"))
    val EVENTSCOPECODE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Enum, JsonSerialName("eventScopeCode"))
    val EVENTTYPECATEGORY_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Enum, JsonSerialName("eventTypeCategory"))
    val EVENTTYPECODE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("eventTypeCode"))
    val LASTUPDATEDTIME_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Timestamp, JsonSerialName("lastUpdatedTime"))
    val REGION_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("region"))
    val SERVICE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("service"))
    val STARTTIME_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Timestamp, JsonSerialName("startTime"))
    val STATUSCODE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Enum, JsonSerialName("statusCode"))
    // The binding registers every key this function understands, so findNextFieldIndex can report
    // which registered key comes next.
    val EVENT_DOCUMENT_RESPONSE_BINDING = SdkObjectDescriptor.build {
        field(ARN_DESCRIPTOR)
        field(AVAILABILITYZONE_DESCRIPTOR)
        field(ENDTIME_DESCRIPTOR)
        field(EVENTSCOPECODE_DESCRIPTOR)
        field(EVENTTYPECATEGORY_DESCRIPTOR)
        field(EVENTTYPECODE_DESCRIPTOR)
        field(LASTUPDATEDTIME_DESCRIPTOR)
        field(REGION_DESCRIPTOR)
        field(SERVICE_DESCRIPTOR)
        field(STARTTIME_DESCRIPTOR)
        field(STATUSCODE_DESCRIPTOR)
    }

    deserializer.deserializeStruct(EVENT_DOCUMENT_RESPONSE_BINDING) {
        // Keys are handled in whatever order the JSON gives them. A key absent from the input
        // leaves its builder property unset, and a repeated key overwrites the earlier value.
        loop@while (true) {
            when (findNextFieldIndex()) {
                ARN_DESCRIPTOR.index -> builder.arn = deserializeString()
                AVAILABILITYZONE_DESCRIPTOR.index -> builder.availabilityZone = deserializeString()
                // The timestamp string is converted with fromEpochSeconds, so "1700000000" becomes
                // the Instant 1,700,000,000 seconds after the epoch.
                ENDTIME_DESCRIPTOR.index -> builder.endTime = aws.smithy.kotlin.runtime.time.Instant.fromEpochSeconds(deserializeString())
                EVENTSCOPECODE_DESCRIPTOR.index -> builder.eventScopeCode = aws.sdk.kotlin.services.health.model.EventScopeCode.fromValue(deserializeString())
                EVENTTYPECATEGORY_DESCRIPTOR.index -> builder.eventTypeCategory = aws.sdk.kotlin.services.health.model.EventTypeCategory.fromValue(deserializeString())
                EVENTTYPECODE_DESCRIPTOR.index -> builder.eventTypeCode = deserializeString()
                LASTUPDATEDTIME_DESCRIPTOR.index -> builder.lastUpdatedTime = aws.smithy.kotlin.runtime.time.Instant.fromEpochSeconds(deserializeString())
                REGION_DESCRIPTOR.index -> builder.region = deserializeString()
                SERVICE_DESCRIPTOR.index -> builder.service = deserializeString()
                STARTTIME_DESCRIPTOR.index -> builder.startTime = aws.smithy.kotlin.runtime.time.Instant.fromEpochSeconds(deserializeString())
                STATUSCODE_DESCRIPTOR.index -> builder.statusCode = aws.sdk.kotlin.services.health.model.EventStatusCode.fromValue(deserializeString())
                // A null index means the object has no more keys, which ends the loop.
                // Unregistered keys fall to else and are skipped, so extra fields do not stop
                // parsing.
                null -> break@loop
                else -> skipValue()
            }
        }
        // correctErrors sees the builder only after every key has been read, and the return leaves
        // the whole function from inside the struct block.
        builder.correctErrors()
        return builder.build()
    }
}
