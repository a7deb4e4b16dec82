/*
 * An input type with no properties. Its Builder has nothing to set, so an empty block such as
 * DescribeHealthServiceStatusForOrganizationRequest {} builds a complete instance.
 */
package aws.sdk.kotlin.services.health.model

class DescribeHealthServiceStatusForOrganizationRequest private constructor(builder: Builder) {
    companion object {
        operator fun invoke(block: Builder.() -> Unit): DescribeHealthServiceStatusForOrganizationRequest = Builder().apply(block).build()
    }

    class Builder {
        fun build(): DescribeHealthServiceStatusForOrganizationRequest = DescribeHealthServiceStatusForOrganizationRequest(this)

        internal fun correctErrors(): Builder = this
    }
}
