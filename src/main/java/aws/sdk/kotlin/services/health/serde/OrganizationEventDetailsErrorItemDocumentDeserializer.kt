/*
 * Reads one JSON error entry into an OrganizationEventDetailsErrorItem. The loop matches each key
 * against four string fields, stores the value on the builder, and skips any other key.
 */
package aws.sdk.kotlin.services.health.serde

import aws.sdk.kotlin.services.health.model.OrganizationEventDetailsErrorItem
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

internal fun deserializeOrganizationEventDetailsErrorItemDocument(deserializer: Deserializer): OrganizationEventDetailsErrorItem {
    val builder = OrganizationEventDetailsErrorItem.Builder()
    val AWSACCOUNTID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("awsAccountId"))
    val ERRORMESSAGE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("errorMessage"))
    val ERRORNAME_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("errorName"))
    val EVENTARN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("eventArn"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(AWSACCOUNTID_DESCRIPTOR)
        field(ERRORMESSAGE_DESCRIPTOR)
        field(ERRORNAME_DESCRIPTOR)
        field(EVENTARN_DESCRIPTOR)
    }
    // Fields may appear in any order or not at all. For example, {"errorName":"X","extra":1} sets
    // only errorName, and the extra value is skipped without error.
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@ while (true) {
            // A null index means the object has no more keys, which ends the loop. A key that
            // appears twice is read twice, and the second value replaces the first.
            when (findNextFieldIndex()) {
                AWSACCOUNTID_DESCRIPTOR.index -> builder.awsAccountId = deserializeString()
                ERRORMESSAGE_DESCRIPTOR.index -> builder.errorMessage = deserializeString()
                ERRORNAME_DESCRIPTOR.index -> builder.errorName = deserializeString()
                EVENTARN_DESCRIPTOR.index -> builder.eventArn = deserializeString()
                null -> break@loop
                else -> skipValue()
            }
        }
    }
    // Unset fields keep the builder's defaults, and correctErrors runs before build.
    return builder.correctErrors().build()
}
