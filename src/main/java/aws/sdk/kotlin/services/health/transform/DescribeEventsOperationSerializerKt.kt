/*
 * Turns a DescribeEvents request into the JSON bytes of an HTTP request body. A field descriptor
 * is built for each of the four request members, and the object descriptor lists them. The members
 * are then written into one struct, which is closed before the serializer's bytes are returned.
 */
package aws.sdk.kotlin.services.health.transform

import aws.sdk.kotlin.services.health.model.DescribeEventsRequest
import aws.sdk.kotlin.services.health.serde.serializeEventFilterDocument
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.field
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.json.JsonSerializer

internal fun serializeDescribeEventsOperationBody(context: ExecutionContext, input: DescribeEventsRequest): ByteArray {
    val serializer = JsonSerializer()

    val FILTER_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("filter"))

    val LOCALE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("locale"))

    val MAXRESULTS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Integer, JsonSerialName("maxResults"))

    val NEXTTOKEN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("nextToken"))

    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(FILTER_DESCRIPTOR)
        field(LOCALE_DESCRIPTOR)
        field(MAXRESULTS_DESCRIPTOR)
        field(NEXTTOKEN_DESCRIPTOR)
    }
    val objStruct = serializer.beginStruct(OBJ_DESCRIPTOR)
    // Each member is written only when non-null, so an input with just maxResults set gives an
    // object holding that one member; filter is a nested structure that
    // serializeEventFilterDocument writes.
    input.filter?.let { objStruct.field(FILTER_DESCRIPTOR, it, ::serializeEventFilterDocument) }
    input.locale?.let { objStruct.field(LOCALE_DESCRIPTOR, it) }
    input.maxResults?.let { objStruct.field(MAXRESULTS_DESCRIPTOR, it) }
    input.nextToken?.let { objStruct.field(NEXTTOKEN_DESCRIPTOR, it) }
    objStruct.endStruct()
    return serializer.toByteArray()
}
