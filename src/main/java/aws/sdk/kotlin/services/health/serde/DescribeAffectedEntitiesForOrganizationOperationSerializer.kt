/*
 * Builds the HTTP request for DescribeAffectedEntitiesForOrganization: the serializer class sets a
 * POST to the root path, fills the body from the JSON body function and adds a JSON 1.1 content
 * type. The body function writes each set request member and delegates each organization entity
 * filter to serializeEventAccountFilterDocument.
 */
package aws.sdk.kotlin.services.health.serde

import aws.sdk.kotlin.services.health.model.DescribeAffectedEntitiesForOrganizationRequest
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.asSdkSerializable
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.json.JsonSerializer
import aws.smithy.kotlin.runtime.serde.serializeStruct

internal class DescribeAffectedEntitiesForOrganizationOperationSerializer : HttpSerializer.NonStreaming<DescribeAffectedEntitiesForOrganizationRequest> {
    override fun serialize(context: ExecutionContext, input: DescribeAffectedEntitiesForOrganizationRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.POST
        // The path is fixed at the root; nothing from the input goes into the URL or headers, only
        // into the JSON body.
        builder.url.path.encoded = "/"
        builder.body = HttpBody.fromBytes(serializeDescribeAffectedEntitiesForOrganizationOperationBody(context, input))
        // The body holds at least {} because serializeStruct writes the enclosing object, so the
        // header is set here unless a Content-Type is already present.
        if (builder.body !is HttpBody.Empty) {
            builder.headers.setMissing("Content-Type", "application/x-amz-json-1.1")
        }
        return builder
    }
}

/**
 * Null request members are left out of the JSON; an empty filter list is still written as [].
 */
internal fun serializeDescribeAffectedEntitiesForOrganizationOperationBody(context: ExecutionContext, input: DescribeAffectedEntitiesForOrganizationRequest): ByteArray {
    val serializer = JsonSerializer()
    val LOCALE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("locale"))
    val MAXRESULTS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Integer, JsonSerialName("maxResults"))
    val NEXTTOKEN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("nextToken"))
    val ORGANIZATIONENTITYFILTERS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("organizationEntityFilters"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(LOCALE_DESCRIPTOR)
        field(MAXRESULTS_DESCRIPTOR)
        field(NEXTTOKEN_DESCRIPTOR)
        field(ORGANIZATIONENTITYFILTERS_DESCRIPTOR)
    }
    // Members are written in call order; a request with every member null serializes to {}.
    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        input.locale?.let { field(LOCALE_DESCRIPTOR, it) }
        input.maxResults?.let { field(MAXRESULTS_DESCRIPTOR, it) }
        input.nextToken?.let { field(NEXTTOKEN_DESCRIPTOR, it) }
        // Each filter becomes a nested object in the array, so two filters yield
        // "organizationEntityFilters":[{...},{...}].
        input.organizationEntityFilters?.let { list0 ->
            listField(ORGANIZATIONENTITYFILTERS_DESCRIPTOR) {
                for (el0 in list0) {
                    serializeSdkSerializable(asSdkSerializable(el0, ::serializeEventAccountFilterDocument))
                }
            }
        }
    }
    // Returns the finished JSON text as bytes for HttpBody.fromBytes.
    return serializer.toByteArray()
}
