/*
 * An encoder fills a ProtoWriter through the EncoderContext calls, and encode starts from the
 * encoder registered for the value's class. A nested message recurses through encode into a fresh
 * byte array, which is then written length-prefixed under its field's tag. Everything else goes
 * straight to the one stream, so fields come out in the order the encoder adds them.
 */
package app.encoding;

import app.proto.ProtoFieldAnnotation;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.Map;

/**
 * Writes values in protocol buffer wire form: each field under the tag its ProtoFieldAnnotation
 * gives; longs, numbers, booleans and enums as varints, strings and nested values length-delimited,
 * collections as repeated fields. Nested values are written by the encoder registered for their
 * class. Zero longs outside collections and null values are left out, as proto3 does.
 */
public final class ProtoWriter implements EncoderContext {
    private final OutputStream out;
    private final Map<Class<?>, ValueEncoder> encoders;

    public ProtoWriter(OutputStream out, Map<Class<?>, ValueEncoder> encoders) {
        this.out = out;
        this.encoders = encoders;
    }

    public static byte[] encode(Object value, Map<Class<?>, ValueEncoder> encoders) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new ProtoWriter(bytes, encoders).encodeFields(value);
        return bytes.toByteArray();
    }

    private void encodeFields(Object value) throws IOException {
        // Lookup is by exact runtime class, so a subclass of a registered class has no encoder and
        // fails here.
        ValueEncoder encoder = encoders.get(value.getClass());
        if (encoder == null) {
            throw new IOException("No encoder for " + value.getClass().getName());
        }
        encoder.encode(value, this);
    }

    private static int tag(FieldSpec field) throws IOException {
        // A field without a ProtoFieldAnnotation cannot be written, and the exception fails the
        // whole encode.
        ProtoFieldAnnotation annotation = field.getProperty(ProtoFieldAnnotation.class);
        if (annotation == null) {
            throw new IOException("Field " + field.name + " has no proto tag");
        }
        return annotation.tag();
    }

    @Override
    public EncoderContext addLong(FieldSpec field, long value) throws IOException {
        if (value != 0) {
            // The key is the tag shifted left three with wire type 0 (varint) in the low bits, so
            // tag 5 gives key 40.
            writeVarint((long) tag(field) << 3);
            writeVarint(value);
        }
        return this;
    }

    @Override
    public EncoderContext addObject(FieldSpec field, Object value) throws IOException {
        if (value == null) {
            return this;
        }
        if (value instanceof Collection) {
            // Scalar elements each get their own key even when zero, since addLong would drop a
            // zero element. Other elements go back through addObject, so null elements are skipped
            // and strings or messages repeat as length-delimited entries.
            for (Object element : (Collection<?>) value) {
                if (element instanceof Enum || element instanceof Boolean || element instanceof Number) {
                    writeVarint((long) tag(field) << 3);
                    writeVarint(varintValue(element));
                } else {
                    addObject(field, element);
                }
            }
        } else if (value instanceof Enum) {
            // An enum is written as its declaration index, so reordering the constants changes the
            // value on the wire.
            addLong(field, ((Enum<?>) value).ordinal());
        } else if (value instanceof Boolean) {
            addLong(field, (Boolean) value ? 1 : 0);
        } else if (value instanceof Number) {
            addLong(field, ((Number) value).longValue());
        } else if (value instanceof String) {
            writeBytes(tag(field), ((String) value).getBytes(StandardCharsets.UTF_8));
        } else {
            writeBytes(tag(field), encode(value, encoders));
        }
        return this;
    }

    private static long varintValue(Object value) {
        if (value instanceof Enum) {
            return ((Enum<?>) value).ordinal();
        }
        if (value instanceof Boolean) {
            return (Boolean) value ? 1 : 0;
        }
        return ((Number) value).longValue();
    }

    private void writeBytes(int tag, byte[] bytes) throws IOException {
        // Wire type 2 marks length-delimited data: the key, then the byte length as a varint, then
        // the bytes.
        writeVarint(((long) tag << 3) | 2);
        writeVarint(bytes.length);
        out.write(bytes);
    }

    private void writeVarint(long value) throws IOException {
        // Seven bits go into each byte, lowest group first, with the high bit set while more
        // follow, so 300 becomes 0xAC 0x02. The unsigned shift makes a negative value end after
        // ten bytes.
        while ((value & ~0x7FL) != 0) {
            out.write((int) ((value & 0x7F) | 0x80));
            value >>>= 7;
        }
        out.write((int) value);
    }
}
