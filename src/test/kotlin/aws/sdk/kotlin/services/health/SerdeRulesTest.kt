/*
 * Checks the JSON rules of the serializers and deserializers in isolation, calling document
 * readers, body readers, an operation deserializer and body writers directly rather than through a
 * client. Readers get their input through json, which wraps a string in a JsonDeserializer, and
 * error replies come from errorCall. Writers' output is compared as exact JSON text. The transform
 * body reader is imported under an alias to tell it apart from the same-named serde reader, since
 * the two treat nulls inside collections differently.
 */
package aws.sdk.kotlin.services.health

import aws.sdk.kotlin.services.health.model.DateTimeRange
import aws.sdk.kotlin.services.health.model.DescribeEventAggregatesRequest
import aws.sdk.kotlin.services.health.model.DescribeEventAggregatesResponse
import aws.sdk.kotlin.services.health.model.EntityFilter
import aws.sdk.kotlin.services.health.model.EventFilter
import aws.sdk.kotlin.services.health.model.EventStatusCode
import aws.sdk.kotlin.services.health.model.HealthException
import aws.sdk.kotlin.services.health.model.InvalidPaginationToken
import aws.sdk.kotlin.services.health.serde.DescribeEventAggregatesOperationDeserializer
import aws.sdk.kotlin.services.health.serde.deserializeDescribeEventAggregatesOperationBody
import aws.sdk.kotlin.services.health.serde.deserializeEntityAggregateDocument
import aws.sdk.kotlin.services.health.serde.deserializeEventAggregateDocument
import aws.sdk.kotlin.services.health.serde.serializeDescribeEventAggregatesOperationBody
import aws.sdk.kotlin.services.health.serde.serializeEntityFilterDocument
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.DeserializationException
import aws.smithy.kotlin.runtime.serde.json.JsonDeserializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerializer
import aws.smithy.kotlin.runtime.time.Instant
import org.junit.jupiter.api.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertIs
import aws.sdk.kotlin.services.health.transform.deserializeDescribeEventAggregatesOperationBody as transformEventAggregatesBody

class SerdeRulesTest {
    /**
     * One ExecutionContext is shared by the tests of an instance and passed to the deserializer
     * and serializer calls.
     */
    private val context = ExecutionContext()

    private fun json(text: String) = JsonDeserializer(text.toByteArray())

    @Test
    fun documentReaderSkipsUnknownKeysAndNullMembersAndKeepsTheLastOfARepeatedKey() {
        val aggregate = deserializeEventAggregateDocument(
            json("""{"extra": {"nested": [1, {"count": 9}]}, "aggregateValue": "issue", "count": 1, "count": 3}"""),
        )
        assertEquals("issue", aggregate.aggregateValue)
        assertEquals(3, aggregate.count)
        // A JSON null member leaves the field null without failing.
        val nullMember = deserializeEventAggregateDocument(json("""{"aggregateValue": null, "count": 2}"""))
        assertEquals(null, nullMember.aggregateValue)
        assertEquals(2, nullMember.count)
    }

    @Test
    fun nullInsideListsAndMapsThrowsInSerdeAndIsDroppedInTransform() {
        val payload = """{"eventAggregates": [{"aggregateValue": "issue", "count": 1}, null, {"aggregateValue": "scheduledChange", "count": 2}]}"""
        // The serde body reader throws on the null list element, and the serde entity reader
        // likewise throws on a null map value.
        assertFailsWith<DeserializationException> {
            deserializeDescribeEventAggregatesOperationBody(DescribeEventAggregatesResponse.Builder(), payload.toByteArray())
        }
        assertFailsWith<DeserializationException> {
            deserializeEntityAggregateDocument(json("""{"eventArn": "arn:ev/1", "statuses": {"IMPAIRED": null}}"""))
        }
        val builder = DescribeEventAggregatesResponse.Builder()
        // The transform reader, given the same payload, drops the null and keeps the two real
        // aggregates in order.
        transformEventAggregatesBody(builder, payload.toByteArray())
        assertEquals(listOf("issue", "scheduledChange"), builder.eventAggregates!!.map { it.aggregateValue })
    }

    @Test
    fun errorRepliesBecomeModeledOrGenericExceptionsWithTheirMetadata() {
        val deserializer = DescribeEventAggregatesOperationDeserializer()
        fun failure(status: Int, body: String): HealthException {
            val call = errorCall(status, body)
            return assertFailsWith<HealthException> { deserializer.deserialize(context, call, body.toByteArray()) }
        }

        // The code is cut to the part after '#' and before ':', leaving InvalidPaginationToken,
        // which maps to the modeled type.
        val modeled = failure(400, """{"__type": "com.amazonaws.health#InvalidPaginationToken:http://internal", "message": "stale token"}""")
        assertIs<InvalidPaginationToken>(modeled)
        assertEquals("InvalidPaginationToken", modeled.errorCode)
        assertEquals("stale token", modeled.message)

        // Without __type, the code is taken from code and the message from Message. An unknown
        // code gives a plain HealthException, and the request ID req-1 comes from the header that
        // errorCall sets.
        val generic = failure(503, """{"code": "ServiceUnavailable", "Message": "try later"}""")
        assertEquals(HealthException::class, generic::class)
        assertEquals("ServiceUnavailable", generic.errorCode)
        assertEquals("try later", generic.message)
        assertEquals(503, generic.statusCode!!.value)
        assertEquals("req-1", generic.requestId)

        // A body that is not JSON cannot be parsed. The exception keeps the parse failure as its
        // cause and still records the 500 status.
        val unparsable = failure(500, "<html>Internal error</html>")
        assertEquals("Failed to parse response as 'awsJson1_1' error", unparsable.message)
        assertIs<Exception>(unparsable.cause)
        assertEquals(500, unparsable.statusCode!!.value)
    }

    @Test
    fun requestSerializersLeaveNullMembersOutAndWriteEmptyListsAsArrays() {
        val request = DescribeEventAggregatesRequest {
            filter = EventFilter {
                eventArns = emptyList()
                eventStatusCodes = listOf(EventStatusCode.Open)
                startTimes = listOf(DateTimeRange { from = Instant.fromEpochSeconds(1700000000, 500_000_000) })
                tags = listOf(mapOf("team" to "web"))
            }
        }
        // Null members are left out and the empty eventArns is written as []. The enum is written
        // as its wire value open, and 1700000000 seconds plus 500_000_000 nanoseconds as
        // 1700000000.5.
        assertEquals(
            """{"filter":{"eventArns":[],"eventStatusCodes":["open"],"startTimes":[{"from":1700000000.5}],"tags":[{"team":"web"}]}}""",
            serializeDescribeEventAggregatesOperationBody(context, request).decodeToString(),
        )
        val serializer = JsonSerializer()
        // The document writer writes into the serializer it is given, so its output is read from
        // serializer.toByteArray().
        serializeEntityFilterDocument(serializer, EntityFilter { eventArns = listOf("arn:ev/1"); statusCodes = emptyList() })
        assertEquals("""{"eventArns":["arn:ev/1"],"statusCodes":[]}""", serializer.toByteArray().decodeToString())
    }
}
