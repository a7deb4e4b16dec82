/*
 * Holds the reply of describeHealthServiceStatusForOrganization as a single nullable String.
 */
package aws.sdk.kotlin.services.health.model

class DescribeHealthServiceStatusForOrganizationResponse private constructor(builder: Builder) {
    /**
     * Kept as plain text with no enum or check applied, so any string the deserializer assigns is
     * stored unchanged.
     */
    val healthServiceAccessStatusForOrganization: String? = builder.healthServiceAccessStatusForOrganization

    companion object {
        operator fun invoke(block: Builder.() -> Unit): DescribeHealthServiceStatusForOrganizationResponse = Builder().apply(block).build()
    }

    class Builder {
        var healthServiceAccessStatusForOrganization: String? = null

        fun build(): DescribeHealthServiceStatusForOrganizationResponse = DescribeHealthServiceStatusForOrganizationResponse(this)

        internal fun correctErrors(): Builder = this
    }
}
