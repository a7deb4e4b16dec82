/*
 * Narrows an event-type query by five optional lists. None is required, so EventTypeFilter {}
 * builds with every list null, which is distinct from an empty list; the constructor also stores
 * an empty list as given.
 */
package aws.sdk.kotlin.services.health.model

class EventTypeFilter private constructor(builder: Builder) {
    val eventTypeCodes: List<String>? = builder.eventTypeCodes
    val services: List<String>? = builder.services
    val eventTypeCategories: List<EventTypeCategory>? = builder.eventTypeCategories
    /**
     * Uses the event-type enums here, not the EventActionability and EventPersona types that
     * EventFilter uses.
     */
    val actionabilities: List<EventTypeActionability>? = builder.actionabilities
    val personas: List<EventTypePersona>? = builder.personas

    companion object {
        operator fun invoke(block: Builder.() -> Unit): EventTypeFilter = Builder().apply(block).build()
    }

    class Builder {
        var eventTypeCodes: List<String>? = null
        var services: List<String>? = null
        var eventTypeCategories: List<EventTypeCategory>? = null
        var actionabilities: List<EventTypeActionability>? = null
        var personas: List<EventTypePersona>? = null

        fun build(): EventTypeFilter = EventTypeFilter(this)

        internal fun correctErrors(): Builder = this
    }
}
