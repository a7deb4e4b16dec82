/*
 * Bundles an account id with an Event, its description and a metadata map, all optional. It reuses
 * Event rather than OrganizationEvent, so an availabilityZone set on that Event is kept.
 */
package aws.sdk.kotlin.services.health.model

class OrganizationEventDetails private constructor(builder: Builder) {
    val awsAccountId: String? = builder.awsAccountId
    val event: Event? = builder.event
    val eventDescription: EventDescription? = builder.eventDescription
    val eventMetadata: Map<String, String>? = builder.eventMetadata

    companion object {
        operator fun invoke(block: Builder.() -> Unit): OrganizationEventDetails = Builder().apply(block).build()
    }

    class Builder {
        var awsAccountId: String? = null
        var event: Event? = null
        var eventDescription: EventDescription? = null
        var eventMetadata: Map<String, String>? = null

        fun build(): OrganizationEventDetails = OrganizationEventDetails(this)

        internal fun correctErrors(): Builder = this
    }
}
