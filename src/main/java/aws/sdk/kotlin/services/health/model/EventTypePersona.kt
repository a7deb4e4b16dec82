/*
 * Mirrors EventPersona's three strings as a distinct type for event types. fromValue returns a
 * singleton on an exact match and otherwise returns SdkUnknown carrying the input, so no input is
 * rejected.
 */
package aws.sdk.kotlin.services.health.model

sealed class EventTypePersona {
    abstract val value: String

    data object Billing : EventTypePersona() { override val value: String = "BILLING" }
    data object Operations : EventTypePersona() { override val value: String = "OPERATIONS" }
    data object Security : EventTypePersona() { override val value: String = "SECURITY" }
    data class SdkUnknown(override val value: String) : EventTypePersona()

    companion object {
        fun fromValue(value: String): EventTypePersona = when (value) {
            "BILLING" -> Billing
            "OPERATIONS" -> Operations
            "SECURITY" -> Security
            else -> SdkUnknown(value)
        }
    }
}
