/*
 * A reply type without properties, so a returned DisableHealthServiceAccessForOrganizationResponse
 * carries no data. The only result a caller sees is that the call returned rather than threw.
 */
package aws.sdk.kotlin.services.health.model

class DisableHealthServiceAccessForOrganizationResponse private constructor(builder: Builder) {
    companion object {
        operator fun invoke(block: Builder.() -> Unit): DisableHealthServiceAccessForOrganizationResponse = Builder().apply(block).build()
    }

    class Builder {
        fun build(): DisableHealthServiceAccessForOrganizationResponse = DisableHealthServiceAccessForOrganizationResponse(this)

        internal fun correctErrors(): Builder = this
    }
}
