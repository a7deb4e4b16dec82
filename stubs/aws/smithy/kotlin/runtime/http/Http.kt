// Stand-in for the runtime's HTTP types (the published runtime is not used here): the request
// method, status, headers, body and the response of a call, as the serializers use them.
package aws.smithy.kotlin.runtime.http

import aws.smithy.kotlin.runtime.http.content.ByteArrayContent
import java.util.TreeMap

/**
 * Only POST exists here. The runtime's HttpMethod also has GET, PUT, DELETE and the other methods.
 */
enum class HttpMethod { POST }

class HttpStatusCode(val value: Int) {
    override fun equals(other: Any?): Boolean = other is HttpStatusCode && other.value == value
    override fun hashCode(): Int = value
    override fun toString(): String = value.toString()
}

fun HttpStatusCode.isSuccess(): Boolean = value in 200..299

/** Header names compare without regard to case. */
class Headers {
    private val values = TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER)

    operator fun get(name: String): String? = values[name]
    operator fun set(name: String, value: String) { values[name] = value }
    fun setMissing(name: String, value: String) { values.putIfAbsent(name, value) }
    fun entries(): Set<Map.Entry<String, String>> = values.entries
}

abstract class HttpBody {
    object Empty : HttpBody()

    companion object {
        fun fromBytes(bytes: ByteArray): HttpBody = ByteArrayContent(bytes)
    }
}

/** The whole body, or null for an empty one. */
fun HttpBody.readAll(): ByteArray? = (this as? ByteArrayContent)?.bytes

class HttpResponse(val status: HttpStatusCode, val headers: Headers, val body: HttpBody)

data class HttpCall(val response: HttpResponse)
