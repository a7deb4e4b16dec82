/*
 * Turns each Health operation into one synchronous HTTP exchange: a suspend method builds a
 * request with that operation's serializer, send copies it onto a java.net.http request, adds the
 * target header and waits for the reply, and the operation's deserializer turns the resulting
 * HttpCall into a typed response. One HttpClient and one ExecutionContext are created per
 * HealthClient and shared by all its calls. Operations come in two call shapes: some deserializers
 * read the body from the HttpCall themselves, while others receive bytes the client has already
 * read out. Calls need no particular order.
 */
package aws.sdk.kotlin.services.health

import aws.sdk.kotlin.services.health.model.DescribeAffectedEntitiesForOrganizationRequest
import aws.sdk.kotlin.services.health.model.DescribeAffectedEntitiesForOrganizationResponse
import aws.sdk.kotlin.services.health.model.DescribeAffectedEntitiesRequest
import aws.sdk.kotlin.services.health.model.DescribeAffectedEntitiesResponse
import aws.sdk.kotlin.services.health.model.DescribeEntityAggregatesForOrganizationRequest
import aws.sdk.kotlin.services.health.model.DescribeEntityAggregatesForOrganizationResponse
import aws.sdk.kotlin.services.health.model.DescribeEntityAggregatesRequest
import aws.sdk.kotlin.services.health.model.DescribeEntityAggregatesResponse
import aws.sdk.kotlin.services.health.model.DescribeEventAggregatesRequest
import aws.sdk.kotlin.services.health.model.DescribeEventAggregatesResponse
import aws.sdk.kotlin.services.health.model.DescribeEventDetailsForOrganizationRequest
import aws.sdk.kotlin.services.health.model.DescribeEventDetailsForOrganizationResponse
import aws.sdk.kotlin.services.health.model.DescribeEventDetailsRequest
import aws.sdk.kotlin.services.health.model.DescribeEventDetailsResponse
import aws.sdk.kotlin.services.health.model.DescribeEventTypesRequest
import aws.sdk.kotlin.services.health.model.DescribeEventTypesResponse
import aws.sdk.kotlin.services.health.model.DescribeEventsForOrganizationRequest
import aws.sdk.kotlin.services.health.model.DescribeEventsForOrganizationResponse
import aws.sdk.kotlin.services.health.model.DescribeEventsRequest
import aws.sdk.kotlin.services.health.model.DescribeEventsResponse
import aws.sdk.kotlin.services.health.model.DescribeHealthServiceStatusForOrganizationRequest
import aws.sdk.kotlin.services.health.model.DescribeHealthServiceStatusForOrganizationResponse
import aws.sdk.kotlin.services.health.model.DisableHealthServiceAccessForOrganizationRequest
import aws.sdk.kotlin.services.health.model.DisableHealthServiceAccessForOrganizationResponse
import aws.sdk.kotlin.services.health.model.EnableHealthServiceAccessForOrganizationRequest
import aws.sdk.kotlin.services.health.model.EnableHealthServiceAccessForOrganizationResponse
import aws.sdk.kotlin.services.health.serde.DescribeAffectedEntitiesForOrganizationOperationDeserializer
import aws.sdk.kotlin.services.health.serde.DescribeAffectedEntitiesForOrganizationOperationSerializer
import aws.sdk.kotlin.services.health.serde.DescribeEntityAggregatesForOrganizationOperationDeserializer
import aws.sdk.kotlin.services.health.serde.DescribeEntityAggregatesForOrganizationOperationSerializer
import aws.sdk.kotlin.services.health.serde.DescribeEntityAggregatesOperationDeserializer
import aws.sdk.kotlin.services.health.serde.DescribeEntityAggregatesOperationSerializer
import aws.sdk.kotlin.services.health.serde.DescribeEventAggregatesOperationDeserializer
import aws.sdk.kotlin.services.health.serde.DescribeEventAggregatesOperationSerializer
import aws.sdk.kotlin.services.health.serde.DescribeEventTypesOperationDeserializer
import aws.sdk.kotlin.services.health.serde.DescribeEventTypesOperationSerializer
import aws.sdk.kotlin.services.health.transform.DescribeAffectedEntitiesOperationDeserializer
import aws.sdk.kotlin.services.health.transform.DescribeAffectedEntitiesOperationSerializer
import aws.sdk.kotlin.services.health.transform.DescribeEventDetailsForOrganizationOperationDeserializer
import aws.sdk.kotlin.services.health.transform.DescribeEventDetailsForOrganizationOperationSerializer
import aws.sdk.kotlin.services.health.transform.DescribeEventDetailsOperationDeserializer
import aws.sdk.kotlin.services.health.transform.DescribeEventDetailsOperationSerializer
import aws.sdk.kotlin.services.health.transform.DescribeEventsForOrganizationOperationDeserializer
import aws.sdk.kotlin.services.health.transform.DescribeEventsForOrganizationOperationSerializer
import aws.sdk.kotlin.services.health.transform.DescribeEventsOperationDeserializer
import aws.sdk.kotlin.services.health.transform.DescribeEventsOperationSerializer
import aws.sdk.kotlin.services.health.transform.DescribeHealthServiceStatusForOrganizationOperationDeserializer
import aws.sdk.kotlin.services.health.transform.DescribeHealthServiceStatusForOrganizationOperationSerializer
import aws.sdk.kotlin.services.health.transform.DisableHealthServiceAccessForOrganizationOperationDeserializer
import aws.sdk.kotlin.services.health.transform.DisableHealthServiceAccessForOrganizationOperationSerializer
import aws.sdk.kotlin.services.health.transform.EnableHealthServiceAccessForOrganizationOperationDeserializer
import aws.sdk.kotlin.services.health.transform.EnableHealthServiceAccessForOrganizationOperationSerializer
import aws.smithy.kotlin.runtime.http.Headers
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.HttpResponse
import aws.smithy.kotlin.runtime.http.HttpStatusCode
import aws.smithy.kotlin.runtime.http.readAll
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import java.net.URI
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse.BodyHandlers

