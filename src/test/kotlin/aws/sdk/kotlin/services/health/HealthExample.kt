/*
 * Runs the client end to end against a service started from a JSON file. One filtered
 * DescribeEvents call feeds the ARNs of its results into one DescribeEventDetails call, and that
 * call's successes and failures are printed separately.
 */
package aws.sdk.kotlin.services.health

import aws.sdk.kotlin.services.health.model.DescribeEventDetailsRequest
import aws.sdk.kotlin.services.health.model.DescribeEventsRequest
import aws.sdk.kotlin.services.health.model.EventFilter
import aws.sdk.kotlin.services.health.model.EventStatusCode
import health.standin.HealthServiceStandIn
import kotlinx.coroutines.runBlocking

/**
 * Starts the stand-in service on stubs/health-data.json, lists its open and upcoming events through
 * a HealthClient, and prints their details.
 */
fun main(): Unit = runBlocking {
    val service = HealthServiceStandIn.fromFile("stubs/health-data.json").start()
    // The finally block stops the service even when a call throws.
    try {
        val client = HealthClient(service.endpoint)
        val events = client.describeEvents(DescribeEventsRequest {
            filter = EventFilter { eventStatusCodes = listOf(EventStatusCode.Open, EventStatusCode.Upcoming) }
        }).events.orEmpty()
        println("Events:")
        for (event in events) {
            println("  ${event.arn}\n    ${event.service} ${event.region} ${event.eventTypeCategory?.value} ${event.statusCode?.value}, starts ${event.startTime}")
        }
        // mapNotNull drops events that have no ARN.
        val details = client.describeEventDetails(DescribeEventDetailsRequest { eventArns = events.mapNotNull { it.arn } })
        println("Details:")
        for (item in details.successfulSet.orEmpty()) {
            println("  ${item.event?.eventTypeCode}: ${item.eventDescription?.latestDescription} ${item.eventMetadata.orEmpty()}")
        }
        for (item in details.failedSet.orEmpty()) {
            println("  failed ${item.eventArn}: ${item.errorName} ${item.errorMessage}")
        }
    } finally {
        service.stop()
    }
}
