/*
 * Holds the input for describeAffectedEntities: one EntityFilter plus an optional locale,
 * nextToken and maxResults, assembled through Builder.
 */
package aws.sdk.kotlin.services.health.model

class DescribeAffectedEntitiesRequest private constructor(builder: Builder) {
    val filter: EntityFilter? = builder.filter
    val locale: String? = builder.locale
    val nextToken: String? = builder.nextToken
    /**
     * No range check happens in this class, so 0 or a negative number is kept as given.
     */
    val maxResults: Int? = builder.maxResults

    companion object {
        operator fun invoke(block: Builder.() -> Unit): DescribeAffectedEntitiesRequest = Builder().apply(block).build()
    }

    class Builder {
        var filter: EntityFilter? = null
        var locale: String? = null
        var nextToken: String? = null
        var maxResults: Int? = null

        fun build(): DescribeAffectedEntitiesRequest = DescribeAffectedEntitiesRequest(this)

        internal fun correctErrors(): Builder = this
    }
}
