/*
 * Describes an organization-wide event query with thirteen optional criteria. Nothing is required,
 * so OrganizationEventFilter {} builds with every property null. Compared with EventFilter, it
 * adds awsAccountIds, drops availabilityZones, eventArns and tags, and takes each time criterion
 * as a single DateTimeRange instead of a list.
 */
package aws.sdk.kotlin.services.health.model

class OrganizationEventFilter private constructor(builder: Builder) {
    val actionabilities: List<EventActionability>? = builder.actionabilities
    val awsAccountIds: List<String>? = builder.awsAccountIds
    val entityArns: List<String>? = builder.entityArns
    val entityValues: List<String>? = builder.entityValues
    val eventTypeCodes: List<String>? = builder.eventTypeCodes
    val regions: List<String>? = builder.regions
    val services: List<String>? = builder.services
    /**
     * Each time field can hold only one window here, whereas EventFilter.startTimes holds a list
     * of them.
     */
    val startTime: DateTimeRange? = builder.startTime
    val endTime: DateTimeRange? = builder.endTime
    val lastUpdatedTime: DateTimeRange? = builder.lastUpdatedTime
    val eventStatusCodes: List<EventStatusCode>? = builder.eventStatusCodes
    val eventTypeCategories: List<EventTypeCategory>? = builder.eventTypeCategories
    val personas: List<EventPersona>? = builder.personas

    companion object {
        operator fun invoke(block: Builder.() -> Unit): OrganizationEventFilter = Builder().apply(block).build()
    }

    class Builder {
        var actionabilities: List<EventActionability>? = null
        var awsAccountIds: List<String>? = null
        var entityArns: List<String>? = null
        var entityValues: List<String>? = null
        var eventTypeCodes: List<String>? = null
        var regions: List<String>? = null
        var services: List<String>? = null
        var startTime: DateTimeRange? = null
        var endTime: DateTimeRange? = null
        var lastUpdatedTime: DateTimeRange? = null
        var eventStatusCodes: List<EventStatusCode>? = null
        var eventTypeCategories: List<EventTypeCategory>? = null
        var personas: List<EventPersona>? = null

        fun build(): OrganizationEventFilter = OrganizationEventFilter(this)

        internal fun correctErrors(): Builder = this
    }
}
