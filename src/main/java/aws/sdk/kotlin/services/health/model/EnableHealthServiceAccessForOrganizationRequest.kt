/*
 * An input type without properties for enableHealthServiceAccessForOrganization. It needs no
 * settings, so an empty Builder block produces the full request.
 */
package aws.sdk.kotlin.services.health.model

class EnableHealthServiceAccessForOrganizationRequest private constructor(builder: Builder) {
    companion object {
        operator fun invoke(block: Builder.() -> Unit): EnableHealthServiceAccessForOrganizationRequest = Builder().apply(block).build()
    }

    class Builder {
        fun build(): EnableHealthServiceAccessForOrganizationRequest = EnableHealthServiceAccessForOrganizationRequest(this)

        internal fun correctErrors(): Builder = this
    }
}
