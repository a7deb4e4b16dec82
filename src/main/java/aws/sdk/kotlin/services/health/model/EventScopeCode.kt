/*
 * Maps scope strings to singleton cases through an exact-match when. Any other string becomes
 * SdkUnknown holding that same string, so fromValue never throws.
 */
package aws.sdk.kotlin.services.health.model

sealed class EventScopeCode {
    abstract val value: String

    data object AccountSpecific : EventScopeCode() { override val value: String = "ACCOUNT_SPECIFIC" }
    /**
     * None is an ordinary case whose value is "NONE". It is different from a scope that was never
     * set, which is a null EventScopeCode? field.
     */
    data object None : EventScopeCode() { override val value: String = "NONE" }
    data object Public : EventScopeCode() { override val value: String = "PUBLIC" }
    data class SdkUnknown(override val value: String) : EventScopeCode()

    companion object {
        fun fromValue(value: String): EventScopeCode = when (value) {
            "ACCOUNT_SPECIFIC" -> AccountSpecific
            "NONE" -> None
            "PUBLIC" -> Public
            else -> SdkUnknown(value)
        }
    }
}
