/*
 * Holds the input for describeEventTypes: an EventTypeFilter and a locale, plus maxResults and
 * nextToken.
 */
package aws.sdk.kotlin.services.health.model

class DescribeEventTypesRequest private constructor(builder: Builder) {
    val filter: EventTypeFilter? = builder.filter
    val locale: String? = builder.locale
    /**
     * No bound is enforced in this class, so 0, a negative value or Int.MAX_VALUE are all kept.
     */
    val maxResults: Int? = builder.maxResults
    val nextToken: String? = builder.nextToken

    companion object {
        operator fun invoke(block: Builder.() -> Unit): DescribeEventTypesRequest = Builder().apply(block).build()
    }

    class Builder {
        var filter: EventTypeFilter? = null
        var locale: String? = null
        var maxResults: Int? = null
        var nextToken: String? = null

        fun build(): DescribeEventTypesRequest = DescribeEventTypesRequest(this)

        internal fun correctErrors(): Builder = this
    }
}
