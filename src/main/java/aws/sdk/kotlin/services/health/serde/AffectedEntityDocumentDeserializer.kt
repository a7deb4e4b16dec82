/*
 * Declares a descriptor for each of nine JSON keys, then walks the object one key at a time and
 * stores each recognized value in an AffectedEntity.Builder. Strings are stored as read,
 * lastUpdatedTime is read as epoch seconds, statusCode goes through EntityStatusCode.fromValue,
 * and the two map fields are filled entry by entry.
 */
package aws.sdk.kotlin.services.health.serde

import aws.sdk.kotlin.services.health.model.AffectedEntity
import aws.sdk.kotlin.services.health.model.EntityStatusCode
import aws.smithy.kotlin.runtime.serde.DeserializationException
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeMap
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.time.TimestampFormat

/**
 * Reads one JSON object into AffectedEntity. Unknown keys are skipped; a null value inside tags or
 * entityMetadata throws.
 */
internal fun deserializeAffectedEntityDocument(deserializer: Deserializer): AffectedEntity {
    val builder = AffectedEntity.Builder()
    val AWSACCOUNTID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("awsAccountId"))
    val ENTITYARN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("entityArn"))
    val ENTITYMETADATA_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Map, JsonSerialName("entityMetadata"))
    val ENTITYURL_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("entityUrl"))
    val ENTITYVALUE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("entityValue"))
    val EVENTARN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("eventArn"))
    val LASTUPDATEDTIME_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Timestamp, JsonSerialName("lastUpdatedTime"))
    val STATUSCODE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Enum, JsonSerialName("statusCode"))
    val TAGS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Map, JsonSerialName("tags"))
    // findNextFieldIndex can only report keys whose descriptors are registered here; a key whose
    // descriptor is left out is handled like any unrecognized key.
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(AWSACCOUNTID_DESCRIPTOR)
        field(ENTITYARN_DESCRIPTOR)
        field(ENTITYMETADATA_DESCRIPTOR)
        field(ENTITYURL_DESCRIPTOR)
        field(ENTITYVALUE_DESCRIPTOR)
        field(EVENTARN_DESCRIPTOR)
        field(LASTUPDATEDTIME_DESCRIPTOR)
        field(STATUSCODE_DESCRIPTOR)
        field(TAGS_DESCRIPTOR)
    }
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@ while (true) {
            // Each pass returns the index of the next recognized key, or null at the end of the
            // object. A key that occurs twice is assigned twice, so the later value replaces the
            // earlier one.
            when (findNextFieldIndex()) {
                AWSACCOUNTID_DESCRIPTOR.index -> builder.awsAccountId = deserializeString()
                ENTITYARN_DESCRIPTOR.index -> builder.entityArn = deserializeString()
                // Each occurrence of entityMetadata builds a fresh map, so a second entityMetadata
                // key replaces the first map instead of merging with it. Within one map, a
                // repeated key keeps its later value because put overwrites.
                ENTITYMETADATA_DESCRIPTOR.index -> builder.entityMetadata = deserializer.deserializeMap(ENTITYMETADATA_DESCRIPTOR) {
                    val map0 = mutableMapOf<String, String>()
                    while (hasNextEntry()) {
                        val k0 = key()
                        val v0 = if (nextHasValue()) deserializeString() else throw DeserializationException("Invalid server response, missing required field from 'entityMetadata'.")
                        map0.put(k0, v0)
                    }
                    map0
                }
                ENTITYURL_DESCRIPTOR.index -> builder.entityUrl = deserializeString()
                ENTITYVALUE_DESCRIPTOR.index -> builder.entityValue = deserializeString()
                EVENTARN_DESCRIPTOR.index -> builder.eventArn = deserializeString()
                // Reads a numeric epoch-seconds value, so 90 yields the Instant 90 seconds after
                // the Unix epoch.
                LASTUPDATEDTIME_DESCRIPTOR.index -> builder.lastUpdatedTime = deserializeInstant(TimestampFormat.EPOCH_SECONDS)
                // fromValue never throws: "IMPAIRED" yields Impaired, and any other string yields
                // SdkUnknown holding that string.
                STATUSCODE_DESCRIPTOR.index -> builder.statusCode = EntityStatusCode.fromValue(deserializeString())
                // Read the same way as entityMetadata, but into its own map: {"env": "prod",
                // "team": "ops"} yields a two-entry map, and an empty object yields an empty map,
                // not null.
                TAGS_DESCRIPTOR.index -> builder.tags = deserializer.deserializeMap(TAGS_DESCRIPTOR) {
                    val map0 = mutableMapOf<String, String>()
                    while (hasNextEntry()) {
                        val k0 = key()
                        val v0 = if (nextHasValue()) deserializeString() else throw DeserializationException("Invalid server response, missing required field from 'tags'.")
                        map0.put(k0, v0)
                    }
                    map0
                }
                null -> break@loop
                else -> skipValue()
            }
        }
    }
    // The builder is built only once every field of the object has been read. Keys missing from
    // the JSON leave their builder fields unchanged.
    return builder.correctErrors().build()
}
