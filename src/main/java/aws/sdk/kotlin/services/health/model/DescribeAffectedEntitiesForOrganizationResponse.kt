/*
 * Holds one reply of the organization affected-entities call: the entities found, a failedSet of
 * OrganizationAffectedEntitiesErrorItem values, and a nextToken string.
 */
package aws.sdk.kotlin.services.health.model

class DescribeAffectedEntitiesForOrganizationResponse private constructor(builder: Builder) {
    val entities: List<AffectedEntity>? = builder.entities
    val failedSet: List<OrganizationAffectedEntitiesErrorItem>? = builder.failedSet
    val nextToken: String? = builder.nextToken

    companion object {
        operator fun invoke(block: Builder.() -> Unit): DescribeAffectedEntitiesForOrganizationResponse = Builder().apply(block).build()
    }

    class Builder {
        var entities: List<AffectedEntity>? = null
        var failedSet: List<OrganizationAffectedEntitiesErrorItem>? = null
        var nextToken: String? = null

        /**
         * Any of the three properties may be null, because build keeps whatever the builder holds
         * without checks.
         */
        fun build(): DescribeAffectedEntitiesForOrganizationResponse = DescribeAffectedEntitiesForOrganizationResponse(this)

        internal fun correctErrors(): Builder = this
    }
}
