// Stand-in for the runtime's in-memory HTTP body (the published runtime is not used here).
package aws.smithy.kotlin.runtime.http.content

import aws.smithy.kotlin.runtime.http.HttpBody

class ByteArrayContent(val bytes: ByteArray) : HttpBody()
