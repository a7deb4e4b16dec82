/*
 * Pairs a required event ARN with an optional account id. build() throws IllegalArgumentException
 * while eventArn is null, while awsAccountId may stay null.
 */
package aws.sdk.kotlin.services.health.model

class EventAccountFilter private constructor(builder: Builder) {
    val eventArn: String = requireNotNull(builder.eventArn) { "A non-null value must be provided for eventArn" }
    val awsAccountId: String? = builder.awsAccountId

    companion object {
        operator fun invoke(block: Builder.() -> Unit): EventAccountFilter = Builder().apply(block).build()
    }

    class Builder {
        var eventArn: String? = null
        var awsAccountId: String? = null

        fun build(): EventAccountFilter = EventAccountFilter(this)

        internal fun correctErrors(): Builder = this
    }
}
