package aws.sdk.kotlin.services.health.transform

import aws.sdk.kotlin.services.health.model.DescribeEventDetailsForOrganizationRequest
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.asSdkSerializable
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.json.JsonSerializer

internal fun serializeDescribeEventDetailsForOrganizationOperationBody(context: ExecutionContext, input: DescribeEventDetailsForOrganizationRequest): ByteArray {
    val serializer = JsonSerializer()
    val LOCALE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("locale"))
    val ORGANIZATIONEVENTDETAILFILTERS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("organizationEventDetailFilters"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(LOCALE_DESCRIPTOR)
        field(ORGANIZATIONEVENTDETAILFILTERS_DESCRIPTOR)
    }
    serializer.beginStruct(OBJ_DESCRIPTOR).apply {
        // A null locale omits the key from the JSON object entirely. No explicit null is written.
        input.locale?.let { field(LOCALE_DESCRIPTOR, it) }
        // Only a null list is omitted. An empty list is still written as an empty array, so the
        // two cases reach the service differently.
        if (input.organizationEventDetailFilters != null) {
            listField(ORGANIZATIONEVENTDETAILFILTERS_DESCRIPTOR) {
                for (element0 in input.organizationEventDetailFilters) {
                    serializeSdkSerializable(element0.asSdkSerializable(::serializeEventAccountFilterDocument))
                }
            }
        }
    }.endStruct()
    return serializer.toByteArray()
}
