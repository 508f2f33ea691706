package exceptions;

/** A stored value could not be decrypted or was not written under its key. */
public class CryptoException extends Exception {
    public CryptoException(String message) {
        super(message);
    }
}
