/*
 * Holds one reply of describeAffectedEntities: a list of AffectedEntity values and a nextToken,
 * filled in through Builder.
 */
package aws.sdk.kotlin.services.health.model

class DescribeAffectedEntitiesResponse private constructor(builder: Builder) {
    val entities: List<AffectedEntity>? = builder.entities
    val nextToken: String? = builder.nextToken

    companion object {
        operator fun invoke(block: Builder.() -> Unit): DescribeAffectedEntitiesResponse = Builder().apply(block).build()
    }

    class Builder {
        var entities: List<AffectedEntity>? = null
        var nextToken: String? = null

        /**
         * No property is required, and build keeps nulls as they are.
         */
        fun build(): DescribeAffectedEntitiesResponse = DescribeAffectedEntitiesResponse(this)

        internal fun correctErrors(): Builder = this
    }
}
