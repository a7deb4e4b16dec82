/*
 * Converts actionability strings into one of three singleton cases and falls back to SdkUnknown
 * for any other string, so unrecognized values are kept rather than rejected.
 */
package aws.sdk.kotlin.services.health.model

sealed class EventActionability {
    abstract val value: String

    data object ActionMayBeRequired : EventActionability() { override val value: String = "ACTION_MAY_BE_REQUIRED" }
    data object ActionRequired : EventActionability() { override val value: String = "ACTION_REQUIRED" }
    data object Informational : EventActionability() { override val value: String = "INFORMATIONAL" }
    data class SdkUnknown(override val value: String) : EventActionability()

    companion object {
        /**
         * Only exact matches count: "action_required" becomes SdkUnknown("action_required"), not
         * ActionRequired.
         */
        fun fromValue(value: String): EventActionability = when (value) {
            "ACTION_MAY_BE_REQUIRED" -> ActionMayBeRequired
            "ACTION_REQUIRED" -> ActionRequired
            "INFORMATIONAL" -> Informational
            else -> SdkUnknown(value)
        }
    }
}
