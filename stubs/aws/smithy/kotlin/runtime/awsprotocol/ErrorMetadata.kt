// Stand-in for the runtime's AWS protocol error helpers (the published runtime is not used here):
// the parsed error details, recording them on a service exception, and a response whose body is
// the payload already read.
package aws.smithy.kotlin.runtime.awsprotocol

import aws.smithy.kotlin.runtime.ServiceException
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpResponse

class ErrorDetails(val code: String?, val message: String?, val requestId: String?)

fun setAseErrorMetadata(exception: ServiceException, response: HttpResponse, errorDetails: ErrorDetails?) {
    exception.errorCode = errorDetails?.code
    exception.errorMessage = errorDetails?.message
    exception.requestId = response.headers["X-Amzn-RequestId"]
    exception.statusCode = response.status
}

@JvmName("setAseErrorMetadataReceiver")
fun ServiceException.setAseErrorMetadata(response: HttpResponse, errorDetails: ErrorDetails?) =
    setAseErrorMetadata(this, response, errorDetails)

fun HttpResponse.withPayload(payload: ByteArray?): HttpResponse =
    HttpResponse(status, headers, payload?.let { HttpBody.fromBytes(it) } ?: HttpBody.Empty)
