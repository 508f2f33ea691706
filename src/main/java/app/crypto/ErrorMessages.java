package app.crypto;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** An AES key and cipher used to encode and decode stored texts. */
public class ErrorMessages {
    public SecretKeySpec keySpec;
    public Cipher cipher;

    /**
     * The app's encoded texts stay encoded in this build: no decoder is written, so the text is
     * handed back as it is.
     */
    public String decode(String text) {
        return text;
    }
}
