/*
 * Holds the input for describeEventDetails: a list of eventArns strings and an optional locale.
 */
package aws.sdk.kotlin.services.health.model

class DescribeEventDetailsRequest private constructor(builder: Builder) {
    /**
     * Duplicates in the list are kept as given, because no de-duplication happens here.
     */
    val eventArns: List<String>? = builder.eventArns
    val locale: String? = builder.locale

    companion object {
        operator fun invoke(block: Builder.() -> Unit): DescribeEventDetailsRequest = Builder().apply(block).build()
    }

    class Builder {
        var eventArns: List<String>? = null
        var locale: String? = null

        fun build(): DescribeEventDetailsRequest = DescribeEventDetailsRequest(this)

        internal fun correctErrors(): Builder = this
    }
}
