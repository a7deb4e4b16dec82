package aws.sdk.kotlin.services.health.serde

import aws.sdk.kotlin.services.health.model.DescribeEntityAggregatesForOrganizationRequest
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.json.JsonSerializer
import aws.smithy.kotlin.runtime.serde.serializeStruct

/**
 * Encodes the request as one JSON object with optional awsAccountIds and eventArns string arrays
 * and returns it as the request body bytes.
 */
internal fun serializeDescribeEntityAggregatesForOrganizationOperationBody(
    context: ExecutionContext,
    input: DescribeEntityAggregatesForOrganizationRequest
): ByteArray {
        val serializer = JsonSerializer()
        // These serial names are the exact JSON keys written, so renaming them changes the wire
        // format.
        val AWSACCOUNTIDS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("awsAccountIds"))
        val EVENTARNS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("eventArns"))
        val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
            field(AWSACCOUNTIDS_DESCRIPTOR)
            field(EVENTARNS_DESCRIPTOR)
        }
        serializer.serializeStruct(OBJ_DESCRIPTOR) {
            // A null list leaves the key out entirely, while an empty list is still written as an
            // empty array.
            input.awsAccountIds?.let { 
                listField(AWSACCOUNTIDS_DESCRIPTOR) {
                    for (el0 in it) {
                        serializeString(el0)
                    }
                }
            }
            input.eventArns?.let { 
                listField(EVENTARNS_DESCRIPTOR) {
                    for (el0 in it) {
                        serializeString(el0)
                    }
                }
            }
        }
        return serializer.toByteArray()
    }
