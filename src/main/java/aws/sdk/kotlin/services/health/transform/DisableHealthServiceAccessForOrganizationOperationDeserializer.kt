/*
 * Converts the HTTP result of the disable-organization-access call into a response object. A
 * failed status goes to the error thrower; a successful one yields an empty builder's result
 * without reading the body.
 */
package aws.sdk.kotlin.services.health.transform

import aws.sdk.kotlin.services.health.model.DisableHealthServiceAccessForOrganizationResponse
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserialize
import aws.smithy.kotlin.runtime.operation.ExecutionContext

class DisableHealthServiceAccessForOrganizationOperationDeserializer : HttpDeserialize<DisableHealthServiceAccessForOrganizationResponse> {
    override suspend fun deserialize(context: ExecutionContext, call: HttpCall): DisableHealthServiceAccessForOrganizationResponse {
        val response = call.response
        // The error function returns Nothing, so every non-success status leaves by exception and
        // never reaches the builder.
        if (!response.status.isSuccess()) {
            throwDisableHealthServiceAccessForOrganizationError(context, call)
        }

        // No field is taken from the call, so any success body is ignored.
        val builder = DisableHealthServiceAccessForOrganizationResponse.Builder()
        builder.correctErrors()
        return builder.build()
    }
}
