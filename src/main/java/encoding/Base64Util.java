/*
 * Encodes bytes to standard Base64 text and decodes it back, turning the decoder's
 * IllegalArgumentException for malformed input into the checked Base64Exception.
 */
package encoding;

import java.util.Base64;

/** Standard Base64 for the stored preference values. */
public final class Base64Util {
    public static String encode(byte[] data) {
        return Base64.getEncoder().encodeToString(data);
    }

    public static byte[] decode(String text) throws Base64Exception {
        try {
            return Base64.getDecoder().decode(text);
        } catch (IllegalArgumentException e) {
            throw new Base64Exception(e.getMessage());
        }
    }
}
