/*
 * Holds an aggregate value and a count, both nullable. The builder passes them through unchanged,
 * so a zero or negative count is not rejected.
 */
package aws.sdk.kotlin.services.health.model

class EventAggregate private constructor(builder: Builder) {
    val aggregateValue: String? = builder.aggregateValue
    val count: Int? = builder.count

    companion object {
        operator fun invoke(block: Builder.() -> Unit): EventAggregate = Builder().apply(block).build()
    }

    class Builder {
        var aggregateValue: String? = null
        var count: Int? = null

        fun build(): EventAggregate = EventAggregate(this)

        internal fun correctErrors(): Builder = this
    }
}
