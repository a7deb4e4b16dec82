/*
 * Builds an immutable entity filter from a mutable Builder, either through the companion's invoke
 * block or through Builder().build(). The constructor reads each builder field once, and eventArns
 * is the only field that must be set.
 */
package aws.sdk.kotlin.services.health.model

class EntityFilter private constructor(builder: Builder) {
    /**
     * requireNotNull throws IllegalArgumentException with this message when eventArns is still
     * null, so build() fails for such a builder; an empty list passes the check.
     */
    val eventArns: List<String> = requireNotNull(builder.eventArns) { "A non-null value must be provided for eventArns" }
    val entityArns: List<String>? = builder.entityArns
    val entityValues: List<String>? = builder.entityValues
    val lastUpdatedTimes: List<DateTimeRange>? = builder.lastUpdatedTimes
    val tags: List<Map<String, String>>? = builder.tags
    val statusCodes: List<EntityStatusCode>? = builder.statusCodes

    companion object {
        operator fun invoke(block: Builder.() -> Unit): EntityFilter = Builder().apply(block).build()
    }

    class Builder {
        var eventArns: List<String>? = null
        var entityArns: List<String>? = null
        var entityValues: List<String>? = null
        var lastUpdatedTimes: List<DateTimeRange>? = null
        var tags: List<Map<String, String>>? = null
        var statusCodes: List<EntityStatusCode>? = null

        fun build(): EntityFilter = EntityFilter(this)

        internal fun correctErrors(): Builder = this
    }
}