/**
 * Client of the Health service. Each call serializes its request, sends it as a POST to the
 * endpoint with the operation's X-Amz-Target header, and hands the reply to the operation's
 * deserializer, which returns the response or throws the service's error.
 */
class HealthClient(private val endpointUrl: String) {
    /**
     * Created once and reused by every send. HTTP/1.1 is fixed, so the Java client never
     * negotiates HTTP/2 for these requests.
     */
    private val httpClient = HttpClient.newBuilder().version(HttpClient.Version.HTTP_1_1).build()
    /**
     * The same instance is passed to every serializer and deserializer call on this client, so
     * anything one of them stores in it stays visible to later calls.
     */
    private val context = ExecutionContext()

    /**
     * First call shape: the deserializer receives the HttpCall and reads the body itself. The name
     * given to send must name the same operation the serializer and deserializer handle, since it
     * is the only part of the target header that differs between operations. Every method written
     * as one nested call follows this pattern.
     */
    suspend fun describeEvents(input: DescribeEventsRequest): DescribeEventsResponse =
        DescribeEventsOperationDeserializer().deserialize(context, send("DescribeEvents", DescribeEventsOperationSerializer().serialize(context, input)))

    suspend fun describeEventsForOrganization(input: DescribeEventsForOrganizationRequest): DescribeEventsForOrganizationResponse =
        DescribeEventsForOrganizationOperationDeserializer().deserialize(context, send("DescribeEventsForOrganization", DescribeEventsForOrganizationOperationSerializer().serialize(context, input)))

    suspend fun describeEventDetails(input: DescribeEventDetailsRequest): DescribeEventDetailsResponse =
        DescribeEventDetailsOperationDeserializer().deserialize(context, send("DescribeEventDetails", DescribeEventDetailsOperationSerializer().serialize(context, input)))

    suspend fun describeEventDetailsForOrganization(input: DescribeEventDetailsForOrganizationRequest): DescribeEventDetailsForOrganizationResponse =
        DescribeEventDetailsForOrganizationOperationDeserializer().deserialize(context, send("DescribeEventDetailsForOrganization", DescribeEventDetailsForOrganizationOperationSerializer().serialize(context, input)))

    /**
     * Second call shape: send returns the HttpCall, then let reads the whole body with readAll and
     * hands the call and those bytes to the deserializer, whose signature takes the body as a
     * separate argument. The body was built in send from a byte array already in memory, so this
     * read does no further network I/O.
     */
    suspend fun describeEventAggregates(input: DescribeEventAggregatesRequest): DescribeEventAggregatesResponse =
        send("DescribeEventAggregates", DescribeEventAggregatesOperationSerializer().serialize(context, input))
            .let { DescribeEventAggregatesOperationDeserializer().deserialize(context, it, it.response.body.readAll()) }

    suspend fun describeEntityAggregates(input: DescribeEntityAggregatesRequest): DescribeEntityAggregatesResponse =
        send("DescribeEntityAggregates", DescribeEntityAggregatesOperationSerializer().serialize(context, input))
            .let { DescribeEntityAggregatesOperationDeserializer().deserialize(context, it, it.response.body.readAll()) }

    suspend fun describeEntityAggregatesForOrganization(input: DescribeEntityAggregatesForOrganizationRequest): DescribeEntityAggregatesForOrganizationResponse =
        send("DescribeEntityAggregatesForOrganization", DescribeEntityAggregatesForOrganizationOperationSerializer().serialize(context, input))
            .let { DescribeEntityAggregatesForOrganizationOperationDeserializer().deserialize(context, it, it.response.body.readAll()) }

