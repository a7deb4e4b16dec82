/*
 * Holds the input for describeEventAggregates: an EventAggregateField, an optional EventFilter,
 * maxResults and nextToken.
 */
package aws.sdk.kotlin.services.health.model

class DescribeEventAggregatesRequest private constructor(builder: Builder) {
    /**
     * Nullable like every other property here. build does not insist that it is set, so a request
     * without it can still be built.
     */
    val aggregateField: EventAggregateField? = builder.aggregateField
    val filter: EventFilter? = builder.filter
    val maxResults: Int? = builder.maxResults
    val nextToken: String? = builder.nextToken

    companion object {
        operator fun invoke(block: Builder.() -> Unit): DescribeEventAggregatesRequest = Builder().apply(block).build()
    }

    class Builder {
        var aggregateField: EventAggregateField? = null
        var filter: EventFilter? = null
        var maxResults: Int? = null
        var nextToken: String? = null

        fun build(): DescribeEventAggregatesRequest = DescribeEventAggregatesRequest(this)

        internal fun correctErrors(): Builder = this
    }
}
