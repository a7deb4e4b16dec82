/*
 * A reply type without properties, so the only thing a caller learns from it is that
 * enableHealthServiceAccessForOrganization returned instead of throwing.
 */
package aws.sdk.kotlin.services.health.model

class EnableHealthServiceAccessForOrganizationResponse private constructor(builder: Builder) {
    companion object {
        operator fun invoke(block: Builder.() -> Unit): EnableHealthServiceAccessForOrganizationResponse = Builder().apply(block).build()
    }

    class Builder {
        fun build(): EnableHealthServiceAccessForOrganizationResponse = EnableHealthServiceAccessForOrganizationResponse(this)

        internal fun correctErrors(): Builder = this
    }
}
