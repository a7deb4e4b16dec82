/*
 * Builds the HTTP request for DescribeAffectedEntities as a JSON POST to the root path. The
 * request members are written into a JSON object, and the resulting bytes become the request body.
 * A JSON 1.1 content type is then added unless the caller already set one.
 */
package aws.sdk.kotlin.services.health.transform

import aws.sdk.kotlin.services.health.model.DescribeAffectedEntitiesRequest
import aws.sdk.kotlin.services.health.serde.serializeEntityFilterDocument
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
import aws.smithy.kotlin.runtime.serde.serializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.json.JsonSerializer

internal class DescribeAffectedEntitiesOperationSerializer : HttpSerialize<DescribeAffectedEntitiesRequest> {
    override suspend fun serialize(context: ExecutionContext, input: DescribeAffectedEntitiesRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.POST
        builder.url {
            path = "/"
        }
        // The body is always produced from the serializer output, even when every request member
        // is null. In that case it is an empty JSON object.
        builder.body = ByteArrayContent(serializeDescribeAffectedEntitiesOperationBody(context, input))
        if (builder.body !is HttpBody.Empty) {
            // setMissing leaves any Content-Type that is already present unchanged. The header is
            // considered only when the body is not HttpBody.Empty.
            builder.headers.setMissing("Content-Type", "application/x-amz-json-1.1")
        }
        return builder
    }
}

private fun serializeDescribeAffectedEntitiesOperationBody(context: ExecutionContext, input: DescribeAffectedEntitiesRequest): ByteArray {
    val serializer = JsonSerializer()
    // The JSON names in these descriptors are the wire names the service receives, so renaming one
    // changes the request format.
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

    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        // A member that is null is left out entirely rather than written as JSON null. For
        // example, a request with only maxResults = 10 serializes to {"maxResults":10}. The filter
        // struct is written by serializeEntityFilterDocument inside this object.
        input.filter?.let { field(FILTER_DESCRIPTOR, it, ::serializeEntityFilterDocument) }
        input.locale?.let { field(LOCALE_DESCRIPTOR, it) }
        input.maxResults?.let { field(MAXRESULTS_DESCRIPTOR, it) }
        input.nextToken?.let { field(NEXTTOKEN_DESCRIPTOR, it) }
    }

    // The serializer is finished here and its contents are returned as the raw body bytes.
    return serializer.toByteArray()
}
