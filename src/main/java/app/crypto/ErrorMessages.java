package app.crypto;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** An AES key and cipher used to encode and decode stored texts. */
public class ErrorMessages {
    public SecretKeySpec keySpec;
    public Cipher cipher;
}
