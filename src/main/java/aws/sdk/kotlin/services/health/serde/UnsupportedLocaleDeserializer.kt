/*
 * Turns an UnsupportedLocale error response into its model. The HTTP body, when present, is parsed
 * for the message, and then the builder is finished.
 */
package aws.sdk.kotlin.services.health.serde

import aws.sdk.kotlin.services.health.model.UnsupportedLocale
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

class UnsupportedLocaleDeserializer : HttpDeserializer.NonStreaming<UnsupportedLocale> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): UnsupportedLocale {
        val builder = UnsupportedLocale.Builder()
        // A null payload skips parsing, so the error is built with nothing read into it.
        if (payload != null) {
            deserializeUnsupportedLocaleError(builder, payload)
        }
        builder.correctErrors()
        return builder.build()
    }
}
