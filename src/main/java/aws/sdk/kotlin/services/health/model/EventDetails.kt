/*
 * Groups an Event, its EventDescription and a string metadata map, all optional. build() stores
 * the references it is given, so a mutable map passed in stays shared with the caller.
 */
package aws.sdk.kotlin.services.health.model

class EventDetails private constructor(builder: Builder) {
    val event: Event? = builder.event
    val eventDescription: EventDescription? = builder.eventDescription
    val eventMetadata: Map<String, String>? = builder.eventMetadata

    companion object {
        operator fun invoke(block: Builder.() -> Unit): EventDetails = Builder().apply(block).build()
    }

    class Builder {
        var event: Event? = null
        var eventDescription: EventDescription? = null
        var eventMetadata: Map<String, String>? = null

        fun build(): EventDetails = EventDetails(this)

        internal fun correctErrors(): Builder = this
    }
}
