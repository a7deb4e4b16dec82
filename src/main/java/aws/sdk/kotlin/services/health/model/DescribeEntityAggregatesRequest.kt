/*
 * Holds the input for describeEntityAggregates: an optional list of eventArns strings.
 */
package aws.sdk.kotlin.services.health.model

class DescribeEntityAggregatesRequest private constructor(builder: Builder) {
    val eventArns: List<String>? = builder.eventArns

    companion object {
        operator fun invoke(block: Builder.() -> Unit): DescribeEntityAggregatesRequest = Builder().apply(block).build()
    }

    class Builder {
        /**
         * Stays null unless the caller assigns it, and no check runs when build is called.
         */
        var eventArns: List<String>? = null

        fun build(): DescribeEntityAggregatesRequest = DescribeEntityAggregatesRequest(this)

        internal fun correctErrors(): Builder = this
    }
}
