/*
 * Exercises HealthClient end to end against a HealthServiceStandIn loaded with the DATA JSON,
 * checking that filters, paging, success and failure sets, aggregates and timestamps come back as
 * the data predicts. Each test builds requests with the model builders, sends them through the
 * client to the service's endpoint and asserts on the decoded response types. JUnit 5 by default
 * makes a new instance of the test class for each test method, so every test gets its own freshly
 * started service and client, and the AfterEach hook stops it. As a result, state changed by one
 * test, such as organization access, does not carry into another. Error handling is checked
 * through real calls and also by handing canned replies from errorCall straight to two operation
 * deserializers.
 */
package aws.sdk.kotlin.services.health

import aws.sdk.kotlin.services.health.model.ConcurrentModificationException
import aws.sdk.kotlin.services.health.model.DescribeAffectedEntitiesForOrganizationRequest
import aws.sdk.kotlin.services.health.model.DescribeAffectedEntitiesRequest
import aws.sdk.kotlin.services.health.model.DescribeEntityAggregatesForOrganizationRequest
import aws.sdk.kotlin.services.health.model.DescribeEntityAggregatesRequest
import aws.sdk.kotlin.services.health.model.DescribeEventAggregatesRequest
import aws.sdk.kotlin.services.health.model.DescribeEventDetailsForOrganizationRequest
import aws.sdk.kotlin.services.health.model.DescribeEventDetailsRequest
import aws.sdk.kotlin.services.health.model.DescribeEventTypesRequest
import aws.sdk.kotlin.services.health.model.DescribeEventsForOrganizationRequest
import aws.sdk.kotlin.services.health.model.DescribeEventsRequest
import aws.sdk.kotlin.services.health.model.DescribeHealthServiceStatusForOrganizationRequest
import aws.sdk.kotlin.services.health.model.DisableHealthServiceAccessForOrganizationRequest
import aws.sdk.kotlin.services.health.model.EnableHealthServiceAccessForOrganizationRequest
import aws.sdk.kotlin.services.health.model.EntityFilter
import aws.sdk.kotlin.services.health.model.EntityStatusCode
import aws.sdk.kotlin.services.health.model.EventAccountFilter
import aws.sdk.kotlin.services.health.model.EventAggregateField
import aws.sdk.kotlin.services.health.model.DateTimeRange
import aws.sdk.kotlin.services.health.model.EventFilter
import aws.sdk.kotlin.services.health.model.EventPersona
import aws.sdk.kotlin.services.health.model.EventStatusCode
import aws.sdk.kotlin.services.health.model.EventTypeActionability
import aws.sdk.kotlin.services.health.model.EventTypeCategory
import aws.sdk.kotlin.services.health.model.EventTypeFilter
import aws.sdk.kotlin.services.health.model.HealthException
import aws.sdk.kotlin.services.health.model.InvalidPaginationToken
import aws.sdk.kotlin.services.health.model.OrganizationEventFilter
import aws.sdk.kotlin.services.health.model.UnsupportedLocale
import aws.sdk.kotlin.services.health.transform.DisableHealthServiceAccessForOrganizationOperationDeserializer
import aws.sdk.kotlin.services.health.transform.EnableHealthServiceAccessForOrganizationOperationDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.time.Instant
import health.standin.HealthServiceStandIn
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertNotNull
import kotlin.test.assertNull

/**
 * These ARNs and account IDs are shared by DATA and the assertions, so the ARNs must match the arn
 * and eventArn values inside DATA for the lookups to find anything.
 */
private const val STOP = "arn:ev/ec2-stop"
private const val RDS = "arn:ev/rds-issue"
private const val EC2 = "arn:ev/ec2-issue"
private const val ACCOUNT_A = "111122223333"
private const val ACCOUNT_B = "444455556666"

/**
 * DATA holds three events, three entities and two event types. STOP is in both accounts and has
 * entities i-1 (IMPAIRED, team=web) and i-2 (UNIMPAIRED, team=db). RDS is in eu-west-1 for
 * ACCOUNT_A only and has entity db-1. EC2 has no entities and is for ACCOUNT_B only. Times are
 * epoch seconds, and 1700000500.5 carries a half second.
 */
