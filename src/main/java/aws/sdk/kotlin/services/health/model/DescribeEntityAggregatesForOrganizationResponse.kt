/*
 * Holds the result of the organization entity-aggregate call as one optional list of
 * OrganizationEntityAggregate values, built through Builder or the companion's invoke block.
 */
package aws.sdk.kotlin.services.health.model

class DescribeEntityAggregatesForOrganizationResponse private constructor(builder: Builder) {
    val organizationEntityAggregates: List<OrganizationEntityAggregate>? = builder.organizationEntityAggregates

    companion object {
        operator fun invoke(block: Builder.() -> Unit): DescribeEntityAggregatesForOrganizationResponse = Builder().apply(block).build()
    }

    class Builder {
        var organizationEntityAggregates: List<OrganizationEntityAggregate>? = null

        /**
         * A builder with nothing set gives a response whose list is null, not empty.
         */
        fun build(): DescribeEntityAggregatesForOrganizationResponse = DescribeEntityAggregatesForOrganizationResponse(this)

        internal fun correctErrors(): Builder = this
    }
}
