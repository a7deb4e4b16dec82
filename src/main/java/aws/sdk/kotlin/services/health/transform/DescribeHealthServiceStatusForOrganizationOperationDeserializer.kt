/*
 * Turns the HTTP reply of the DescribeHealthServiceStatusForOrganization call into its response
 * model, and hands replies with a failed status to the matching error function.
 */
package aws.sdk.kotlin.services.health.transform

import aws.sdk.kotlin.services.health.model.DescribeHealthServiceStatusForOrganizationResponse
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserialize
import aws.smithy.kotlin.runtime.http.readAll
import aws.smithy.kotlin.runtime.operation.ExecutionContext

class DescribeHealthServiceStatusForOrganizationOperationDeserializer : HttpDeserialize<DescribeHealthServiceStatusForOrganizationResponse> {
    override suspend fun deserialize(context: ExecutionContext, call: HttpCall): DescribeHealthServiceStatusForOrganizationResponse {
        val response = call.response
        // The error function's return type is Nothing, so the code below runs only for a success
        // status.
        if (!response.status.isSuccess()) throwDescribeHealthServiceStatusForOrganizationError(context, call)

        val builder = DescribeHealthServiceStatusForOrganizationResponse.Builder()

        val payload = response.body.readAll()
        // An absent body leaves the builder unset, but correctErrors and build still run.
        if (payload != null) { deserializeDescribeHealthServiceStatusForOrganizationOperationBody(builder, payload) }

        builder.correctErrors()

        return builder.build()
    }
}
