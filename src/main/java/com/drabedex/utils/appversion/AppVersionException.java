package com.drabedex.utils.appversion;

/** The latest version is not known: never fetched, or the answer could not be read. */
public final class AppVersionException extends Exception {
    public AppVersionException(String message) {
        super(message);
    }
}
