// Stand-in for the runtime's time types (the published runtime is not used here): a point in time
// kept as java.time.Instant, read and written as epoch seconds.
package aws.smithy.kotlin.runtime.time

import java.math.BigDecimal

/**
 * Only epoch seconds; the runtime also has ISO 8601 and RFC 5322.
 */
enum class TimestampFormat { EPOCH_SECONDS }

class Instant private constructor(private val value: java.time.Instant) : Comparable<Instant> {
    val epochSeconds: Long get() = value.epochSecond
    val nanosecondsOfSecond: Int get() = value.nano

    override fun compareTo(other: Instant): Int = value.compareTo(other.value)
    override fun equals(other: Any?): Boolean = other is Instant && other.value == value
    override fun hashCode(): Int = value.hashCode()
    override fun toString(): String = value.toString()

    companion object {
        fun fromEpochSeconds(seconds: Long, ns: Int = 0): Instant = Instant(java.time.Instant.ofEpochSecond(seconds, ns.toLong()))

        /** Parses epoch seconds written as a decimal number, such as "1700000000" or "12.5". */
        fun fromEpochSeconds(ts: String): Instant {
            val decimal = BigDecimal(ts)
            val seconds = decimal.setScale(0, java.math.RoundingMode.FLOOR)
            return fromEpochSeconds(seconds.longValueExact(), decimal.subtract(seconds).movePointRight(9).toInt())
        }
    }
}
