/*
 * Exception subtype of HealthException created through its Builder. build() passes the builder's
 * message, which may be null, directly to the HealthException(message) constructor.
 */
package aws.sdk.kotlin.services.health.model

class UnsupportedLocale private constructor(builder: Builder) : HealthException(builder.message) {
    companion object {
        operator fun invoke(block: Builder.() -> Unit): UnsupportedLocale = Builder().apply(block).build()
    }

    class Builder {
        var message: String? = null

        fun build(): UnsupportedLocale = UnsupportedLocale(this)

        internal fun correctErrors(): Builder = this
    }
}
