/*
 * An exception type whose only data is an optional message, which the private constructor passes
 * to HealthException. Instances are created through Builder or the companion's invoke.
 */
package aws.sdk.kotlin.services.health.model

class ConcurrentModificationException private constructor(builder: Builder) : HealthException(builder.message) {
    companion object {
        operator fun invoke(block: Builder.() -> Unit): ConcurrentModificationException = Builder().apply(block).build()
    }

    class Builder {
        var message: String? = null

        fun build(): ConcurrentModificationException = ConcurrentModificationException(this)

        internal fun correctErrors(): Builder = this
    }
}
