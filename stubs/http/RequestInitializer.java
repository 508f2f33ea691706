// Stand-in for the Google HTTP/API client classes (not served to this project): only the members the app calls.
package http;

import java.io.IOException;

/** Sets up each request before it is sent. */
public interface RequestInitializer {
    void initialize(HttpCall request) throws IOException;
}
