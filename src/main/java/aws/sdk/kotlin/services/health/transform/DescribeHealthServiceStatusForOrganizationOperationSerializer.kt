/*
 * Builds the HTTP request for the DescribeHealthServiceStatusForOrganization call.
 */
package aws.sdk.kotlin.services.health.transform

import aws.sdk.kotlin.services.health.model.DescribeHealthServiceStatusForOrganizationRequest
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerialize
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.http.request.url
import aws.smithy.kotlin.runtime.operation.ExecutionContext

/**
 * Serializer for DescribeHealthServiceStatusForOrganizationOperation HTTP request
 */
class DescribeHealthServiceStatusForOrganizationOperationSerializer : HttpSerialize<DescribeHealthServiceStatusForOrganizationRequest> {
    /**
     * The input isn't read, so every call returns a fresh builder for a POST to the root path,
     * with no body, query or headers set here.
     */
    override suspend fun serialize(context: ExecutionContext, input: DescribeHealthServiceStatusForOrganizationRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.POST
        builder.url {
            path = "/"
        }

        return builder
    }
}
