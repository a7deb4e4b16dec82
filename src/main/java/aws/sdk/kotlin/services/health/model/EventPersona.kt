/*
 * Turns persona strings into three singleton cases. fromValue compares exactly, so "BILLING"
 * yields Billing while "Billing" yields SdkUnknown("Billing"), and .value returns the original
 * string in both cases.
 */
package aws.sdk.kotlin.services.health.model

sealed class EventPersona {
    abstract val value: String

    data object Billing : EventPersona() { override val value: String = "BILLING" }
    data object Operations : EventPersona() { override val value: String = "OPERATIONS" }
    data object Security : EventPersona() { override val value: String = "SECURITY" }
    data class SdkUnknown(override val value: String) : EventPersona()

    companion object {
        fun fromValue(value: String): EventPersona = when (value) {
            "BILLING" -> Billing
            "OPERATIONS" -> Operations
            "SECURITY" -> Security
            else -> SdkUnknown(value)
        }
    }
}
