/*
 * Writes a DateTimeRange as a nested JSON object for other serializers, such as the time-range
 * lists of an event filter.
 */
package aws.sdk.kotlin.services.health.serde

import aws.sdk.kotlin.services.health.model.DateTimeRange
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.Serializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.serializeStruct
import aws.smithy.kotlin.runtime.time.TimestampFormat

/**
 * Writes a DateTimeRange as an object whose bounds are epoch seconds; a null bound is left out.
 */
internal fun serializeDateTimeRangeDocument(serializer: Serializer, input: DateTimeRange) {
    val FROM_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Timestamp, JsonSerialName("from"))
    val TO_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Timestamp, JsonSerialName("to"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(FROM_DESCRIPTOR)
        field(TO_DESCRIPTOR)
    }
    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        // EPOCH_SECONDS writes each bound as seconds since the Unix epoch, so an instant one day
        // after the epoch becomes 86400; output order follows these calls, from before to.
        input.from?.let { field(FROM_DESCRIPTOR, it, TimestampFormat.EPOCH_SECONDS) }
        input.to?.let { field(TO_DESCRIPTOR, it, TimestampFormat.EPOCH_SECONDS) }
    }
}
