// Stand-in for the Google HTTP/API client classes (not served to this project): only the members the app calls.
package transport;

public class NetTransport {
}
