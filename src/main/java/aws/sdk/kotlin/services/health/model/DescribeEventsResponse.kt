/*
 * Holds one reply of describeEvents: a list of Event values and a nextToken string, both nullable.
 */
package aws.sdk.kotlin.services.health.model

class DescribeEventsResponse private constructor(builder: Builder) {
    val events: List<Event>? = builder.events
    val nextToken: String? = builder.nextToken

    companion object {
        operator fun invoke(block: Builder.() -> Unit): DescribeEventsResponse = Builder().apply(block).build()
    }

    class Builder {
        var events: List<Event>? = null
        /**
         * Defaults to null, and build performs no checks on it.
         */
        var nextToken: String? = null

        fun build(): DescribeEventsResponse = DescribeEventsResponse(this)

        internal fun correctErrors(): Builder = this
    }
}
