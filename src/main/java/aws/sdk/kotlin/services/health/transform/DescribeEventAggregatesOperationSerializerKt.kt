/*
 * Encodes a DescribeEventAggregatesRequest as a JSON object with up to four keys. Each property is
 * written only when it is non-null, so an input with only aggregateField set yields a one-key
 * object and an all-null input yields an empty object. The filter struct is handed off to
 * serializeEventFilterDocument.
 */
package aws.sdk.kotlin.services.health.transform

import aws.sdk.kotlin.services.health.model.DescribeEventAggregatesRequest
import aws.sdk.kotlin.services.health.serde.serializeEventFilterDocument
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
    // Keys are emitted in the order of the calls below, not the order fields are registered here.
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(AGGREGATEFIELD_DESCRIPTOR)
        field(FILTER_DESCRIPTOR)
        field(MAXRESULTS_DESCRIPTOR)
        field(NEXTTOKEN_DESCRIPTOR)
    }
    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        // The enum is written by its string value rather than by its Kotlin name.
        input.aggregateField?.let { field(AGGREGATEFIELD_DESCRIPTOR, it.value) }
        input.filter?.let { field(FILTER_DESCRIPTOR, it, ::serializeEventFilterDocument) }
        input.maxResults?.let { field(MAXRESULTS_DESCRIPTOR, it) }
        input.nextToken?.let { field(NEXTTOKEN_DESCRIPTOR, it) }
    }
    // The finished JSON is returned as bytes; the operation serializer wraps them as the request
    // body.
    return serializer.toByteArray()
}
