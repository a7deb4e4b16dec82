/*
 * Records one failure as three nullable strings: the error name, its message and the event ARN it
 * concerns. None is required, so any combination builds, including all null.
 */
package aws.sdk.kotlin.services.health.model

class EventDetailsErrorItem private constructor(builder: Builder) {
    val errorMessage: String? = builder.errorMessage
    val errorName: String? = builder.errorName
    val eventArn: String? = builder.eventArn

    companion object {
        operator fun invoke(block: Builder.() -> Unit): EventDetailsErrorItem = Builder().apply(block).build()
    }

    class Builder {
        var errorMessage: String? = null
        var errorName: String? = null
        var eventArn: String? = null

        fun build(): EventDetailsErrorItem = EventDetailsErrorItem(this)

        internal fun correctErrors(): Builder = this
    }
}
