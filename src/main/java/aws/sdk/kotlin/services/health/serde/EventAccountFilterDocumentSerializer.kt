/*
 * Writes an EventAccountFilter as a JSON object with the keys "eventArn" and "awsAccountId". The
 * field descriptors are built locally on each call and registered in the object descriptor that
 * frames the struct.
 */
package aws.sdk.kotlin.services.health.serde

import aws.sdk.kotlin.services.health.model.EventAccountFilter
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.Serializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.serializeStruct

internal fun serializeEventAccountFilterDocument(
    serializer: Serializer,
    input: EventAccountFilter,
) {
    val AWSACCOUNTID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("awsAccountId"))
    val EVENTARN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("eventArn"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(AWSACCOUNTID_DESCRIPTOR)
        field(EVENTARN_DESCRIPTOR)
    }
    // eventArn is written on every call, before the account ID. awsAccountId is written only when
    // non-null, so a null ID leaves the key out of the object rather than writing a JSON null.
    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        field(EVENTARN_DESCRIPTOR, input.eventArn)
        input.awsAccountId?.let { field(AWSACCOUNTID_DESCRIPTOR, it) }
    }
}
