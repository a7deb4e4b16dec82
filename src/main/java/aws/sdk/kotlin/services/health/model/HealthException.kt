/*
 * Open base exception for service errors. Each constructor forwards its message and cause
 * unchanged to ServiceException.
 */
package aws.sdk.kotlin.services.health.model

import aws.smithy.kotlin.runtime.ServiceException

open class HealthException : ServiceException {
    constructor() : super()
    constructor(message: String?) : super(message)
    constructor(message: String?, cause: Throwable?) : super(message, cause)
}
