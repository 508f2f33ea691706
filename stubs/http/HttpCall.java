// Stand-in for the Google HTTP/API client classes (not served to this project): only the members the app calls.
package http;

/** One HTTP request about to be sent. */
public class HttpCall {
    public int connectTimeout = 20000;
    public int readTimeout = 20000;
}
