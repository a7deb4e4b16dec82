package aws.sdk.kotlin.services.health

import aws.smithy.kotlin.runtime.http.Headers
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.HttpResponse
import aws.smithy.kotlin.runtime.http.HttpStatusCode

/** A reply of the service with the given status and body, as the client hands it on. */
fun errorCall(status: Int, body: String): HttpCall =
    HttpCall(HttpResponse(HttpStatusCode(status), Headers().apply { this["X-Amzn-RequestId"] = "req-1" }, HttpBody.fromBytes(body.toByteArray())))
