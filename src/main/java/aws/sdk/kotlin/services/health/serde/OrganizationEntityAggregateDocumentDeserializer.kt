/*
 * Turns one JSON object into an OrganizationEntityAggregate by streaming its fields into a builder
 * and building it once the object ends. Four field descriptors name the JSON keys, and the object
 * descriptor groups them so the struct reader can report which key comes next. List elements are
 * handed to deserializeAccountEntityAggregateDocument on the same deserializer, and map keys are
 * converted to EntityStatusCode before being stored with their counts.
 */
package aws.sdk.kotlin.services.health.serde

import aws.sdk.kotlin.services.health.model.AccountEntityAggregate
import aws.sdk.kotlin.services.health.model.EntityStatusCode
import aws.sdk.kotlin.services.health.model.OrganizationEntityAggregate
import aws.smithy.kotlin.runtime.serde.DeserializationException
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeList
import aws.smithy.kotlin.runtime.serde.deserializeMap
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

internal fun deserializeOrganizationEntityAggregateDocument(deserializer: Deserializer): OrganizationEntityAggregate {
    val builder = OrganizationEntityAggregate.Builder()
    // The when below dispatches on each descriptor's index, so every descriptor has to be
    // registered in OBJ_DESCRIPTOR for its key to be recognised.
    val ACCOUNTS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("accounts"))
    val COUNT_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Integer, JsonSerialName("count"))
    val EVENTARN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("eventArn"))
    val STATUSES_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Map, JsonSerialName("statuses"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(ACCOUNTS_DESCRIPTOR)
        field(COUNT_DESCRIPTOR)
        field(EVENTARN_DESCRIPTOR)
        field(STATUSES_DESCRIPTOR)
    }
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        // Reads one key per pass until findNextFieldIndex returns null. A key seen twice is
        // assigned again, so the later value wins, and keys not in OBJ_DESCRIPTOR are skipped.
        loop@ while (true) {
            when (findNextFieldIndex()) {
                ACCOUNTS_DESCRIPTOR.index -> {
                    builder.accounts = deserializer.deserializeList(ACCOUNTS_DESCRIPTOR) {
                        val col0 = mutableListOf<AccountEntityAggregate>()
                        while (hasNextElement()) {
                            // A null element is rejected rather than added, so [{...}, null] fails
                            // the whole call on the second item. An empty array yields an empty
                            // list.
                            val el0 = if (nextHasValue()) deserializeAccountEntityAggregateDocument(deserializer) else throw DeserializationException("Invalid server response, missing required field from 'accounts'.")
                            col0.add(el0)
                        }
                        col0
                    }
                }
                COUNT_DESCRIPTOR.index -> builder.count = deserializeInt()
                EVENTARN_DESCRIPTOR.index -> builder.eventArn = deserializeString()
                STATUSES_DESCRIPTOR.index -> {
                    builder.statuses = deserializer.deserializeMap(STATUSES_DESCRIPTOR) {
                        val map0 = mutableMapOf<EntityStatusCode, Int>()
                        while (hasNextEntry()) {
                            // Keys become EntityStatusCode values. If two keys give equal codes,
                            // put keeps the later count.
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
    // Fields absent from the JSON stay at the builder's defaults, and correctErrors runs on the
    // builder before build.
    return builder.correctErrors().build()
}
