/*
 * Holds the input for the organization-wide affected-entities call: a list of EventAccountFilter
 * values plus an optional locale, nextToken and maxResults, all supplied through Builder.
 */
package aws.sdk.kotlin.services.health.model

class DescribeAffectedEntitiesForOrganizationRequest private constructor(builder: Builder) {
    val organizationEntityFilters: List<EventAccountFilter>? = builder.organizationEntityFilters
    val locale: String? = builder.locale
    /**
     * Has the same String type as the nextToken that this operation's response carries.
     */
    val nextToken: String? = builder.nextToken
    val maxResults: Int? = builder.maxResults

    companion object {
        operator fun invoke(block: Builder.() -> Unit): DescribeAffectedEntitiesForOrganizationRequest = Builder().apply(block).build()
    }

    class Builder {
        var organizationEntityFilters: List<EventAccountFilter>? = null
        var locale: String? = null
        var nextToken: String? = null
        var maxResults: Int? = null

        fun build(): DescribeAffectedEntitiesForOrganizationRequest = DescribeAffectedEntitiesForOrganizationRequest(this)

        internal fun correctErrors(): Builder = this
    }
}
