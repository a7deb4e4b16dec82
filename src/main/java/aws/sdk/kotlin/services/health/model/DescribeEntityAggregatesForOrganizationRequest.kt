/*
 * Holds the input for the organization entity-aggregate call: the eventArns and awsAccountIds
 * string lists, set through Builder.
 */
package aws.sdk.kotlin.services.health.model

class DescribeEntityAggregatesForOrganizationRequest private constructor(builder: Builder) {
    val eventArns: List<String>? = builder.eventArns
    /**
     * Both lists are optional here. An empty list and null stay distinct, because build takes the
     * references unchanged.
     */
    val awsAccountIds: List<String>? = builder.awsAccountIds

    companion object {
        operator fun invoke(block: Builder.() -> Unit): DescribeEntityAggregatesForOrganizationRequest = Builder().apply(block).build()
    }

    class Builder {
        var eventArns: List<String>? = null
        var awsAccountIds: List<String>? = null

        fun build(): DescribeEntityAggregatesForOrganizationRequest = DescribeEntityAggregatesForOrganizationRequest(this)

        internal fun correctErrors(): Builder = this
    }
}