private val DATA = """
{
  "events": [
    {"arn": "$STOP", "service": "EC2", "eventTypeCode": "AWS_EC2_INSTANCE_STOP_SCHEDULED", "eventTypeCategory": "scheduledChange",
     "region": "us-east-1", "availabilityZone": "us-east-1a", "startTime": 1700000000, "lastUpdatedTime": 1700000500.5,
     "statusCode": "upcoming", "eventScopeCode": "ACCOUNT_SPECIFIC", "actionability": "ACTION_REQUIRED", "personas": ["OPERATIONS"],
     "accounts": ["$ACCOUNT_A", "$ACCOUNT_B"], "description": "Instance stop", "metadata": {"window": "night"}},
    {"arn": "$RDS", "service": "RDS", "eventTypeCode": "AWS_RDS_OPERATIONAL_ISSUE", "eventTypeCategory": "issue",
     "region": "eu-west-1", "startTime": 1700100000, "endTime": 1700103600, "statusCode": "closed", "eventScopeCode": "PUBLIC",
     "accounts": ["$ACCOUNT_A"], "description": "Database issue"},
    {"arn": "$EC2", "service": "EC2", "eventTypeCode": "AWS_EC2_OPERATIONAL_ISSUE", "eventTypeCategory": "issue",
     "region": "us-east-1", "startTime": 1700200000, "statusCode": "open", "accounts": ["$ACCOUNT_B"], "description": "Network issue"}
  ],
  "entities": [
    {"entityArn": "arn:ent/i-1", "eventArn": "$STOP", "entityValue": "i-1", "awsAccountId": "$ACCOUNT_A", "statusCode": "IMPAIRED",
     "lastUpdatedTime": 1700000600, "tags": {"team": "web"}},
    {"entityArn": "arn:ent/i-2", "eventArn": "$STOP", "entityValue": "i-2", "awsAccountId": "$ACCOUNT_B", "statusCode": "UNIMPAIRED",
     "tags": {"team": "db"}},
    {"entityArn": "arn:ent/db-1", "eventArn": "$RDS", "entityValue": "db-1", "awsAccountId": "$ACCOUNT_A", "statusCode": "RESOLVED"}
  ],
  "eventTypes": [
    {"service": "EC2", "code": "AWS_EC2_INSTANCE_STOP_SCHEDULED", "category": "scheduledChange", "actionability": "ACTION_REQUIRED", "personas": ["OPERATIONS"]},
    {"service": "RDS", "code": "AWS_RDS_OPERATIONAL_ISSUE", "category": "issue", "actionability": "INFORMATIONAL"}
  ]
}
"""

class HealthClientTest {
    /**
     * The service is started while the instance is built, so its endpoint exists before the client
     * is created from it.
     */
    private val service = HealthServiceStandIn(DATA).start()
    private val client = HealthClient(service.endpoint)

    /**
     * This runs after every test, including failed ones, so each started service is stopped.
     */
    @AfterEach
    fun stopService() = service.stop()

    @Test
    fun describeEventsFiltersAndPages() = runBlocking<Unit> {
        // Both EC2 events match the service filter, with STOP first in DATA order. maxResults = 1
        // returns only STOP, plus a nextToken.
        val first = client.describeEvents(DescribeEventsRequest { filter = EventFilter { services = listOf("EC2") }; maxResults = 1 })
        val event = first.events!!.single()
        assertEquals(STOP, event.arn)
        assertEquals(EventTypeCategory.ScheduledChange, event.eventTypeCategory)
        assertEquals(listOf(EventPersona.Operations), event.personas)
        // The value 1700000500.5 in DATA decodes to 1700000500 seconds plus 500_000_000
        // nanoseconds.
        assertEquals(Instant.fromEpochSeconds(1700000500, 500_000_000), event.lastUpdatedTime)
        // The follow-up repeats the filter and passes the token without maxResults, so it returns
        // the remaining EC2 event and no further token.
        val second = client.describeEvents(DescribeEventsRequest { filter = EventFilter { services = listOf("EC2") }; nextToken = first.nextToken })
        assertEquals(listOf(EC2), second.events!!.map { it.arn })
        assertNull(second.nextToken)
        // No event in DATA has tags, and only entity i-2 of STOP carries team=db. STOP is
        // therefore expected because an event matches through the tags of its entities.
        val tagged = client.describeEvents(DescribeEventsRequest { filter = EventFilter { tags = listOf(mapOf("team" to "db")) } })
        assertEquals(listOf(STOP), tagged.events!!.map { it.arn })
    }

    @Test
    fun describeEventsForOrganizationFiltersByAccountAndTime() = runBlocking<Unit> {
        val response = client.describeEventsForOrganization(DescribeEventsForOrganizationRequest {
            filter = OrganizationEventFilter {
                awsAccountIds = listOf(ACCOUNT_B)
                // ACCOUNT_B is on STOP and EC2, but STOP starts at 1700000000, before the from
                // bound of 1700100000. That leaves only EC2, which starts at 1700200000.
                startTime = DateTimeRange { from = Instant.fromEpochSeconds(1700100000) }
            }
        })
        val event = response.events!!.single()
        assertEquals(EC2, event.arn)
        assertEquals(EventStatusCode.Open, event.statusCode)
    }

