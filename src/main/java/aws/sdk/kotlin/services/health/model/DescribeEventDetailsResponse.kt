/*
 * Holds the reply of describeEventDetails as two optional lists: EventDetails in successfulSet and
 * EventDetailsErrorItem in failedSet.
 */
package aws.sdk.kotlin.services.health.model

class DescribeEventDetailsResponse private constructor(builder: Builder) {
    val successfulSet: List<EventDetails>? = builder.successfulSet
    val failedSet: List<EventDetailsErrorItem>? = builder.failedSet

    companion object {
        operator fun invoke(block: Builder.() -> Unit): DescribeEventDetailsResponse = Builder().apply(block).build()
    }

    class Builder {
        var successfulSet: List<EventDetails>? = null
        var failedSet: List<EventDetailsErrorItem>? = null

        /**
         * Stores the builder's list references, so later changes to a mutable list given to the
         * builder also show in the response.
         */
        fun build(): DescribeEventDetailsResponse = DescribeEventDetailsResponse(this)

        internal fun correctErrors(): Builder = this
    }
}
