/*
 * Holds the result of describeEntityAggregates as an optional list of EntityAggregate values, each
 * pairing a count with an eventArn and per-status counts.
 */
package aws.sdk.kotlin.services.health.model

class DescribeEntityAggregatesResponse private constructor(builder: Builder) {
    val entityAggregates: List<EntityAggregate>? = builder.entityAggregates

    companion object {
        operator fun invoke(block: Builder.() -> Unit): DescribeEntityAggregatesResponse = Builder().apply(block).build()
    }

    class Builder {
        var entityAggregates: List<EntityAggregate>? = null

        fun build(): DescribeEntityAggregatesResponse = DescribeEntityAggregatesResponse(this)

        internal fun correctErrors(): Builder = this
    }
}
