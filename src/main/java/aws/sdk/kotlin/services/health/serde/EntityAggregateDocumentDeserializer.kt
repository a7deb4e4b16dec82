/*
 * Reads one JSON object into an EntityAggregate by matching each incoming field to the count,
 * eventArn or statuses descriptor and writing the parsed value into a builder. Fields are handled
 * in whatever order they arrive. The builder is built only after the whole object has been
 * consumed and correctErrors has run.
 */
package aws.sdk.kotlin.services.health.serde

import aws.sdk.kotlin.services.health.model.EntityAggregate
import aws.sdk.kotlin.services.health.model.EntityStatusCode
import aws.smithy.kotlin.runtime.serde.DeserializationException
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeMap
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

internal fun deserializeEntityAggregateDocument(deserializer: Deserializer): EntityAggregate {
    val builder = EntityAggregate.Builder()
    val COUNT_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Integer, JsonSerialName("count"))
    val EVENTARN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("eventArn"))
    val STATUSES_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Map, JsonSerialName("statuses"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(COUNT_DESCRIPTOR)
        field(EVENTARN_DESCRIPTOR)
        field(STATUSES_DESCRIPTOR)
    }
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@while(true) {
            // The loop ends only when findNextFieldIndex returns null, meaning the object has no
            // more fields. Any index outside the three descriptors is skipped, so unknown JSON
            // fields are ignored rather than rejected.
            when (findNextFieldIndex()) {
                COUNT_DESCRIPTOR.index -> builder.count = deserializeInt()
                EVENTARN_DESCRIPTOR.index -> builder.eventArn = deserializeString()
                // Each raw key is turned into an EntityStatusCode with fromValue. If a key
                // repeats, the later entry overwrites the earlier one in col, so
                // {"open":1,"open":3} yields open=3.
                STATUSES_DESCRIPTOR.index -> builder.statuses = deserializer.deserializeMap(STATUSES_DESCRIPTOR) { val col = mutableMapOf<EntityStatusCode, Int>()
                    while(hasNextEntry()) {
                        val key0 = EntityStatusCode.fromValue(key())
                        // The map's values are non-null Ints, so an entry with a null value aborts
                        // the whole parse instead of being stored or dropped.
                        val value0 = if (nextHasValue()) deserializeInt() else throw DeserializationException("Invalid server response, missing required field from 'statuses'.")
                        col[key0] = value0
                    }
                     col }
                null -> break@loop
                else -> skipValue()
            }
        }
    }

    // This runs after every field has been read, so it sees the complete parsed state just before
    // build.
    builder.correctErrors()
    return builder.build()
}
