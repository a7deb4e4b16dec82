/*
 * Reads one OrganizationAffectedEntitiesErrorItem from a JSON object through a Deserializer
 * supplied by the caller. Four string field descriptors are registered in an object descriptor.
 * The struct loop then copies each matched field into a builder, and correctErrors runs on that
 * builder before build returns the item.
 */
package aws.sdk.kotlin.services.health.serde

import aws.sdk.kotlin.services.health.model.OrganizationAffectedEntitiesErrorItem
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

fun deserializeOrganizationAffectedEntitiesErrorItemDocument(deserializer: Deserializer): OrganizationAffectedEntitiesErrorItem {
    val builder = OrganizationAffectedEntitiesErrorItem.Builder()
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
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        // Fields may arrive in any order, and each match sets the corresponding builder property.
        // A repeated key overwrites the earlier value, unknown keys are skipped, and a null index
        // ends the object.
        loop@while (true) {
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
    // This runs after the loop no matter which fields appeared. Any field that never arrived is
    // still unassigned on the builder at this point.
    builder.correctErrors()
    return builder.build()
}
