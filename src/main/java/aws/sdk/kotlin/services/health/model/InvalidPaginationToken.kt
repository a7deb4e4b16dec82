/*
 * Exception built through a Builder whose message is passed to HealthException, so catching
 * HealthException also catches this one. An unset message stays null.
 */
package aws.sdk.kotlin.services.health.model

class InvalidPaginationToken private constructor(builder: Builder) : HealthException(builder.message) {
    companion object {
        operator fun invoke(block: Builder.() -> Unit): InvalidPaginationToken = Builder().apply(block).build()
    }

    class Builder {
        var message: String? = null

        fun build(): InvalidPaginationToken = InvalidPaginationToken(this)

        internal fun correctErrors(): Builder = this
    }
}