    @Test
    fun describeEventDetailsSplitsKnownAndUnknownEvents() = runBlocking<Unit> {
        // arn:ev/none is not in DATA, so that ARN lands in failedSet while STOP goes to
        // successfulSet.
        val response = client.describeEventDetails(DescribeEventDetailsRequest { eventArns = listOf(STOP, "arn:ev/none") })
        val details = response.successfulSet!!.single()
        assertEquals(STOP, details.event!!.arn)
        assertEquals("us-east-1a", details.event!!.availabilityZone)
        assertEquals("Instance stop", details.eventDescription!!.latestDescription)
        // eventMetadata carries the event's metadata map from DATA unchanged.
        assertEquals(mapOf("window" to "night"), details.eventMetadata)
        assertEquals("arn:ev/none", response.failedSet!!.single().eventArn)
    }

    @Test
    fun describeEventDetailsForOrganizationChecksTheAccount() = runBlocking<Unit> {
        val response = client.describeEventDetailsForOrganization(DescribeEventDetailsForOrganizationRequest {
            // RDS lists only ACCOUNT_A, so the same event succeeds for ACCOUNT_A and fails for
            // ACCOUNT_B.
            organizationEventDetailFilters = listOf(
                EventAccountFilter { eventArn = RDS; awsAccountId = ACCOUNT_A },
                EventAccountFilter { eventArn = RDS; awsAccountId = ACCOUNT_B },
            )
        })
        val details = response.successfulSet!!.single()
        assertEquals(ACCOUNT_A, details.awsAccountId)
        assertEquals("Database issue", details.eventDescription!!.latestDescription)
        assertEquals(Instant.fromEpochSeconds(1700103600), details.event!!.endTime)
        assertEquals(ACCOUNT_B, response.failedSet!!.single().awsAccountId)
    }

    @Test
    fun describeEventAggregatesCountsPerCategory() = runBlocking<Unit> {
        val response = client.describeEventAggregates(DescribeEventAggregatesRequest {
            aggregateField = EventAggregateField.EventTypeCategory
            // The region filter keeps STOP and EC2 and drops RDS, which is in eu-west-1. That
            // gives one event per category: scheduledChange 1 and issue 1.
            filter = EventFilter { regions = listOf("us-east-1") }
        })
        // associate keys each aggregate by its value, so a repeated aggregateValue would keep only
        // its last count.
        assertEquals(mapOf<String?, Int?>("scheduledChange" to 1, "issue" to 1), response.eventAggregates!!.associate { it.aggregateValue to it.count })
    }

    @Test
    fun describeEntityAggregatesCountsPerStatus() = runBlocking<Unit> {
        val aggregate = client.describeEntityAggregates(DescribeEntityAggregatesRequest { eventArns = listOf(STOP) }).entityAggregates!!.single()
        assertEquals(STOP, aggregate.eventArn)
        // STOP has i-1 (IMPAIRED) and i-2 (UNIMPAIRED). db-1 belongs to RDS and is not counted.
        assertEquals(2, aggregate.count)
        assertEquals(mapOf(EntityStatusCode.Impaired to 1, EntityStatusCode.Unimpaired to 1), aggregate.statuses)
    }

    @Test
    fun describeEntityAggregatesForOrganizationCountsPerAccount() = runBlocking<Unit> {
        val aggregate = client.describeEntityAggregatesForOrganization(DescribeEntityAggregatesForOrganizationRequest {
            eventArns = listOf(STOP)
            // Limiting to ACCOUNT_B leaves only i-2, so both the total and the per-account
            // statuses count one UNIMPAIRED entity.
            awsAccountIds = listOf(ACCOUNT_B)
        }).organizationEntityAggregates!!.single()
        assertEquals(1, aggregate.count)
        val account = aggregate.accounts!!.single()
        assertEquals(ACCOUNT_B, account.accountId)
        assertEquals(mapOf<EntityStatusCode, Int>(EntityStatusCode.Unimpaired to 1), account.statuses)
    }

    @Test
    fun describeAffectedEntitiesFiltersByStatus() = runBlocking<Unit> {
        val response = client.describeAffectedEntities(DescribeAffectedEntitiesRequest {
            // Both filter fields must hold: of STOP's two entities, only i-1 is IMPAIRED.
            filter = EntityFilter { eventArns = listOf(STOP); statusCodes = listOf(EntityStatusCode.Impaired) }
        })
        val entity = response.entities!!.single()
        assertEquals("arn:ent/i-1", entity.entityArn)
        assertEquals(ACCOUNT_A, entity.awsAccountId)
        assertEquals(mapOf("team" to "web"), entity.tags)
        assertEquals(Instant.fromEpochSeconds(1700000600), entity.lastUpdatedTime)
    }

