/*
 * Records one failure with the account id, error name, message and event ARN it concerns, all
 * nullable strings. The builder copies them unchanged, so a built item may carry any subset of
 * them, including none.
 */
package aws.sdk.kotlin.services.health.model

class OrganizationAffectedEntitiesErrorItem private constructor(builder: Builder) {
    val awsAccountId: String? = builder.awsAccountId
    val errorMessage: String? = builder.errorMessage
    val errorName: String? = builder.errorName
    val eventArn: String? = builder.eventArn

    companion object {
        operator fun invoke(block: Builder.() -> Unit): OrganizationAffectedEntitiesErrorItem = Builder().apply(block).build()
    }

    class Builder {
        var awsAccountId: String? = null
        var errorMessage: String? = null
        var errorName: String? = null
        var eventArn: String? = null

        fun build(): OrganizationAffectedEntitiesErrorItem = OrganizationAffectedEntitiesErrorItem(this)

        internal fun correctErrors(): Builder = this
    }
}
