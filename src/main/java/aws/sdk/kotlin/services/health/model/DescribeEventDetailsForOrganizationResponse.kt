/*
 * Holds the reply of describeEventDetailsForOrganization as two lists: successfulSet holds
 * OrganizationEventDetails and failedSet holds OrganizationEventDetailsErrorItem.
 */
package aws.sdk.kotlin.services.health.model

class DescribeEventDetailsForOrganizationResponse private constructor(builder: Builder) {
    val successfulSet: List<OrganizationEventDetails>? = builder.successfulSet
    /**
     * Either list may be null independently of the other, and nothing here ties an error item to a
     * success entry.
     */
    val failedSet: List<OrganizationEventDetailsErrorItem>? = builder.failedSet

    companion object {
        operator fun invoke(block: Builder.() -> Unit): DescribeEventDetailsForOrganizationResponse = Builder().apply(block).build()
    }

    class Builder {
        var successfulSet: List<OrganizationEventDetails>? = null
        var failedSet: List<OrganizationEventDetailsErrorItem>? = null

        fun build(): DescribeEventDetailsForOrganizationResponse = DescribeEventDetailsForOrganizationResponse(this)

        internal fun correctErrors(): Builder = this
    }
}
