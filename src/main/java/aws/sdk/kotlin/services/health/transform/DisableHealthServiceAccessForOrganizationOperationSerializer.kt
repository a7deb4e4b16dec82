/*
 * Builds the outgoing HTTP request for the disable-organization-access call as a POST to the root
 * path.
 */
package aws.sdk.kotlin.services.health.transform

import aws.sdk.kotlin.services.health.model.DisableHealthServiceAccessForOrganizationRequest
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerialize
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.http.request.url
import aws.smithy.kotlin.runtime.operation.ExecutionContext

class DisableHealthServiceAccessForOrganizationOperationSerializer : HttpSerialize<DisableHealthServiceAccessForOrganizationRequest> {
    override suspend fun serialize(context: ExecutionContext, input: DisableHealthServiceAccessForOrganizationRequest): HttpRequestBuilder {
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
