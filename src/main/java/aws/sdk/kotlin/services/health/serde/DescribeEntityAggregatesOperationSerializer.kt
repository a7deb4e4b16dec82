/*
 * Turns a DescribeEntityAggregatesRequest into an HTTP POST to the root path with a JSON body that
 * holds only eventArns. serialize sets the method and path and asks
 * serializeDescribeEntityAggregatesOperationBody for the bytes. It then adds the
 * application/x-amz-json-1.1 Content-Type.
 */
package aws.sdk.kotlin.services.health.serde

import aws.sdk.kotlin.services.health.model.DescribeEntityAggregatesRequest
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.json.JsonSerializer
import aws.smithy.kotlin.runtime.serde.serializeStruct

internal class DescribeEntityAggregatesOperationSerializer : HttpSerializer.NonStreaming<DescribeEntityAggregatesRequest> {
    override fun serialize(context: ExecutionContext, input: DescribeEntityAggregatesRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.POST
        builder.url.path.encoded = "/"
        val payload = serializeDescribeEntityAggregatesOperationBody(context, input)
        builder.body = HttpBody.fromBytes(payload)

        // The header is written only for a non-empty body, and only when it is not already
        // present.
        if (builder.body !is HttpBody.Empty) {
            builder.headers.setMissing("Content-Type", "application/x-amz-json-1.1")
        }
        return builder
    }
}

internal fun serializeDescribeEntityAggregatesOperationBody(
    context: ExecutionContext,
    input: DescribeEntityAggregatesRequest
): ByteArray {
        // The descriptors are rebuilt on every call. The JSON key comes from JsonSerialName, not
        // from the Kotlin property name.
        val serializer = JsonSerializer()
        val EVENTARNS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("eventArns"))
        val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
            field(EVENTARNS_DESCRIPTOR)
        }
        serializer.serializeStruct(OBJ_DESCRIPTOR) {
            // A null eventArns leaves the object empty, giving {}. An empty list gives
            // {"eventArns":[]}, and ["x"] gives {"eventArns":["x"]}.
            input.eventArns?.let { 
                listField(EVENTARNS_DESCRIPTOR) {
                    for (el0 in it) {
                        serializeString(el0)
                    }
                }
            }
        }
        return serializer.toByteArray()
    }