    @Test
    fun describeAffectedEntitiesForOrganizationReportsUnknownEvents() = runBlocking<Unit> {
        val response = client.describeAffectedEntitiesForOrganization(DescribeAffectedEntitiesForOrganizationRequest {
            organizationEntityFilters = listOf(
                EventAccountFilter { eventArn = STOP; awsAccountId = ACCOUNT_B },
                EventAccountFilter { eventArn = "arn:ev/none" },
            )
        })
        assertEquals(listOf("arn:ent/i-2"), response.entities!!.map { it.entityArn })
        assertEquals(EntityStatusCode.Unimpaired, response.entities!!.single().statusCode)
        assertEquals("arn:ev/none", response.failedSet!!.single().eventArn)
    }

    @Test
    fun describeEventTypesFiltersByService() = runBlocking<Unit> {
        // Only the RDS event type in DATA has service RDS, and its actionability string decodes to
        // the Informational enum entry.
        val type = client.describeEventTypes(DescribeEventTypesRequest { filter = EventTypeFilter { services = listOf("RDS") } }).eventTypes!!.single()
        assertEquals("AWS_RDS_OPERATIONAL_ISSUE", type.code)
        assertEquals(EventTypeCategory.Issue, type.category)
        assertEquals(EventTypeActionability.Informational, type.actionability)
    }

    @Test
    fun organizationAccessIsEnabledAndDisabled() = runBlocking<Unit> {
        // A local suspend function is used so that each of the three checks sends a fresh status
        // request.
        suspend fun status() = client.describeHealthServiceStatusForOrganization(DescribeHealthServiceStatusForOrganizationRequest {})
            .healthServiceAccessStatusForOrganization
        // The service starts with access DISABLED. The assertions depend on enable and then
        // disable being called in this order within one test.
        assertEquals("DISABLED", status())
        client.enableHealthServiceAccessForOrganization(EnableHealthServiceAccessForOrganizationRequest {})
        assertEquals("ENABLED", status())
        client.disableHealthServiceAccessForOrganization(DisableHealthServiceAccessForOrganizationRequest {})
        assertEquals("DISABLED", status())
    }

    @Test
    fun serviceErrorsBecomeTheirModeledTypes() = runBlocking<Unit> {
        // The service answers a token it never issued with a 400 InvalidPaginationToken error. The
        // client turns that into the modeled exception, carrying the code, the status and the
        // request ID.
        val badToken = assertFailsWith<InvalidPaginationToken> { client.describeEvents(DescribeEventsRequest { nextToken = "forged" }) }
        assertEquals("InvalidPaginationToken", badToken.errorCode)
        assertEquals(400, badToken.statusCode!!.value)
        assertNotNull(badToken.requestId)
        // The same error type is checked on a second operation that takes a token.
        assertFailsWith<InvalidPaginationToken> { client.describeEventTypes(DescribeEventTypesRequest { nextToken = "forged" }) }

        // Locale fr makes the service reply UnsupportedLocale, and message must equal the
        // errorMessage recorded from the reply body.
        val wrongLocale = assertFailsWith<UnsupportedLocale> { client.describeEventDetails(DescribeEventDetailsRequest { eventArns = listOf(STOP); locale = "fr" }) }
        assertEquals(wrongLocale.errorMessage, wrongLocale.message)
        assertFailsWith<UnsupportedLocale> {
            client.describeAffectedEntitiesForOrganization(DescribeAffectedEntitiesForOrganizationRequest {
                organizationEntityFilters = listOf(EventAccountFilter { eventArn = STOP }); locale = "fr"
            })
        }

        // An aggregates request without aggregateField draws a ValidationException, which has no
        // modeled type, so the client throws HealthException itself. The class comparison on the
        // next line rejects any subclass.
        val unmodeled = assertFailsWith<HealthException> { client.describeEventAggregates(DescribeEventAggregatesRequest {}) }
        assertEquals(HealthException::class, unmodeled::class)
        assertEquals("ValidationException", unmodeled.errorCode)
        assertNotNull(unmodeled.message)
    }

    @Test
    fun concurrentModificationRepliesBecomeTheirType() = runBlocking<Unit> {
        // errorCall builds a 409 reply whose body names ConcurrentModificationException and whose
        // X-Amzn-RequestId is req-1. The same reply object is given to both deserializers.
        val reply = errorCall(409, """{"__type": "ConcurrentModificationException", "message": "busy"}""")
        val context = ExecutionContext()
        // The deserializers are called directly with only the reply, so the body they decode is
        // the one inside the reply's response.
        val onEnable = assertFailsWith<ConcurrentModificationException> { EnableHealthServiceAccessForOrganizationOperationDeserializer().deserialize(context, reply) }
        val onDisable = assertFailsWith<ConcurrentModificationException> { DisableHealthServiceAccessForOrganizationOperationDeserializer().deserialize(context, reply) }
        for (error in listOf(onEnable, onDisable)) {
            // Both exceptions must carry the body's message and the reply's 409 status.
            assertEquals("busy", error.message)
            assertEquals(409, error.statusCode!!.value)
        }
    }
}
