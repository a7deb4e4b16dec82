/*
 * Holds one event's aggregate: a total count, the eventArn it belongs to, and a map of counts per
 * EntityStatusCode, all nullable and set through Builder.
 */
package aws.sdk.kotlin.services.health.model

class EntityAggregate private constructor(builder: Builder) {
    val count: Int? = builder.count
    val eventArn: String? = builder.eventArn
    /**
     * Nothing here checks that the map's values add up to count.
     */
    val statuses: Map<EntityStatusCode, Int>? = builder.statuses

    companion object {
        operator fun invoke(block: Builder.() -> Unit): EntityAggregate = Builder().apply(block).build()
    }

    class Builder {
        var count: Int? = null
        var eventArn: String? = null
        var statuses: Map<EntityStatusCode, Int>? = null

        fun build(): EntityAggregate = EntityAggregate(this)

        internal fun correctErrors(): Builder = this
    }
}
