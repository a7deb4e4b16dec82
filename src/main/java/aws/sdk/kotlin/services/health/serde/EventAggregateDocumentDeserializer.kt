/*
 * Reads an EventAggregate from a JSON object, taking "aggregateValue" as a string and "count" as
 * an integer into a builder, then calls correctErrors before build. Fields may arrive in any
 * order, and the loop dispatches on each field's descriptor index.
 */
package aws.sdk.kotlin.services.health.serde

import aws.sdk.kotlin.services.health.model.EventAggregate
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

internal fun deserializeEventAggregateDocument(deserializer: Deserializer): EventAggregate {
    val builder = EventAggregate.Builder()
    val AGGREGATEVALUE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("aggregateValue"))
    val COUNT_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Integer, JsonSerialName("count"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(AGGREGATEVALUE_DESCRIPTOR)
        field(COUNT_DESCRIPTOR)
    }
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@while (true) {
            // A null index ends the loop once the object has no more fields; any other unmatched
            // index has its value skipped, so unlisted keys do not stop the read.
            when (findNextFieldIndex()) {
                AGGREGATEVALUE_DESCRIPTOR.index -> builder.aggregateValue = deserializeString()
                COUNT_DESCRIPTOR.index -> builder.count = deserializeInt()
                null -> break@loop
                else -> skipValue()
            }
        }
    }
    // This runs only after the struct read finishes, so every parsed field is already on the
    // builder.
    builder.correctErrors()
    return builder.build()
}
