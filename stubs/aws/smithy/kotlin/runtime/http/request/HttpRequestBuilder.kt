// Stand-in for the runtime's request builder (the published runtime is not used here), with both
// URL forms the serializers use: `url.path.encoded = "/"` and `url { path = "/" }`.
package aws.smithy.kotlin.runtime.http.request

import aws.smithy.kotlin.runtime.http.Headers
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpMethod

class HttpRequestBuilder {
    /**
     * Defaults to POST here, unlike the runtime's GET default.
     */
    var method: HttpMethod = HttpMethod.POST
    val url = UrlBuilder()
    val headers = Headers()
    var body: HttpBody = HttpBody.Empty
}

class UrlBuilder {
    val path = PathBuilder()

    class PathBuilder {
        var encoded: String = ""
    }
}

/** The receiver of the older `url { path = "/" }` form. */
class UrlPathScope(private val url: UrlBuilder) {
    var path: String
        get() = url.path.encoded
        set(value) { url.path.encoded = value }
}

fun HttpRequestBuilder.url(block: UrlPathScope.() -> Unit) {
    UrlPathScope(url).block()
}
