/*
 * Registers a descriptor for each of three JSON keys, then walks the object key by key and writes
 * each recognized value into an AccountEntityAggregate.Builder. The statuses object is read entry
 * by entry into a map whose keys go through EntityStatusCode.fromValue.
 */
package aws.sdk.kotlin.services.health.serde

import aws.sdk.kotlin.services.health.model.AccountEntityAggregate
import aws.sdk.kotlin.services.health.model.EntityStatusCode
import aws.smithy.kotlin.runtime.serde.DeserializationException
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeMap
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

/**
 * Reads one JSON object into AccountEntityAggregate. Unknown keys are skipped.
 */
internal fun deserializeAccountEntityAggregateDocument(deserializer: Deserializer): AccountEntityAggregate {
    val builder = AccountEntityAggregate.Builder()
    // These descriptors are local values, so every call creates them again. Each one pairs a
    // serial kind with the JSON key it matches.
    val ACCOUNTID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("accountId"))
    val COUNT_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Integer, JsonSerialName("count"))
    val STATUSES_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Map, JsonSerialName("statuses"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(ACCOUNTID_DESCRIPTOR)
        field(COUNT_DESCRIPTOR)
        field(STATUSES_DESCRIPTOR)
    }
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@ while (true) {
            // A key that appears twice in the object is assigned again, so its last value wins.
            when (findNextFieldIndex()) {
                ACCOUNTID_DESCRIPTOR.index -> builder.accountId = deserializeString()
                COUNT_DESCRIPTOR.index -> builder.count = deserializeInt()
                STATUSES_DESCRIPTOR.index -> {
                    // Each entry key becomes an EntityStatusCode, so {"IMPAIRED": 2, "OTHER": 1}
                    // yields {Impaired=2, SdkUnknown("OTHER")=1}. A null count throws
                    // DeserializationException, and a repeated key keeps the later count because
                    // put overwrites.
                    builder.statuses = deserializer.deserializeMap(STATUSES_DESCRIPTOR) {
                        val map0 = mutableMapOf<EntityStatusCode, Int>()
                        while (hasNextEntry()) {
                            val k0 = EntityStatusCode.fromValue(key())
                            val v0 = if (nextHasValue()) deserializeInt() else throw DeserializationException("Invalid server response, missing required field from 'statuses'.")
                            map0.put(k0, v0)
                        }
                        map0
                    }
                }
                null -> break@loop
                else -> skipValue()
            }
        }
    }
    // Building happens only after the loop has consumed the whole object. Keys absent from the
    // JSON leave their builder fields untouched.
    return builder.correctErrors().build()
}
