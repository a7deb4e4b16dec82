/*
 * Holds a list of AccountEntityAggregate, a count, an event ARN and a statuses map keyed by
 * EntityStatusCode. Because SdkUnknown is a data class, two unknown statuses with equal strings
 * are the same map key.
 */
package aws.sdk.kotlin.services.health.model

class OrganizationEntityAggregate private constructor(builder: Builder) {
    val accounts: List<AccountEntityAggregate>? = builder.accounts
    val count: Int? = builder.count
    val eventArn: String? = builder.eventArn
    val statuses: Map<EntityStatusCode, Int>? = builder.statuses

    companion object {
        operator fun invoke(block: Builder.() -> Unit): OrganizationEntityAggregate = Builder().apply(block).build()
    }

    class Builder {
        var accounts: List<AccountEntityAggregate>? = null
        var count: Int? = null
        var eventArn: String? = null
        var statuses: Map<EntityStatusCode, Int>? = null

        fun build(): OrganizationEntityAggregate = OrganizationEntityAggregate(this)

        internal fun correctErrors(): Builder = this
    }
}
