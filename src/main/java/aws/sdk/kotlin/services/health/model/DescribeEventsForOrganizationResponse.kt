/*
 * Holds one reply of describeEventsForOrganization: a list of OrganizationEvent values and a
 * nextToken string.
 */
package aws.sdk.kotlin.services.health.model

class DescribeEventsForOrganizationResponse private constructor(builder: Builder) {
    val events: List<OrganizationEvent>? = builder.events
    val nextToken: String? = builder.nextToken

    companion object {
        operator fun invoke(block: Builder.() -> Unit): DescribeEventsForOrganizationResponse = Builder().apply(block).build()
    }

    class Builder {
        var events: List<OrganizationEvent>? = null
        var nextToken: String? = null

        /**
         * A null events list and an empty one stay distinct, because build keeps the builder's
         * reference.
         */
        fun build(): DescribeEventsForOrganizationResponse = DescribeEventsForOrganizationResponse(this)

        internal fun correctErrors(): Builder = this
    }
}
