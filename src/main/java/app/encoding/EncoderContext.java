package app.encoding;

import java.io.IOException;

/** Receives the fields of the value being encoded. */
public interface EncoderContext {
    EncoderContext addLong(FieldSpec field, long value) throws IOException;

    EncoderContext addObject(FieldSpec field, Object value) throws IOException;
}
