/*
 * Holds one reply of describeEventTypes: a list of EventType values and a nextToken string, both
 * nullable and set through Builder.
 */
package aws.sdk.kotlin.services.health.model

class DescribeEventTypesResponse private constructor(builder: Builder) {
    val eventTypes: List<EventType>? = builder.eventTypes
    val nextToken: String? = builder.nextToken

    companion object {
        operator fun invoke(block: Builder.() -> Unit): DescribeEventTypesResponse = Builder().apply(block).build()
    }

    class Builder {
        var eventTypes: List<EventType>? = null
        var nextToken: String? = null

        /**
         * Performs no checks and carries both fields over as they are.
         */
        fun build(): DescribeEventTypesResponse = DescribeEventTypesResponse(this)

        internal fun correctErrors(): Builder = this
    }
}
