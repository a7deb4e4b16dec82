// Stand-in for the runtime's per-operation context (the published runtime is not used here); the
// serializers and deserializers take it but read nothing from it.
package aws.smithy.kotlin.runtime.operation

/**
 * Holds no attributes, unlike the runtime's context.
 */
class ExecutionContext
