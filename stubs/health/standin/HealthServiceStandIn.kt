// Stands in for the Health service (JSON 1.1 over HTTP) for the tests and the example.
// It answers every call from its data set and the request; it keeps paging tokens and the
// organization-access status in memory.
package health.standin

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.ObjectNode
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class HealthServiceStandIn(dataJson: String, private val port: Int = 0) {
    private class ApiError(val code: String, message: String) : Exception(message)

    // Fractional timestamps are kept exact and written in plain notation.
    private val mapper = ObjectMapper().enable(DeserializationFeature.USE_BIG_DECIMAL_FOR_FLOATS)
        .enable(JsonGenerator.Feature.WRITE_BIGDECIMAL_AS_PLAIN)
    private val data: JsonNode = mapper.readTree(dataJson)
    private val events: List<JsonNode> = data.path("events").toList()
    private val entities: List<JsonNode> = data.path("entities").toList()
    private val eventTypes: List<JsonNode> = data.path("eventTypes").toList()
    private val tokens = ConcurrentHashMap<String, Pair<String, Int>>()
    /**
     * The organization-access status is only stored and reported. The organization operations
     * answer whether it is enabled or not, unlike the Health service, which refuses them until
     * organizational view is enabled.
     */
    @Volatile private var orgAccess = "DISABLED"
    private var server: HttpServer? = null
    private var executor: ExecutorService? = null

    val endpoint: String get() = "http://127.0.0.1:${server?.address?.port ?: port}"

    fun start(): HealthServiceStandIn {
        val s = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        val ex = Executors.newCachedThreadPool()
        s.executor = ex
        s.createContext("/") { handle(it) }
        s.start()
        server = s
        executor = ex
        return this
    }

    fun stop() {
        server?.stop(0)
        executor?.shutdownNow()
        server = null
        executor = null
    }

    companion object {
        private const val PREFIX = "AWSHealth_20160804."
        private val EVENT_KEYS = listOf("arn", "service", "eventTypeCode", "eventTypeCategory", "region", "availabilityZone",
            "startTime", "endTime", "lastUpdatedTime", "statusCode", "eventScopeCode", "actionability", "personas")
        private val ORG_EVENT_KEYS = EVENT_KEYS - "availabilityZone"
        private val ENTITY_KEYS = listOf("entityArn", "eventArn", "entityValue", "entityUrl", "awsAccountId",
            "lastUpdatedTime", "statusCode", "tags", "entityMetadata")
        private val TYPE_KEYS = listOf("service", "code", "category", "actionability", "personas")

        // request filter member -> event data member (single values)
        private val EVENT_LIST_FILTERS = mapOf("actionabilities" to "actionability", "availabilityZones" to "availabilityZone",
            "eventArns" to "arn", "eventStatusCodes" to "statusCode", "eventTypeCategories" to "eventTypeCategory",
            "eventTypeCodes" to "eventTypeCode", "regions" to "region", "services" to "service")
        private val ORG_EVENT_LIST_FILTERS = EVENT_LIST_FILTERS - "availabilityZones" - "eventArns"
        private val TYPE_LIST_FILTERS = mapOf("actionabilities" to "actionability", "eventTypeCategories" to "category",
            "eventTypeCodes" to "code", "services" to "service")
        private val ENTITY_LIST_FILTERS = mapOf("eventArns" to "eventArn", "entityArns" to "entityArn",
            "entityValues" to "entityValue", "statusCodes" to "statusCode")

        fun fromFile(path: String, port: Int = 0): HealthServiceStandIn = HealthServiceStandIn(File(path).readText(), port)
    }

    // ---- HTTP ----

    private fun handle(x: HttpExchange) {
        var status = 200
        val reply: ObjectNode = try {
            val target = x.requestHeaders.getFirst("X-Amz-Target") ?: ""
            val op = if (target.startsWith(PREFIX)) target.removePrefix(PREFIX) else ""
            val text = x.requestBody.readBytes().toString(Charsets.UTF_8)
            val handler = operations[op] ?: throw ApiError("UnknownOperationException", "Unknown operation: '$target'")
            val body = try {
                if (text.isBlank()) mapper.createObjectNode() else mapper.readTree(text)
            } catch (e: Exception) {
                throw ApiError("SerializationException", "Request body is not valid JSON")
            }
            if (body !is ObjectNode) throw ApiError("SerializationException", "Request body must be a JSON object")
            handler(body)
        } catch (e: ApiError) {
            status = 400
            obj().put("__type", e.code).put("message", e.message)
        } catch (e: Exception) {
            status = 500
            obj().put("__type", "InternalFailure").put("message", e.toString())
        }
        val bytes = mapper.writeValueAsBytes(reply)
        x.responseHeaders.set("Content-Type", "application/x-amz-json-1.1")
        x.responseHeaders.set("X-Amzn-RequestId", UUID.randomUUID().toString())
        x.sendResponseHeaders(status, bytes.size.toLong())
        x.responseBody.use { it.write(bytes) }
    }

    private val operations: Map<String, (ObjectNode) -> ObjectNode> = mapOf(
        "DescribeEvents" to ::describeEvents,
        "DescribeEventsForOrganization" to ::describeEventsForOrganization,
        "DescribeEventTypes" to ::describeEventTypes,
        "DescribeAffectedEntities" to ::describeAffectedEntities,
        "DescribeAffectedEntitiesForOrganization" to ::describeAffectedEntitiesForOrganization,
        "DescribeEventDetails" to ::describeEventDetails,
        "DescribeEventDetailsForOrganization" to ::describeEventDetailsForOrganization,
        "DescribeEventAggregates" to ::describeEventAggregates,
        "DescribeEntityAggregates" to ::describeEntityAggregates,
        "DescribeEntityAggregatesForOrganization" to ::describeEntityAggregatesForOrganization,
        "DescribeHealthServiceStatusForOrganization" to { _ -> obj().put("healthServiceAccessStatusForOrganization", orgAccess) },
        "EnableHealthServiceAccessForOrganization" to { _ -> orgAccess = "ENABLED"; obj() },
        "DisableHealthServiceAccessForOrganization" to { _ -> orgAccess = "DISABLED"; obj() },
    )

    // ---- operations ----

    private fun describeEvents(req: ObjectNode): ObjectNode {
        checkLocale(req)
        val f = objMember(req, "filter")
        // Events are returned in the data file's order, unlike the Health service, which sorts
        // them by last update, most recent first.
        val found = events.filter { f == null || eventMatches(it, f) }
        return paged("DescribeEvents", req, found, "events") { pick(it, EVENT_KEYS) }
    }

    private fun describeEventsForOrganization(req: ObjectNode): ObjectNode {
        checkLocale(req)
        val f = objMember(req, "filter")
        val found = events.filter { f == null || orgEventMatches(it, f) }
        return paged("DescribeEventsForOrganization", req, found, "events") { pick(it, ORG_EVENT_KEYS) }
    }

    private fun describeEventTypes(req: ObjectNode): ObjectNode {
        checkLocale(req)
        val f = objMember(req, "filter")
        val found = eventTypes.filter { t ->
            f == null || (listFiltersMatch(t, f, TYPE_LIST_FILTERS) && anyInList(t.path("personas").map { it.asText() }, strList(f, "personas")))
        }
        return paged("DescribeEventTypes", req, found, "eventTypes") { pick(it, TYPE_KEYS) }
    }

    private fun describeAffectedEntities(req: ObjectNode): ObjectNode {
        checkLocale(req)
        val f = objMember(req, "filter") ?: throw ApiError("ValidationException", "filter is required")
        if (strList(f, "eventArns") == null) throw ApiError("ValidationException", "filter.eventArns is required")
        val found = entities.filter { en ->
            listFiltersMatch(en, f, ENTITY_LIST_FILTERS) &&
                timeRangesMatch(en, "lastUpdatedTime", rangeList(f, "lastUpdatedTimes")) &&
                tagsMatch(listOf(en), tagMaps(f))
        }
        return paged("DescribeAffectedEntities", req, found, "entities") { pick(it, ENTITY_KEYS) }
    }

    private fun describeAffectedEntitiesForOrganization(req: ObjectNode): ObjectNode {
        checkLocale(req)
        val filters = objList(req, "organizationEntityFilters")
            ?: throw ApiError("ValidationException", "organizationEntityFilters is required")
        val found = mutableListOf<JsonNode>()
        val failed = mapper.createArrayNode()
        for (flt in filters) {
            val arn = requiredText(flt, "eventArn")
            val account = optText(flt, "awsAccountId")
            val problem = eventAccountProblem(arn, account)
            if (problem != null) {
                failed.add(failure(arn, account, problem))
            } else {
                found += entities.filter { it.path("eventArn").asText() == arn && (account == null || it.path("awsAccountId").asText() == account) }
            }
        }
        return paged("DescribeAffectedEntitiesForOrganization", req, found, "entities") { pick(it, ENTITY_KEYS) }
            .also { it.set<JsonNode>("failedSet", failed) }
    }

    private fun describeEventDetails(req: ObjectNode): ObjectNode {
        checkLocale(req)
        val arns = strList(req, "eventArns") ?: throw ApiError("ValidationException", "eventArns is required")
        val ok = mapper.createArrayNode()
        val failed = mapper.createArrayNode()
        for (arn in arns) {
            val e = findEvent(arn)
            if (e == null) failed.add(failure(arn, null, "Event not found: $arn")) else ok.add(details(e))
        }
        return obj().also { it.set<JsonNode>("successfulSet", ok); it.set<JsonNode>("failedSet", failed) }
    }

    private fun describeEventDetailsForOrganization(req: ObjectNode): ObjectNode {
        checkLocale(req)
        val filters = objList(req, "organizationEventDetailFilters")
            ?: throw ApiError("ValidationException", "organizationEventDetailFilters is required")
        val ok = mapper.createArrayNode()
        val failed = mapper.createArrayNode()
        for (flt in filters) {
            val arn = requiredText(flt, "eventArn")
            val account = optText(flt, "awsAccountId")
            val problem = eventAccountProblem(arn, account)
            if (problem != null) {
                failed.add(failure(arn, account, problem))
            } else {
                val d = obj()
                if (account != null) d.put("awsAccountId", account)
                ok.add(d.setAll<ObjectNode>(details(findEvent(arn)!!)))
            }
        }
        return obj().also { it.set<JsonNode>("successfulSet", ok); it.set<JsonNode>("failedSet", failed) }
    }

    private fun describeEventAggregates(req: ObjectNode): ObjectNode {
        val field = optText(req, "aggregateField")
        if (field != "eventTypeCategory") throw ApiError("ValidationException", "aggregateField must be 'eventTypeCategory'" + (field?.let { ", not '$it'" } ?: ""))
        val f = objMember(req, "filter")
        val counts = LinkedHashMap<String, Int>()
        for (e in events) {
            if (f != null && !eventMatches(e, f)) continue
            val cat = e.get("eventTypeCategory")?.asText() ?: continue
            counts[cat] = (counts[cat] ?: 0) + 1
        }
        return paged("DescribeEventAggregates", req, counts.entries.toList(), "eventAggregates") {
            obj().put("aggregateValue", it.key).put("count", it.value)
        }
    }

    private fun describeEntityAggregates(req: ObjectNode): ObjectNode {
        val arns = strList(req, "eventArns") ?: events.map { it.path("arn").asText() }
        val out = mapper.createArrayNode()
        for (arn in arns) {
            val mine = entities.filter { it.path("eventArn").asText() == arn }
            out.add(obj().put("eventArn", arn).put("count", mine.size).also { it.set<JsonNode>("statuses", statusCounts(mine)) })
        }
        return obj().also { it.set<JsonNode>("entityAggregates", out) }
    }

    private fun describeEntityAggregatesForOrganization(req: ObjectNode): ObjectNode {
        val arns = strList(req, "eventArns") ?: throw ApiError("ValidationException", "eventArns is required")
        val accounts = strList(req, "awsAccountIds")
        val out = mapper.createArrayNode()
        for (arn in arns) {
            val mine = entities.filter {
                it.path("eventArn").asText() == arn && (accounts == null || it.path("awsAccountId").asText() in accounts)
            }
            val perAccount = mapper.createArrayNode()
            mine.filter { it.has("awsAccountId") }.groupBy { it.path("awsAccountId").asText() }.forEach { (acct, list) ->
                perAccount.add(obj().put("accountId", acct).put("count", list.size).also { it.set<JsonNode>("statuses", statusCounts(list)) })
            }
            out.add(obj().put("eventArn", arn).put("count", mine.size).also {
                it.set<JsonNode>("statuses", statusCounts(mine))
                it.set<JsonNode>("accounts", perAccount)
            })
        }
        return obj().also { it.set<JsonNode>("organizationEntityAggregates", out) }
    }

    // ---- matching ----

    private fun eventMatches(e: JsonNode, f: JsonNode): Boolean =
        listFiltersMatch(e, f, EVENT_LIST_FILTERS) &&
            anyInList(e.path("personas").map { it.asText() }, strList(f, "personas")) &&
            timeRangesMatch(e, "startTime", rangeList(f, "startTimes")) &&
            timeRangesMatch(e, "endTime", rangeList(f, "endTimes")) &&
            timeRangesMatch(e, "lastUpdatedTime", rangeList(f, "lastUpdatedTimes")) &&
            entityFiltersMatch(e, f) &&
            (tagMaps(f) == null || tagsMatch(entitiesOf(e), tagMaps(f)))

    private fun orgEventMatches(e: JsonNode, f: JsonNode): Boolean =
        listFiltersMatch(e, f, ORG_EVENT_LIST_FILTERS) &&
            anyInList(e.path("personas").map { it.asText() }, strList(f, "personas")) &&
            anyInList(e.path("accounts").map { it.asText() }, strList(f, "awsAccountIds")) &&
            timeRangesMatch(e, "startTime", singleRange(f, "startTime")) &&
            timeRangesMatch(e, "endTime", singleRange(f, "endTime")) &&
            timeRangesMatch(e, "lastUpdatedTime", singleRange(f, "lastUpdatedTime")) &&
            entityFiltersMatch(e, f)

    private fun entityFiltersMatch(e: JsonNode, f: JsonNode): Boolean {
        val arns = strList(f, "entityArns")
        val values = strList(f, "entityValues")
        if (arns == null && values == null) return true
        val mine = entitiesOf(e)
        return (arns == null || mine.any { it.has("entityArn") && it.path("entityArn").asText() in arns }) &&
            (values == null || mine.any { it.has("entityValue") && it.path("entityValue").asText() in values })
    }

    /** Every sent list member holds the item's (present) value. */
    private fun listFiltersMatch(item: JsonNode, f: JsonNode, members: Map<String, String>): Boolean =
        members.all { (member, key) ->
            val list = strList(f, member)
            list == null || (item.hasNonNull(key) && item.path(key).asText() in list)
        }

    private fun anyInList(values: List<String>, list: List<String>?): Boolean = list == null || values.any { it in list }

    /** ranges == null: no filter; otherwise the item's time lies in one of them. */
    private fun timeRangesMatch(item: JsonNode, key: String, ranges: List<JsonNode>?): Boolean {
        if (ranges == null) return true
        val t = item.get(key)?.takeIf { it.isNumber }?.asDouble() ?: return false
        return ranges.any { r ->
            (!r.hasNonNull("from") || r.path("from").asDouble() <= t) && (!r.hasNonNull("to") || t <= r.path("to").asDouble())
        }
    }

    /** maps == null: no filter; otherwise one of the entities has all pairs of one of the maps among its tags. */
    private fun tagsMatch(candidates: List<JsonNode>, maps: List<JsonNode>?): Boolean =
        maps == null || candidates.any { en ->
            val tags = en.path("tags")
            maps.any { m -> m.properties().all { (k, v) -> tags.hasNonNull(k) && tags.path(k).asText() == v.asText() } }
        }

    private fun entitiesOf(e: JsonNode): List<JsonNode> {
        val arn = e.path("arn").asText()
        return entities.filter { it.path("eventArn").asText() == arn }
    }

    private fun findEvent(arn: String): JsonNode? = events.firstOrNull { it.path("arn").asText() == arn }

    private fun eventAccountProblem(arn: String, account: String?): String? {
        val e = findEvent(arn) ?: return "Event not found: $arn"
        if (account != null && e.path("accounts").none { it.asText() == account })
            return "Account $account is not affected by event $arn"
        return null
    }

    // ---- reply pieces ----

    private fun obj(): ObjectNode = mapper.createObjectNode()

    private fun pick(src: JsonNode, keys: List<String>): ObjectNode {
        val o = obj()
        for (k in keys) src.get(k)?.takeIf { !it.isNull }?.let { o.set<JsonNode>(k, it.deepCopy()) }
        return o
    }

    private fun details(e: JsonNode): ObjectNode {
        val d = obj()
        d.set<JsonNode>("event", pick(e, EVENT_KEYS))
        e.get("description")?.takeIf { !it.isNull }?.let { d.set<JsonNode>("eventDescription", obj().set<JsonNode>("latestDescription", it.deepCopy())) }
        e.get("metadata")?.takeIf { !it.isNull }?.let { d.set<JsonNode>("eventMetadata", it.deepCopy()) }
        return d
    }

    private fun failure(arn: String, account: String?, message: String): ObjectNode {
        val o = obj()
        if (account != null) o.put("awsAccountId", account)
        return o.put("eventArn", arn).put("errorName", "NotFoundException").put("errorMessage", message)
    }

    private fun statusCounts(list: List<JsonNode>): ObjectNode {
        val o = obj()
        list.filter { it.hasNonNull("statusCode") }.groupingBy { it.path("statusCode").asText() }.eachCount()
            .forEach { (k, v) -> o.put(k, v) }
        return o
    }

    private fun <T> paged(op: String, req: JsonNode, items: List<T>, member: String, render: (T) -> JsonNode): ObjectNode {
        val token = optText(req, "nextToken")
        val start = if (token == null) 0 else {
            val saved = tokens[token]
            if (saved == null || saved.first != op) throw ApiError("InvalidPaginationToken", "Invalid pagination token: $token")
            saved.second
        }
        val max = req.get("maxResults")?.takeIf { !it.isNull }?.let {
            if (!it.canConvertToInt()) throw ApiError("SerializationException", "maxResults must be an integer")
            // Any page size from 1 up is accepted, unlike the Health service, which also puts an
            // upper bound on maxResults for each operation.
            if (it.asInt() < 1) throw ApiError("ValidationException", "maxResults must be at least 1")
            it.asInt()
        }
        val end = if (max == null) items.size else minOf(items.size, start + max)
        val out = obj()
        val arr: ArrayNode = out.putArray(member)
        for (i in start until end) arr.add(render(items[i]))
        if (end < items.size) {
            val next = UUID.randomUUID().toString()
            tokens[next] = op to end
            out.put("nextToken", next)
        }
        return out
    }

    // ---- request reading ----

    private fun checkLocale(req: JsonNode) {
        val locale = optText(req, "locale")
        if (locale != null && locale != "en") throw ApiError("UnsupportedLocale", "Unsupported locale: '$locale'")
    }

    private fun optText(node: JsonNode, name: String): String? {
        val v = node.get(name)?.takeIf { !it.isNull } ?: return null
        if (!v.isTextual) throw ApiError("SerializationException", "$name must be a string")
        return v.asText()
    }

    private fun requiredText(node: JsonNode, name: String): String =
        optText(node, name) ?: throw ApiError("ValidationException", "$name is required")

    private fun member(node: JsonNode, name: String, array: Boolean): JsonNode? {
        val v = node.get(name)?.takeIf { !it.isNull } ?: return null
        if (array && !v.isArray) throw ApiError("SerializationException", "$name must be a list")
        if (!array && !v.isObject) throw ApiError("SerializationException", "$name must be an object")
        return v
    }

    private fun objMember(node: JsonNode, name: String): JsonNode? = member(node, name, false)

    private fun objList(node: JsonNode, name: String): List<JsonNode>? = member(node, name, true)?.map {
        if (!it.isObject) throw ApiError("SerializationException", "$name items must be objects")
        it
    }

    private fun strList(node: JsonNode, name: String): List<String>? = member(node, name, true)?.map {
        if (!it.isTextual) throw ApiError("SerializationException", "$name items must be strings")
        it.asText()
    }

    private fun rangeList(node: JsonNode, name: String): List<JsonNode>? = objList(node, name)

    private fun singleRange(node: JsonNode, name: String): List<JsonNode>? = objMember(node, name)?.let { listOf(it) }

    private fun tagMaps(node: JsonNode): List<JsonNode>? = objList(node, "tags")
}

fun main(args: Array<String>) {
    val port = args.getOrNull(0)?.toInt() ?: 0
    val file = args.getOrNull(1) ?: "stubs/health-data.json"
    val standIn = HealthServiceStandIn.fromFile(file, port).start()
    println(standIn.endpoint)
    Thread.currentThread().join()
}
