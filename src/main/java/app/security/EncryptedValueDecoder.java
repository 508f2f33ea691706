/*
 * Reverses the encoding that EncryptedPreferences.putString applies: it Base64-decodes the stored
 * text, decrypts it, and turns the bytes into a string using the same charset name decoded from
 * stringCrypto. It then strips the keyPrefix-plus-key lead. The public fields are not assigned
 * here, so they must be set before either class is used.
 */
package app.security;

import java.io.UnsupportedEncodingException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;

import encoding.Base64Exception;
import encoding.Base64Util;
import exceptions.CryptoException;
import app.crypto.ErrorMessages;

/**
 * Decrypts encrypted SharedPreferences string values
 */
public final class EncryptedValueDecoder {
    /**
     * The lead written before the key in every plaintext; it must be the same value that putString
     * used.
     */
    public String         keyPrefix;
    /**
     * Decrypts what EncryptedPreferences wrote with encryptCipher, so the two ciphers have to be
     * paired.
     */
    public Cipher         decryptCipher;

    /**
     * Decrypts a preference value
     * @param encryptedValue Base64 encoded encrypted value
     * @param key The preference key (used for validation)
     */
    public final String decrypt(String encryptedValue, String key) throws CryptoException {
        String prefix = keyPrefix;
        ErrorMessages errorMessages = stringCrypto;

        try {
            byte[] decoded = Base64Util.decode(encryptedValue);

            String decrypted = new String(
                    decryptCipher.doFinal(decoded),
                    errorMessages.decode("0uVGaW3wtYvCDFPxMXAieQ=="));

            String expectedPrefix = prefix + key;

            int position = decrypted.indexOf(expectedPrefix);

            // indexOf returns -1 when the lead is absent and a positive number when it appears
            // later, so only text that starts with prefix plus key passes.
            if (position != 0) {
                throw new CryptoException(errorMessages.decode("bwlF3Jlm6NWax2SL0jVoKRTAr/uNkjnWiPcHeRJAX5mKLeO+4CLCFX1/EJ2jxdBL")
                        + encryptedValue);

            }

            // Strips the lead: "pkv" with prefix "p" and key "k" gives start index 2 and result
            // "v".
            String result = decrypted.substring(
                    prefix.length() + key.length(),
                    decrypted.length());

            return result;
        } catch (Base64Exception e) {
            // Checked decode and cipher failures become CryptoException carrying the stored text,
            // which getString turns into its default; a charset failure is thrown unchecked
            // instead.
            throw new CryptoException(e.getMessage() + ":" + encryptedValue);
        } catch (IllegalBlockSizeException e) {
            throw new CryptoException(e.getMessage() + ":" + encryptedValue);
        } catch (BadPaddingException e) {
            throw new CryptoException(e.getMessage() + ":" + encryptedValue);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(errorMessages.decode(
                    "gviYkNtXZLKI4lvQ6xAGiwZSie3vUVe9EE7zJTdvRnE="));
        }
    }
    public ErrorMessages stringCrypto;
    public Cipher        encryptCipher;
}
