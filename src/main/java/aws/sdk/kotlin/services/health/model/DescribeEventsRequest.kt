/*
 * Holds the input for describeEvents: an optional EventFilter, locale, maxResults and nextToken,
 * set inside a Builder block.
 */
package aws.sdk.kotlin.services.health.model

class DescribeEventsRequest private constructor(builder: Builder) {
    val filter: EventFilter? = builder.filter
    val locale: String? = builder.locale
    val maxResults: Int? = builder.maxResults
    val nextToken: String? = builder.nextToken

    companion object {
        operator fun invoke(block: Builder.() -> Unit): DescribeEventsRequest = Builder().apply(block).build()
    }

    class Builder {
        var filter: EventFilter? = null
        var locale: String? = null
        var maxResults: Int? = null
        var nextToken: String? = null

        /**
         * Example: DescribeEventsRequest { maxResults = 10 } yields an instance with maxResults
         * set to 10 and the other three properties null.
         */
        fun build(): DescribeEventsRequest = DescribeEventsRequest(this)

        internal fun correctErrors(): Builder = this
    }
}
