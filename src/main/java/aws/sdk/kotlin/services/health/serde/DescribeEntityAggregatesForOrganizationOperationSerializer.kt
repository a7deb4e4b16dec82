/*
 * Turns a DescribeEntityAggregatesForOrganizationRequest into an HTTP POST to the root path whose
 * body is a JSON object. The class sets the method, path and header. It takes the body bytes from
 * serializeDescribeEntityAggregatesForOrganizationOperationBody, which alone defines the JSON
 * field names and the order they are written in.
 */
package aws.sdk.kotlin.services.health.serde

import aws.sdk.kotlin.services.health.model.DescribeEntityAggregatesForOrganizationRequest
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

internal class DescribeEntityAggregatesForOrganizationOperationSerializer : HttpSerializer.NonStreaming<DescribeEntityAggregatesForOrganizationRequest> {
    override fun serialize(context: ExecutionContext, input: DescribeEntityAggregatesForOrganizationRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.POST
        builder.url.path.encoded = "/"
        builder.body = HttpBody.fromBytes(serializeDescribeEntityAggregatesForOrganizationOperationBody(context, input))
        // Content-Type is added only for a non-empty body. Because it uses setMissing, it is added
        // only when no earlier step set that header, so an existing value is kept.
        if (builder.body !is HttpBody.Empty) {
            builder.headers.setMissing("Content-Type", "application/x-amz-json-1.1")
        }
        return builder
    }
}

internal fun serializeDescribeEntityAggregatesForOrganizationOperationBody(
    context: ExecutionContext,
    input: DescribeEntityAggregatesForOrganizationRequest
): ByteArray {
        val serializer = JsonSerializer()
        val AWSACCOUNTIDS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("awsAccountIds"))
        val EVENTARNS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("eventArns"))
        val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
            field(AWSACCOUNTIDS_DESCRIPTOR)
            field(EVENTARNS_DESCRIPTOR)
        }
        serializer.serializeStruct(OBJ_DESCRIPTOR) {
            // A null list writes no key at all, while an empty list writes an empty array. For
            // example, awsAccountIds = ["a", "b"] with eventArns null gives
            // {"awsAccountIds":["a","b"]}.
            input.awsAccountIds?.let { 
                listField(AWSACCOUNTIDS_DESCRIPTOR) {
                    for (el0 in it) {
                        serializeString(el0)
                    }
                }
            }
            input.eventArns?.let { 
                listField(EVENTARNS_DESCRIPTOR) {
                    for (el0 in it) {
                        serializeString(el0)
                    }
                }
            }
        }
        // The bytes form the whole JSON document. The serializer is created inside this function,
        // so each call starts from a fresh buffer.
        return serializer.toByteArray()
    }
