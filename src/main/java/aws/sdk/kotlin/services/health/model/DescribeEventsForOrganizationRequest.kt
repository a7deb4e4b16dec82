/*
 * Holds the input for describeEventsForOrganization, which takes an OrganizationEventFilter in
 * place of the EventFilter that DescribeEventsRequest uses, plus locale, maxResults and nextToken.
 */
package aws.sdk.kotlin.services.health.model

class DescribeEventsForOrganizationRequest private constructor(builder: Builder) {
    val filter: OrganizationEventFilter? = builder.filter
    val locale: String? = builder.locale
    val maxResults: Int? = builder.maxResults
    val nextToken: String? = builder.nextToken

    companion object {
        operator fun invoke(block: Builder.() -> Unit): DescribeEventsForOrganizationRequest = Builder().apply(block).build()
    }

    class Builder {
        var filter: OrganizationEventFilter? = null
        var locale: String? = null
        var maxResults: Int? = null
        /**
         * Has the same String type as DescribeEventsForOrganizationResponse.nextToken, so that
         * value can be assigned here unchanged.
         */
        var nextToken: String? = null

        fun build(): DescribeEventsForOrganizationRequest = DescribeEventsForOrganizationRequest(this)

        internal fun correctErrors(): Builder = this
    }
}
