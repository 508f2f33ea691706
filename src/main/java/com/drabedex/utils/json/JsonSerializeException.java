package com.drabedex.utils.json;

/** Thrown when no source gives JSON that can be read into the asked class. */
public class JsonSerializeException extends Exception {
    public JsonSerializeException(String message, Throwable cause) {
        super(message, cause);
    }
}
