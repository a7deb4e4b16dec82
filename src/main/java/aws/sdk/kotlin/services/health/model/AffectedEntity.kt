/*
 * Describes one entity affected by an event as a set of nullable values. It is created only
 * through Builder or the companion's invoke, which runs a configuration block on a fresh Builder
 * and then builds it.
 */
package aws.sdk.kotlin.services.health.model

import aws.smithy.kotlin.runtime.time.Instant

class AffectedEntity private constructor(builder: Builder) {
    val entityArn: String? = builder.entityArn
    val eventArn: String? = builder.eventArn
    val entityValue: String? = builder.entityValue
    val entityUrl: String? = builder.entityUrl
    val awsAccountId: String? = builder.awsAccountId
    val lastUpdatedTime: Instant? = builder.lastUpdatedTime
    val statusCode: EntityStatusCode? = builder.statusCode
    /**
     * tags and entityMetadata share the map instances the builder held at build time.
     */
    val tags: Map<String, String>? = builder.tags
    val entityMetadata: Map<String, String>? = builder.entityMetadata

    companion object {
        operator fun invoke(block: Builder.() -> Unit): AffectedEntity = Builder().apply(block).build()
    }

    class Builder {
        var entityArn: String? = null
        var eventArn: String? = null
        var entityValue: String? = null
        var entityUrl: String? = null
        var awsAccountId: String? = null
        var lastUpdatedTime: Instant? = null
        var statusCode: EntityStatusCode? = null
        var tags: Map<String, String>? = null
        var entityMetadata: Map<String, String>? = null

        /**
         * Performs no validation, so a builder left untouched yields an AffectedEntity whose nine
         * properties are all null.
         */
        fun build(): AffectedEntity = AffectedEntity(this)

        internal fun correctErrors(): Builder = this
    }
}
