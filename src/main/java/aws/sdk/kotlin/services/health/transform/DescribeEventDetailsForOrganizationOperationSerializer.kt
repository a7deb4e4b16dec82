/*
 * Builds the HTTP request for the organization event-details call: a POST to "/" whose body is a
 * JSON object holding locale and organizationEventDetailFilters. serialize gets the body bytes
 * from serializeDescribeEventDetailsForOrganizationOperationBody and then sets the JSON 1.1
 * content type. The descriptors give each property its JSON key.
 */
package aws.sdk.kotlin.services.health.transform

import aws.sdk.kotlin.services.health.model.DescribeEventDetailsForOrganizationRequest
import aws.sdk.kotlin.services.health.serde.serializeEventAccountFilterDocument
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.content.ByteArrayContent
import aws.smithy.kotlin.runtime.http.operation.HttpSerialize
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.http.request.url
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.asSdkSerializable
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.json.JsonSerializer

class DescribeEventDetailsForOrganizationOperationSerializer : HttpSerialize<DescribeEventDetailsForOrganizationRequest> {
    override suspend fun serialize(context: ExecutionContext, input: DescribeEventDetailsForOrganizationRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.POST
        builder.url {
            path = "/"
        }

        builder.body = ByteArrayContent(serializeDescribeEventDetailsForOrganizationOperationBody(context, input))
        // setMissing keeps any Content-Type already present on the headers and adds this one only
        // when none is set.
        if (builder.body !is HttpBody.Empty) {
            builder.headers.setMissing("Content-Type", "application/x-amz-json-1.1")
        }
        return builder
    }
}

internal fun serializeDescribeEventDetailsForOrganizationOperationBody(context: ExecutionContext, input: DescribeEventDetailsForOrganizationRequest): ByteArray {
    val serializer = JsonSerializer()
    val LOCALE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("locale"))
    val ORGANIZATIONEVENTDETAILFILTERS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("organizationEventDetailFilters"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(LOCALE_DESCRIPTOR)
        field(ORGANIZATIONEVENTDETAILFILTERS_DESCRIPTOR)
    }
    // A null property is left out of the object rather than written as JSON null, so locale "en"
    // with no filters gives {"locale":"en"}.
    serializer.beginStruct(OBJ_DESCRIPTOR).apply {
        input.locale?.let { field(LOCALE_DESCRIPTOR, it) }
        if (input.organizationEventDetailFilters != null) {
            listField(ORGANIZATIONEVENTDETAILFILTERS_DESCRIPTOR) {
                // Filters are written in list order, each through
                // serializeEventAccountFilterDocument; an empty list still writes the key with [].
                for (element0 in input.organizationEventDetailFilters) {
                    serializeSdkSerializable(element0.asSdkSerializable(::serializeEventAccountFilterDocument))
                }
            }
        }
    }.endStruct()
    // endStruct has run by this point, so the closing brace is already in the returned bytes.
    return serializer.toByteArray()
}
