/*
 * Maps camelCase category strings to four singleton cases. fromValue is case-sensitive, so
 * "scheduledChange" yields ScheduledChange while "SCHEDULED_CHANGE" becomes SdkUnknown. Event,
 * EventType, OrganizationEvent and several filter classes all use this one type for their category
 * fields.
 */
package aws.sdk.kotlin.services.health.model

sealed class EventTypeCategory {
    abstract val value: String

    data object AccountNotification : EventTypeCategory() { override val value: String = "accountNotification" }
    data object Investigation : EventTypeCategory() { override val value: String = "investigation" }
    data object Issue : EventTypeCategory() { override val value: String = "issue" }
    data object ScheduledChange : EventTypeCategory() { override val value: String = "scheduledChange" }
    data class SdkUnknown(override val value: String) : EventTypeCategory()

    companion object {
        fun fromValue(value: String): EventTypeCategory = when (value) {
            "accountNotification" -> AccountNotification
            "investigation" -> Investigation
            "issue" -> Issue
            "scheduledChange" -> ScheduledChange
            else -> SdkUnknown(value)
        }
    }
}
