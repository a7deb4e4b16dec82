/*
 * Holds one reply of describeEventAggregates: a list of EventAggregate values and a nextToken
 * string, both nullable.
 */
package aws.sdk.kotlin.services.health.model

class DescribeEventAggregatesResponse private constructor(builder: Builder) {
    val eventAggregates: List<EventAggregate>? = builder.eventAggregates
    /**
     * Same String type as the nextToken on DescribeEventAggregatesRequest, so it can be assigned
     * there directly.
     */
    val nextToken: String? = builder.nextToken

    companion object {
        operator fun invoke(block: Builder.() -> Unit): DescribeEventAggregatesResponse = Builder().apply(block).build()
    }

    class Builder {
        var eventAggregates: List<EventAggregate>? = null
        var nextToken: String? = null

        fun build(): DescribeEventAggregatesResponse = DescribeEventAggregatesResponse(this)

        internal fun correctErrors(): Builder = this
    }
}
