/*
 * Turns a DescribeEventAggregates HTTP reply into a DescribeEventAggregatesResponse. A non-success
 * status goes to throwDescribeEventAggregatesError. Otherwise, a non-null payload is parsed into
 * the builder by deserializeDescribeEventAggregatesOperationBody before correctErrors and build.
 */
package aws.sdk.kotlin.services.health.serde

import aws.sdk.kotlin.services.health.model.DescribeEventAggregatesResponse
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

internal class DescribeEventAggregatesOperationDeserializer : HttpDeserializer.NonStreaming<DescribeEventAggregatesResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): DescribeEventAggregatesResponse {
        val response = call.response
        if (!response.status.isSuccess()) throwDescribeEventAggregatesError(context, call, payload)
        val builder = DescribeEventAggregatesResponse.Builder()
        // With no payload, the builder is built without parsing any body.
        if (payload != null) {
            deserializeDescribeEventAggregatesOperationBody(builder, payload)
        }
        builder.correctErrors()
        return builder.build()
    }
}
