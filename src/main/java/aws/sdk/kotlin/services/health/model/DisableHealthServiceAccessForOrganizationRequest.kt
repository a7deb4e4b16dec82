/*
 * An input type without properties for disableHealthServiceAccessForOrganization. It needs no
 * settings, so an empty Builder block produces the full request.
 */
package aws.sdk.kotlin.services.health.model

class DisableHealthServiceAccessForOrganizationRequest private constructor(builder: Builder) {
    companion object {
        operator fun invoke(block: Builder.() -> Unit): DisableHealthServiceAccessForOrganizationRequest = Builder().apply(block).build()
    }

    class Builder {
        fun build(): DisableHealthServiceAccessForOrganizationRequest = DisableHealthServiceAccessForOrganizationRequest(this)

        internal fun correctErrors(): Builder = this
    }
}
