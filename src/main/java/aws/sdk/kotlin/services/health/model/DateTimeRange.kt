/*
 * Carries an optional start and end Instant, set through a Builder block.
 */
package aws.sdk.kotlin.services.health.model

import aws.smithy.kotlin.runtime.time.Instant

class DateTimeRange private constructor(builder: Builder) {
    val from: Instant? = builder.from
    val to: Instant? = builder.to

    companion object {
        operator fun invoke(block: Builder.() -> Unit): DateTimeRange = Builder().apply(block).build()
    }

    class Builder {
        var from: Instant? = null
        var to: Instant? = null

        /**
         * Neither bound is required or checked, so either may be null and from may be later than
         * to.
         */
        fun build(): DateTimeRange = DateTimeRange(this)

        internal fun correctErrors(): Builder = this
    }
}
