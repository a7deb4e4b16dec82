/*
 * Turns a DescribeEventDetailsForOrganization HTTP call into a response object. A non-success
 * status goes to throwDescribeEventDetailsForOrganizationError. Otherwise the body, if present,
 * fills a builder that is finished by correctErrors and build.
 */
package aws.sdk.kotlin.services.health.serde

import aws.sdk.kotlin.services.health.model.DescribeEventDetailsForOrganizationResponse
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

internal class DescribeEventDetailsForOrganizationOperationDeserializer : HttpDeserializer.NonStreaming<DescribeEventDetailsForOrganizationResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): DescribeEventDetailsForOrganizationResponse {
        if (!call.response.status.isSuccess()) {
            throwDescribeEventDetailsForOrganizationError(context, call, payload)
        }

        val builder = DescribeEventDetailsForOrganizationResponse.Builder()
        // A null payload leaves every builder field unset, but the response is still built.
        if (payload != null) {
            deserializeDescribeEventDetailsForOrganizationOperationBody(builder, payload)
        }

        // This runs on every successful path, including one with no body, before build.
        builder.correctErrors()

        return builder.build()
    }
}
