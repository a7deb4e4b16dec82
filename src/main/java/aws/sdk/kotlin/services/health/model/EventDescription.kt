/*
 * Wraps a single nullable description string. The companion invoke runs the block on a fresh
 * Builder and then builds it, so EventDescription {} gives a null latestDescription.
 */
package aws.sdk.kotlin.services.health.model

class EventDescription private constructor(builder: Builder) {
    val latestDescription: String? = builder.latestDescription

    companion object {
        operator fun invoke(block: Builder.() -> Unit): EventDescription = Builder().apply(block).build()
    }

    class Builder {
        var latestDescription: String? = null

        fun build(): EventDescription = EventDescription(this)

        internal fun correctErrors(): Builder = this
    }
}
