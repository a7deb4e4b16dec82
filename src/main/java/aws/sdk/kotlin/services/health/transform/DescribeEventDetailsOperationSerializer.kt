/*
 * Builds the DescribeEventDetails HTTP request through the suspending HttpSerialize interface: a
 * POST to the root path with a ByteArrayContent body from
 * serializeDescribeEventDetailsOperationBody, and a JSON 1.1 content type when none is set. The
 * body function writes eventArns as a string array and locale as a string.
 */
package aws.sdk.kotlin.services.health.transform

import aws.sdk.kotlin.services.health.model.DescribeEventDetailsRequest
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.content.ByteArrayContent
import aws.smithy.kotlin.runtime.http.operation.HttpSerialize
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.http.request.url
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.json.JsonSerializer
import aws.smithy.kotlin.runtime.serde.serializeStruct

class DescribeEventDetailsOperationSerializer : HttpSerialize<DescribeEventDetailsRequest> {
    override suspend fun serialize(context: ExecutionContext, input: DescribeEventDetailsRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.POST
        // The url builder sets the path to "/"; the request target carries no input values.
        builder.url {
            path = "/"
        }
        builder.body = ByteArrayContent(serializeDescribeEventDetailsOperationBody(context, input))
        // The body wraps the JSON bytes, which hold at least {}, so this check passes and
        // setMissing adds the header unless one exists.
        if (builder.body !is HttpBody.Empty) {
            builder.headers.setMissing("Content-Type", "application/x-amz-json-1.1")
        }
        return builder
    }
}

internal fun serializeDescribeEventDetailsOperationBody(context: ExecutionContext, input: DescribeEventDetailsRequest): ByteArray {
    val serializer = JsonSerializer()
    val EVENTARNS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("eventArns"))
    val LOCALE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("locale"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(EVENTARNS_DESCRIPTOR)
        field(LOCALE_DESCRIPTOR)
    }
    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        // A null member is left out; an empty list is still written as [].
        if (input.eventArns != null) {
            // Elements keep list order, so two ARNs become "eventArns":["arn1","arn2"].
            listField(EVENTARNS_DESCRIPTOR) {
                for (el0 in input.eventArns) {
                    serializeString(el0)
                }
            }
        }
        input.locale?.let { field(LOCALE_DESCRIPTOR, it) }
    }
    // Returns the JSON as bytes; with both members null it is {}.
    return serializer.toByteArray()
}
