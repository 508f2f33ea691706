package app.codec;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/** Decodes a stored text: Base64, then each byte XORed with the key's bytes in turn. */
public final class StringCodec {
    private final byte[] key;

    public StringCodec(String key) {
        this.key = key.getBytes(StandardCharsets.UTF_8);
    }

    public String decode(String encoded) {
        byte[] bytes = Base64.decode(encoded, Base64.DEFAULT);
        if (key.length > 0) {
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = (byte) (bytes[i] ^ key[i % key.length]);
            }
        }
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
