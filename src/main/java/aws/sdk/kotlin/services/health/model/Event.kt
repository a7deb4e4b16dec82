/*
 * Carries one event as thirteen nullable properties. Builder collects them, and build() passes the
 * builder to the private constructor, which copies each field once, so reassigning a builder field
 * after build() does not change the Event. Nothing is required, so an empty builder yields an
 * Event whose properties are all null.
 */
package aws.sdk.kotlin.services.health.model

import aws.smithy.kotlin.runtime.time.Instant

class Event private constructor(builder: Builder) {
    val actionability: EventActionability? = builder.actionability
    val arn: String? = builder.arn
    val availabilityZone: String? = builder.availabilityZone
    val eventTypeCode: String? = builder.eventTypeCode
    val region: String? = builder.region
    val service: String? = builder.service
    /**
     * The Instant values are stored as given; nothing checks that startTime comes before endTime.
     */
    val endTime: Instant? = builder.endTime
    val lastUpdatedTime: Instant? = builder.lastUpdatedTime
    val startTime: Instant? = builder.startTime
    val eventScopeCode: EventScopeCode? = builder.eventScopeCode
    val eventTypeCategory: EventTypeCategory? = builder.eventTypeCategory
    val personas: List<EventPersona>? = builder.personas
    val statusCode: EventStatusCode? = builder.statusCode

    companion object {
        operator fun invoke(block: Builder.() -> Unit): Event = Builder().apply(block).build()
    }

    class Builder {
        var actionability: EventActionability? = null
        var arn: String? = null
        var availabilityZone: String? = null
        var eventTypeCode: String? = null
        var region: String? = null
        var service: String? = null
        var endTime: Instant? = null
        var lastUpdatedTime: Instant? = null
        var startTime: Instant? = null
        var eventScopeCode: EventScopeCode? = null
        var eventTypeCategory: EventTypeCategory? = null
        var personas: List<EventPersona>? = null
        var statusCode: EventStatusCode? = null

        fun build(): Event = Event(this)

        /**
         * Returns this builder as is, so correctErrors().build() gives the same result as build().
         */
        internal fun correctErrors(): Builder = this
    }
}
