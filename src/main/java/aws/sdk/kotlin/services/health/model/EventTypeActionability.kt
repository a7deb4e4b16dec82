/*
 * Parses event-type actionability strings with the same three values as EventActionability, but as
 * a separate type. fromValue keeps any unlisted string in SdkUnknown, so fromValue(x).value always
 * equals x.
 */
package aws.sdk.kotlin.services.health.model

sealed class EventTypeActionability {
    abstract val value: String

    data object ActionMayBeRequired : EventTypeActionability() { override val value: String = "ACTION_MAY_BE_REQUIRED" }
    data object ActionRequired : EventTypeActionability() { override val value: String = "ACTION_REQUIRED" }
    data object Informational : EventTypeActionability() { override val value: String = "INFORMATIONAL" }
    /**
     * Equality compares the held string, so SdkUnknown("X") equals any other SdkUnknown("X").
     */
    data class SdkUnknown(override val value: String) : EventTypeActionability()

    companion object {
        fun fromValue(value: String): EventTypeActionability = when (value) {
            "ACTION_MAY_BE_REQUIRED" -> ActionMayBeRequired
            "ACTION_REQUIRED" -> ActionRequired
            "INFORMATIONAL" -> Informational
            else -> SdkUnknown(value)
        }
    }
}
