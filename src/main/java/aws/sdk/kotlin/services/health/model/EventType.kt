/*
 * Describes one event type as five nullable properties. Its actionability and personas use the
 * EventType-specific enums rather than those of Event, so moving a value across needs a conversion
 * through its string, for example EventTypeActionability.fromValue(a.value).
 */
package aws.sdk.kotlin.services.health.model

class EventType private constructor(builder: Builder) {
    val actionability: EventTypeActionability? = builder.actionability
    val category: EventTypeCategory? = builder.category
    val code: String? = builder.code
    val service: String? = builder.service
    val personas: List<EventTypePersona>? = builder.personas

    companion object {
        operator fun invoke(block: Builder.() -> Unit): EventType = Builder().apply(block).build()
    }

    class Builder {
        var actionability: EventTypeActionability? = null
        var category: EventTypeCategory? = null
        var code: String? = null
        var service: String? = null
        var personas: List<EventTypePersona>? = null

        fun build(): EventType = EventType(this)

        internal fun correctErrors(): Builder = this
    }
}
