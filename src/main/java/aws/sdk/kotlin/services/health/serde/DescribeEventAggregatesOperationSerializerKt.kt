/*
 * Encodes a DescribeEventAggregatesRequest as a JSON object with up to four members, and each
 * member is written only when its request property is non-null. The returned bytes become the
 * request body in DescribeEventAggregatesOperationSerializer.
 */
package aws.sdk.kotlin.services.health.serde

import aws.sdk.kotlin.services.health.model.DescribeEventAggregatesRequest
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.field
import aws.smithy.kotlin.runtime.serde.serializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.json.JsonSerializer

internal fun serializeDescribeEventAggregatesOperationBody(context: ExecutionContext, input: DescribeEventAggregatesRequest): ByteArray {
    val serializer = JsonSerializer()
    val AGGREGATEFIELD_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Enum, JsonSerialName("aggregateField"))
    val FILTER_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("filter"))
    val MAXRESULTS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Integer, JsonSerialName("maxResults"))
    val NEXTTOKEN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("nextToken"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(AGGREGATEFIELD_DESCRIPTOR)
        field(FILTER_DESCRIPTOR)
        field(MAXRESULTS_DESCRIPTOR)
        field(NEXTTOKEN_DESCRIPTOR)
    }
    // Null properties are left out of the object, not written as JSON null.
    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        // The enum is written by its value string, not by its Kotlin name.
        input.aggregateField?.let { field(AGGREGATEFIELD_DESCRIPTOR, it.value) }
        // The nested filter object is handed to serializeEventFilterDocument, which writes its
        // members inside the "filter" key.
        input.filter?.let { field(FILTER_DESCRIPTOR, it, ::serializeEventFilterDocument) }
        input.maxResults?.let { field(MAXRESULTS_DESCRIPTOR, it) }
        input.nextToken?.let { field(NEXTTOKEN_DESCRIPTOR, it) }
    }
    // The bytes are read only after serializeStruct returns, so the object is already closed.
    return serializer.toByteArray()
}
