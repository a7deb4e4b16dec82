/*
 * Builds the HTTP request for the organization events query: a POST to "/" whose body is a JSON
 * object holding the request's non-null fields. The serializer class sets the method and path,
 * asks the body helper for the bytes, and sets the awsJson 1.1 Content-Type only if no
 * Content-Type header is present yet.
 */
package aws.sdk.kotlin.services.health.transform

import aws.sdk.kotlin.services.health.model.DescribeEventsForOrganizationRequest
import aws.sdk.kotlin.services.health.serde.serializeOrganizationEventFilterDocument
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
import aws.smithy.kotlin.runtime.serde.field
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.json.JsonSerializer
import aws.smithy.kotlin.runtime.serde.serializeStruct

internal class DescribeEventsForOrganizationOperationSerializer : HttpSerialize<DescribeEventsForOrganizationRequest> {
    override suspend fun serialize(context: ExecutionContext, input: DescribeEventsForOrganizationRequest): HttpRequestBuilder {
        return HttpRequestBuilder().apply {
            method = HttpMethod.POST
            url {
                path = "/"
            }
            // The body is whatever bytes the helper below returns, even when every input field is
            // null.
            body = ByteArrayContent(serializeDescribeEventsForOrganizationOperationBody(context, input))

            if (body !is HttpBody.Empty) {
                // default Content-Type unless one is already set
                headers.setMissing("Content-Type", "application/x-amz-json-1.1")
            }
        }
    }
}

private fun serializeDescribeEventsForOrganizationOperationBody(context: ExecutionContext, input: DescribeEventsForOrganizationRequest): ByteArray {
    val serializer = JsonSerializer()

    // The names passed to JsonSerialName become the JSON keys written to the body.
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

    // Each field is written only when it is non-null. For example, a request with only maxResults
    // = 10 becomes {"maxResults":10}.
    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        // The filter is written as a nested object by the shared filter serializer.
        input.filter?.let { field(FILTER_DESCRIPTOR, it, ::serializeOrganizationEventFilterDocument) }
        input.locale?.let { field(LOCALE_DESCRIPTOR, it) }
        input.maxResults?.let { field(MAXRESULTS_DESCRIPTOR, it) }
        input.nextToken?.let { field(NEXTTOKEN_DESCRIPTOR, it) }
    }

    return serializer.toByteArray()
}
