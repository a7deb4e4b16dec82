/*
 * Builds the outgoing HTTP request for the enable-organization-access call as a POST to the root
 * path.
 */
package aws.sdk.kotlin.services.health.transform

import aws.sdk.kotlin.services.health.model.EnableHealthServiceAccessForOrganizationRequest
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerialize
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.http.request.url
import aws.smithy.kotlin.runtime.operation.ExecutionContext

class EnableHealthServiceAccessForOrganizationOperationSerializer : HttpSerialize<EnableHealthServiceAccessForOrganizationRequest> {
    override suspend fun serialize(context: ExecutionContext, input: EnableHealthServiceAccessForOrganizationRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        // Neither input nor context is read, and no body, query or header is added. Each call
        // therefore returns an identical bare POST to "/", built fresh each time.
        builder.method = HttpMethod.POST
        builder.url {
            path = "/"
        }
        return builder
    }
}
