/*
 * Keeps string preferences as Base64 ciphertext, with EncryptedValueDecoder doing the cipher work
 * in both directions. putString builds the plaintext as the decoder's keyPrefix, then the key,
 * then the value, encrypts it with the decoder's encryptCipher and queues it on an editor kept in
 * a field. getString reads the raw stored string and passes it, with its key, to decoder.decrypt,
 * which checks that same prefix-plus-key lead. Nothing in this class commits or applies the
 * editor, so queued writes reach storage only when a caller does that on editor.
 */
package app.security;

import android.content.SharedPreferences;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;

import encoding.Base64Util;
import exceptions.CryptoException;
import app.crypto.ErrorMessages;

/**
 * SharedPreferences wrapper that stores string values encrypted
 */
public final class EncryptedPreferences {

    public final  SharedPreferences   preferences;
    public final EncryptedValueDecoder encryptionDecoder;
    public SharedPreferences.Editor  editor;

    public EncryptedPreferences(SharedPreferences preferences, EncryptedValueDecoder encryptionDecoder) {
        this.preferences = preferences;
        this.encryptionDecoder = encryptionDecoder;
        this.editor = null;
    }

    public final String getString(String key, String defaultValue)
    {
        // The null default tells a missing key apart from a stored one, so only real stored values
        // are sent to decrypt.
        String encryptedValue = preferences.getString(key, null);

        if (encryptedValue != null) {
            try {
                String decryptedValue = encryptionDecoder.decrypt(encryptedValue, key);
                return decryptedValue;
            } catch (CryptoException e) {
                // A CryptoException covers bad Base64, bad padding or a prefix mismatch, and each
                // of these yields defaultValue instead of propagating.
                return defaultValue;
            }
        }

        return defaultValue;
    }

    /**
     * Stores an encrypted string value
     * @param key Preference key
     * @param value Value to encrypt and store
     */
    public final void putString(String key, String value)
    {
        // Initialize editor if needed
        if (this.editor == null) {
            // The editor is created on the first put and reused afterwards, so several puts
            // collect in one editor until the caller commits it.
            this.editor = this.preferences.edit();
        }

        EncryptedValueDecoder cryptoHelper = this.encryptionDecoder;
        ErrorMessages errorMessages = cryptoHelper.stringCrypto;

        String encryptedValue = null;

        if (value != null) {
            try {
                // The key is bound into the plaintext: prefix "p", key "k" and value "v" encrypt
                // "pkv", and decrypt later requires the text to start with "pk", so ciphertext
                // copied under another key is rejected.
                String formattedValue = cryptoHelper.keyPrefix + key + value;
                byte[] valueBytes = formattedValue.getBytes(
                        errorMessages.decode("0uVGaW3wtYvCDFPxMXAieQ=="));

                byte[] encryptedBytes = cryptoHelper.encryptCipher.doFinal(valueBytes);
                encryptedValue = Base64Util.encode(encryptedBytes);

            } catch (UnsupportedEncodingException e) {
                // A write failure becomes an unchecked RuntimeException, unlike reads, which fall
                // back to the default.
                throw new RuntimeException(errorMessages.decode(
                        "gviYkNtXZLKI4lvQ6xAGiwZSie3vUVe9EE7zJTdvRnE="));
            } catch (GeneralSecurityException e) {
                throw new RuntimeException(errorMessages.decode(
                        "gviYkNtXZLKI4lvQ6xAGiwZSie3vUVe9EE7zJTdvRnE="));
            }
        }


        // For a null value encryptedValue stays null, and SharedPreferences.Editor treats
        // putString with null as removing the key.
        this.editor.putString(key, encryptedValue);
    }
}
