/*
 * Holds the input for describeEventDetailsForOrganization: a list of EventAccountFilter values and
 * an optional locale string, set through Builder.
 */
package aws.sdk.kotlin.services.health.model

class DescribeEventDetailsForOrganizationRequest private constructor(builder: Builder) {
    val organizationEventDetailFilters: List<EventAccountFilter>? = builder.organizationEventDetailFilters
    /**
     * Stored as given. This class neither checks nor normalizes the locale text.
     */
    val locale: String? = builder.locale

    companion object {
        operator fun invoke(block: Builder.() -> Unit): DescribeEventDetailsForOrganizationRequest = Builder().apply(block).build()
    }

    class Builder {
        var organizationEventDetailFilters: List<EventAccountFilter>? = null
        var locale: String? = null

        fun build(): DescribeEventDetailsForOrganizationRequest = DescribeEventDetailsForOrganizationRequest(this)

        internal fun correctErrors(): Builder = this
    }
}
