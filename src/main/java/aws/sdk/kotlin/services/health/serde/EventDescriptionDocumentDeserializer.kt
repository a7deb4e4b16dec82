/*
 * Reads an EventDescription from a JSON object whose only mapped key is "latestDescription", read
 * as a string into a builder. Every other key is skipped, then correctErrors runs and the built
 * object is returned.
 */
package aws.sdk.kotlin.services.health.serde

import aws.sdk.kotlin.services.health.model.EventDescription
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

internal fun deserializeEventDescriptionDocument(deserializer: Deserializer): EventDescription {
    val builder = EventDescription.Builder()
    val LATESTDESCRIPTION_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("latestDescription"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(LATESTDESCRIPTION_DESCRIPTOR)
    }
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@while (true) {
            when (findNextFieldIndex()) {
                LATESTDESCRIPTION_DESCRIPTOR.index -> builder.latestDescription = deserializeString()
                // If the key never appears, the loop still ends here and the builder is built with
                // latestDescription left unset; a repeated key overwrites the earlier value.
                null -> break@loop
                else -> skipValue()
            }
        }
    }
    builder.correctErrors()
    return builder.build()
}
