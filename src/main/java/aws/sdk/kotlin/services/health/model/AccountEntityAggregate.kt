/*
 * Holds one account's entity count and per-status counts, and can be built only through its nested
 * Builder, whose values build carries into read-only properties.
 */
package aws.sdk.kotlin.services.health.model

class AccountEntityAggregate private constructor(builder: Builder) {
    val accountId: String? = builder.accountId
    val count: Int? = builder.count
    /**
     * Maps each EntityStatusCode to a count. The map reference is taken straight from the builder.
     */
    val statuses: Map<EntityStatusCode, Int>? = builder.statuses

    companion object {
        operator fun invoke(block: Builder.() -> Unit): AccountEntityAggregate = Builder().apply(block).build()
    }

    class Builder {
        var accountId: String? = null
        var count: Int? = null
        var statuses: Map<EntityStatusCode, Int>? = null

        fun build(): AccountEntityAggregate = AccountEntityAggregate(this)

        internal fun correctErrors(): Builder = this
    }
}
