/*
 * Wraps the one recognized aggregate field name, "eventTypeCategory", as a singleton. fromValue
 * matches it case-sensitively and turns any other string into SdkUnknown.
 */
package aws.sdk.kotlin.services.health.model

sealed class EventAggregateField {
    abstract val value: String

    data object EventTypeCategory : EventAggregateField() { override val value: String = "eventTypeCategory" }
    data class SdkUnknown(override val value: String) : EventAggregateField()

    companion object {
        fun fromValue(value: String): EventAggregateField = when (value) {
            "eventTypeCategory" -> EventTypeCategory
            else -> SdkUnknown(value)
        }
    }
}
