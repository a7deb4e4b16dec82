// Stand-in for the runtime's JSON serde (the published runtime is not used here): the serial name
// trait, and a serializer and deserializer that hand the JSON itself on to jackson-core.
package aws.smithy.kotlin.runtime.serde.json

import aws.smithy.kotlin.runtime.serde.DeserializationException
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.ElementIterator
import aws.smithy.kotlin.runtime.serde.EntryIterator
import aws.smithy.kotlin.runtime.serde.FieldIterator
import aws.smithy.kotlin.runtime.serde.FieldTrait
import aws.smithy.kotlin.runtime.serde.ListSerializer
import aws.smithy.kotlin.runtime.serde.MapSerializer
import aws.smithy.kotlin.runtime.serde.PrimitiveDeserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SdkSerializable
import aws.smithy.kotlin.runtime.serde.Serializer
import aws.smithy.kotlin.runtime.serde.StructSerializer
import aws.smithy.kotlin.runtime.time.Instant
import aws.smithy.kotlin.runtime.time.TimestampFormat
import com.fasterxml.jackson.core.JsonFactory
import com.fasterxml.jackson.core.JsonToken
import java.io.ByteArrayOutputStream
import java.math.BigDecimal

class JsonSerialName(val name: String) : FieldTrait

private val SdkFieldDescriptor.serialName: String?
    get() = traits.filterIsInstance<JsonSerialName>().firstOrNull()?.name

private val jsonFactory = JsonFactory()

class JsonSerializer : Serializer, StructSerializer, ListSerializer, MapSerializer {
    private val buffer = ByteArrayOutputStream()
    private val generator = jsonFactory.createGenerator(buffer)

    override fun beginStruct(descriptor: SdkObjectDescriptor): StructSerializer = apply { generator.writeStartObject() }
    override fun beginMap(descriptor: SdkFieldDescriptor): MapSerializer = apply { generator.writeStartObject() }

    override fun field(descriptor: SdkFieldDescriptor, value: String) {
        generator.writeFieldName(descriptor.serialName)
        generator.writeString(value)
    }

    override fun field(descriptor: SdkFieldDescriptor, value: Int) {
        generator.writeFieldName(descriptor.serialName)
        generator.writeNumber(value)
    }

    // The format argument is ignored and the instant is always written as epoch seconds: a whole
    // number, or a plain decimal when nanoseconds are set. The runtime's JSON serializer instead
    // writes the timestamp in the format it is given.
    override fun field(descriptor: SdkFieldDescriptor, value: Instant, format: TimestampFormat) {
        generator.writeFieldName(descriptor.serialName)
        if (value.nanosecondsOfSecond == 0) {
            generator.writeNumber(value.epochSeconds)
        } else {
            generator.writeNumber(BigDecimal.valueOf(value.epochSeconds).add(BigDecimal.valueOf(value.nanosecondsOfSecond.toLong(), 9)).stripTrailingZeros().toPlainString())
        }
    }

    override fun field(descriptor: SdkFieldDescriptor, value: SdkSerializable) {
        generator.writeFieldName(descriptor.serialName)
        value.serialize(this)
    }

    override fun listField(descriptor: SdkFieldDescriptor, block: ListSerializer.() -> Unit) {
        generator.writeFieldName(descriptor.serialName)
        generator.writeStartArray()
        block()
        endList()
    }

    override fun endStruct() = generator.writeEndObject()
    override fun endList() = generator.writeEndArray()
    override fun endMap() = generator.writeEndObject()

    override fun entry(key: String, value: String?) {
        generator.writeFieldName(key)
        if (value == null) generator.writeNull() else generator.writeString(value)
    }

    override fun serializeString(value: String) = generator.writeString(value)
    override fun serializeSdkSerializable(value: SdkSerializable) = value.serialize(this)

    fun toByteArray(): ByteArray {
        generator.flush()
        return buffer.toByteArray()
    }
}

/** Reads one JSON document token by token; lists and maps are read through this object itself. */
class JsonDeserializer(payload: ByteArray) : Deserializer, ElementIterator, EntryIterator {
    private val parser = jsonFactory.createParser(payload)
    private var peeked: JsonToken? = null
    private var hasPeeked = false

    private fun peek(): JsonToken? {
        if (!hasPeeked) {
            peeked = parser.nextToken()
            hasPeeked = true
        }
        return peeked
    }

    private fun next(): JsonToken? = peek().also { hasPeeked = false }

    private fun expect(token: JsonToken) {
        val found = next()
        if (found != token) throw DeserializationException("Expected $token but found $found")
    }

    override fun deserializeStruct(descriptor: SdkObjectDescriptor): FieldIterator {
        expect(JsonToken.START_OBJECT)
        return JsonFieldIterator(descriptor)
    }

    override fun deserializeList(descriptor: SdkFieldDescriptor): ElementIterator = apply { expect(JsonToken.START_ARRAY) }
    override fun deserializeMap(descriptor: SdkFieldDescriptor): EntryIterator = apply { expect(JsonToken.START_OBJECT) }

    override fun hasNextElement(): Boolean = if (peek() == JsonToken.END_ARRAY) { next(); false } else true
    override fun hasNextEntry(): Boolean = if (peek() == JsonToken.END_OBJECT) { next(); false } else true

    override fun key(): String {
        expect(JsonToken.FIELD_NAME)
        return parser.currentName()
    }

    override fun nextHasValue(): Boolean = peek() != JsonToken.VALUE_NULL

    override fun deserializeString(): String = when (val token = next()) {
        JsonToken.VALUE_STRING, JsonToken.VALUE_NUMBER_INT, JsonToken.VALUE_NUMBER_FLOAT -> parser.text
        else -> throw DeserializationException("Expected a string but found $token")
    }

    override fun deserializeInt(): Int {
        expect(JsonToken.VALUE_NUMBER_INT)
        return parser.intValue
    }

    /**
     * Only a JSON number read as epoch seconds is accepted, whatever format is passed. The
     * runtime's JSON deserializer instead parses the timestamp according to that format.
     */
    override fun deserializeInstant(format: TimestampFormat): Instant = when (val token = next()) {
        JsonToken.VALUE_NUMBER_INT, JsonToken.VALUE_NUMBER_FLOAT -> Instant.fromEpochSeconds(parser.text)
        else -> throw DeserializationException("Expected epoch seconds but found $token")
    }

    override fun deserializeNull(): Nothing? {
        expect(JsonToken.VALUE_NULL)
        return null
    }

    private inner class JsonFieldIterator(private val descriptor: SdkObjectDescriptor) :
        FieldIterator, PrimitiveDeserializer by this@JsonDeserializer {

        /** A member whose value is null is passed over: callers read member values without a null check. */
        override fun findNextFieldIndex(): Int? = when (val token = next()) {
            JsonToken.END_OBJECT -> null
            JsonToken.FIELD_NAME -> {
                val name = parser.currentName()
                if (peek() == JsonToken.VALUE_NULL) {
                    next()
                    findNextFieldIndex()
                } else {
                    descriptor.fields.find { it.serialName == name }?.index ?: UNKNOWN_FIELD
                }
            }
            else -> throw DeserializationException("Expected a field name but found $token")
        }

        override fun skipValue() {
            next()
            parser.skipChildren()
        }
    }

    private companion object {
        const val UNKNOWN_FIELD = -1
    }
}
