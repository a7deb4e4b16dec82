/*
 * Maps entity status strings to singleton cases and back. fromValue picks a case by exact,
 * case-sensitive match and wraps any other string in SdkUnknown, so fromValue(s).value always
 * equals s.
 */
package aws.sdk.kotlin.services.health.model

sealed class EntityStatusCode {
    abstract val value: String

    data object Impaired : EntityStatusCode() { override val value: String = "IMPAIRED" }
    data object Pending : EntityStatusCode() { override val value: String = "PENDING" }
    data object Resolved : EntityStatusCode() { override val value: String = "RESOLVED" }
    data object Unimpaired : EntityStatusCode() { override val value: String = "UNIMPAIRED" }
    data object Unknown : EntityStatusCode() { override val value: String = "UNKNOWN" }
    /**
     * Being a data class, two SdkUnknown values holding the same string are equal.
     * fromValue("impaired") ends up here because matching is case-sensitive.
     */
    data class SdkUnknown(override val value: String) : EntityStatusCode()

    companion object {
        fun fromValue(value: String): EntityStatusCode = when (value) {
            "IMPAIRED" -> Impaired
            "PENDING" -> Pending
            "RESOLVED" -> Resolved
            "UNIMPAIRED" -> Unimpaired
            "UNKNOWN" -> Unknown
            else -> SdkUnknown(value)
        }
    }
}
