/*
 * Describes an event query as fifteen optional criteria, each one a list. Unlike EntityFilter, no
 * field is required, so EventFilter {} builds a filter whose properties are all null. The private
 * constructor reads each Builder var once after the block has run, so the order of assignments
 * inside the block does not matter and the last assignment to a var wins.
 */
package aws.sdk.kotlin.services.health.model

class EventFilter private constructor(builder: Builder) {
    val actionabilities: List<EventActionability>? = builder.actionabilities
    val availabilityZones: List<String>? = builder.availabilityZones
    val entityArns: List<String>? = builder.entityArns
    val entityValues: List<String>? = builder.entityValues
    val eventArns: List<String>? = builder.eventArns
    val eventTypeCodes: List<String>? = builder.eventTypeCodes
    val regions: List<String>? = builder.regions
    val services: List<String>? = builder.services
    /**
     * Each time criterion is a list of DateTimeRange values. The lists are stored as given, with
     * no check that they are non-empty or ordered.
     */
    val startTimes: List<DateTimeRange>? = builder.startTimes
    val endTimes: List<DateTimeRange>? = builder.endTimes
    val lastUpdatedTimes: List<DateTimeRange>? = builder.lastUpdatedTimes
    val eventStatusCodes: List<EventStatusCode>? = builder.eventStatusCodes
    val eventTypeCategories: List<EventTypeCategory>? = builder.eventTypeCategories
    val personas: List<EventPersona>? = builder.personas
    /**
     * Each list element is a separate tag map, so tags = listOf(mapOf("k" to "v")) holds one map
     * with one pair.
     */
    val tags: List<Map<String, String>>? = builder.tags

    companion object {
        operator fun invoke(block: Builder.() -> Unit): EventFilter = Builder().apply(block).build()
    }

    class Builder {
        var actionabilities: List<EventActionability>? = null
        var availabilityZones: List<String>? = null
        var entityArns: List<String>? = null
        var entityValues: List<String>? = null
        var eventArns: List<String>? = null
        var eventTypeCodes: List<String>? = null
        var regions: List<String>? = null
        var services: List<String>? = null
        var startTimes: List<DateTimeRange>? = null
        var endTimes: List<DateTimeRange>? = null
        var lastUpdatedTimes: List<DateTimeRange>? = null
        var eventStatusCodes: List<EventStatusCode>? = null
        var eventTypeCategories: List<EventTypeCategory>? = null
        var personas: List<EventPersona>? = null
        var tags: List<Map<String, String>>? = null

        fun build(): EventFilter = EventFilter(this)

        internal fun correctErrors(): Builder = this
    }
}
