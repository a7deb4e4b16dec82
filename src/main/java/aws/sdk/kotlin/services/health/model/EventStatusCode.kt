/*
 * Maps status strings to singleton cases whose values are lowercase, unlike EntityStatusCode and
 * EventActionability. "OPEN" does not match and becomes SdkUnknown("OPEN"), while "open" yields
 * Open.
 */
package aws.sdk.kotlin.services.health.model

sealed class EventStatusCode {
    abstract val value: String

    data object Closed : EventStatusCode() { override val value: String = "closed" }
    data object Open : EventStatusCode() { override val value: String = "open" }
    data object Upcoming : EventStatusCode() { override val value: String = "upcoming" }
    data class SdkUnknown(override val value: String) : EventStatusCode()

    companion object {
        fun fromValue(value: String): EventStatusCode = when (value) {
            "closed" -> Closed
            "open" -> Open
            "upcoming" -> Upcoming
            else -> SdkUnknown(value)
        }
    }
}
