// Stand-in for the runtime's service exception base class (the published runtime is not used here):
// an error the service answered with, carrying what setAseErrorMetadata records on it.
package aws.smithy.kotlin.runtime

import aws.smithy.kotlin.runtime.http.HttpStatusCode

open class ServiceException : RuntimeException {
    constructor() : super()
    constructor(message: String?) : super(message)
    constructor(message: String?, cause: Throwable?) : super(message, cause)

    var errorCode: String? = null
    var errorMessage: String? = null
    var requestId: String? = null
    var statusCode: HttpStatusCode? = null
}
