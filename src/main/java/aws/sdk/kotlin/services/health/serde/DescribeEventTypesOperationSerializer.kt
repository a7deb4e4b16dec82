/*
 * Builds the DescribeEventTypes HTTP request: a POST to the root path whose JSON body comes from
 * serializeDescribeEventTypesOperationBody, with a JSON 1.1 content type added when absent. The
 * body function writes the filter through serializeEventTypeFilterDocument and writes the scalar
 * members directly.
 */
package aws.sdk.kotlin.services.health.serde

import aws.sdk.kotlin.services.health.model.DescribeEventTypesRequest
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.field
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.json.JsonSerializer
import aws.smithy.kotlin.runtime.serde.serializeStruct

internal class DescribeEventTypesOperationSerializer : HttpSerializer.NonStreaming<DescribeEventTypesRequest> {
    override fun serialize(context: ExecutionContext, input: DescribeEventTypesRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.POST
        builder.url.path.encoded = "/"
        // The body is built eagerly as bytes, so serialization errors surface inside this call.
        builder.body = HttpBody.fromBytes(serializeDescribeEventTypesOperationBody(context, input))
        // The body holds at least {}, so this check passes and setMissing lets an existing
        // Content-Type win.
        if (builder.body !is HttpBody.Empty) {
            builder.headers.setMissing("Content-Type", "application/x-amz-json-1.1")
        }
        return builder
    }
}

/**
 * Null request members are left out of the JSON; the filter is a nested object.
 */
internal fun serializeDescribeEventTypesOperationBody(context: ExecutionContext, input: DescribeEventTypesRequest): ByteArray {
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
    // Output order follows these calls: filter, locale, maxResults, nextToken; for example,
    // maxResults 10 alone gives {"maxResults":10}.
    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        input.filter?.let { field(FILTER_DESCRIPTOR, it, ::serializeEventTypeFilterDocument) }
        input.locale?.let { field(LOCALE_DESCRIPTOR, it) }
        input.maxResults?.let { field(MAXRESULTS_DESCRIPTOR, it) }
        input.nextToken?.let { field(NEXTTOKEN_DESCRIPTOR, it) }
    }
    // The returned bytes become the request body through HttpBody.fromBytes.
    return serializer.toByteArray()
}