    suspend fun describeAffectedEntities(input: DescribeAffectedEntitiesRequest): DescribeAffectedEntitiesResponse =
        DescribeAffectedEntitiesOperationDeserializer().deserialize(context, send("DescribeAffectedEntities", DescribeAffectedEntitiesOperationSerializer().serialize(context, input)))

    /**
     * Unlike describeAffectedEntities above, this organization variant uses the second shape. The
     * two deserializers are therefore called with different arguments, even though both responses
     * hold AffectedEntity lists.
     */
    suspend fun describeAffectedEntitiesForOrganization(input: DescribeAffectedEntitiesForOrganizationRequest): DescribeAffectedEntitiesForOrganizationResponse =
        send("DescribeAffectedEntitiesForOrganization", DescribeAffectedEntitiesForOrganizationOperationSerializer().serialize(context, input))
            .let { DescribeAffectedEntitiesForOrganizationOperationDeserializer().deserialize(context, it, it.response.body.readAll()) }

    suspend fun describeEventTypes(input: DescribeEventTypesRequest): DescribeEventTypesResponse =
        send("DescribeEventTypes", DescribeEventTypesOperationSerializer().serialize(context, input))
            .let { DescribeEventTypesOperationDeserializer().deserialize(context, it, it.response.body.readAll()) }

    suspend fun describeHealthServiceStatusForOrganization(input: DescribeHealthServiceStatusForOrganizationRequest): DescribeHealthServiceStatusForOrganizationResponse =
        DescribeHealthServiceStatusForOrganizationOperationDeserializer().deserialize(context, send("DescribeHealthServiceStatusForOrganization", DescribeHealthServiceStatusForOrganizationOperationSerializer().serialize(context, input)))

    /**
     * The request and response types both have no properties, so a caller learns only whether the
     * deserializer returned or threw. disableHealthServiceAccessForOrganization below behaves the
     * same way.
     */
    suspend fun enableHealthServiceAccessForOrganization(input: EnableHealthServiceAccessForOrganizationRequest): EnableHealthServiceAccessForOrganizationResponse =
        EnableHealthServiceAccessForOrganizationOperationDeserializer().deserialize(context, send("EnableHealthServiceAccessForOrganization", EnableHealthServiceAccessForOrganizationOperationSerializer().serialize(context, input)))

    suspend fun disableHealthServiceAccessForOrganization(input: DisableHealthServiceAccessForOrganizationRequest): DisableHealthServiceAccessForOrganizationResponse =
        DisableHealthServiceAccessForOrganizationOperationDeserializer().deserialize(context, send("DisableHealthServiceAccessForOrganization", DisableHealthServiceAccessForOrganizationOperationSerializer().serialize(context, input)))

    /**
     * Performs one round trip for an already serialized request and wraps the reply as an
     * HttpCall. Only the builder's method, encoded path, headers and body are read. Nothing here
     * catches exceptions, so IOException or InterruptedException from the Java client reach the
     * calling operation method unchanged.
     */
    private fun send(operation: String, request: HttpRequestBuilder): HttpCall {
        // The endpoint and path are joined as plain strings with no separator added, so an
        // endpointUrl ending in "/" followed by the path "/" ends in "//". A null body from
        // readAll becomes a zero-length array, so the request still gets an explicit empty body
        // publisher.
        val builder = HttpRequest.newBuilder(URI.create(endpointUrl + request.url.path.encoded))
            .method(request.method.name, HttpRequest.BodyPublishers.ofByteArray(request.body.readAll() ?: ByteArray(0)))
        // Serializer headers are copied before the target header is added. The Java builder's
        // header call appends rather than replaces, and it throws IllegalArgumentException for
        // names the Java client restricts, such as Host or Content-Length.
        request.headers.entries().forEach { (name, value) -> builder.header(name, value) }
        // Example: for operation "DescribeEventTypes" the value is the fixed prefix followed by
        // ".DescribeEventTypes".
        builder.header("X-Amz-Target", "AWSHealth_20160804.$operation")
        // Waits on the current thread until the whole body is in memory. HTTP error statuses do
        // not throw here and are left to the deserializer.
        val reply = httpClient.send(builder.build(), BodyHandlers.ofByteArray())
        val headers = Headers()
        // Each header name is mapped to the first value the Java reply lists for it, so a repeated
        // header reaches the deserializer with only one value.
        reply.headers().map().forEach { (name, values) -> headers[name] = values.first() }
        val body = reply.body()
        // A zero-length body becomes HttpBody.Empty, and any other body is wrapped from the bytes.
        // The status integer is passed through as is, so 404 stays 404.
        return HttpCall(HttpResponse(HttpStatusCode(reply.statusCode()), headers, if (body.isEmpty()) HttpBody.Empty else HttpBody.fromBytes(body)))
    }
}
