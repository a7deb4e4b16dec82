/*
 * Builds the HTTP request for DescribeEvents: a POST to the root path whose body is the byte array
 * produced by serializeDescribeEventsOperationBody, with the JSON 1.1 content type added unless
 * the builder already has one.
 */
package aws.sdk.kotlin.services.health.transform

import aws.sdk.kotlin.services.health.model.DescribeEventsRequest
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.content.ByteArrayContent
import aws.smithy.kotlin.runtime.http.operation.HttpSerialize
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.http.request.url
import aws.smithy.kotlin.runtime.operation.ExecutionContext

internal class DescribeEventsOperationSerializer : HttpSerialize<DescribeEventsRequest> {
    override suspend fun serialize(context: ExecutionContext, input: DescribeEventsRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.POST
        builder.url { path = "/" }
        builder.body = ByteArrayContent(serializeDescribeEventsOperationBody(context, input))
        if (builder.body !is HttpBody.Empty) {
            // setMissing adds the header only when no Content-Type is present under any letter
            // case, because Headers compares names without regard to case.
            builder.headers.setMissing("Content-Type", "application/x-amz-json-1.1")
        }
        return builder
    }
}
