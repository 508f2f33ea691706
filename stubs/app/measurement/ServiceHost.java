// Stand-in for Firebase measurement internals (not served by any registry): only the members the app calls.
package app.measurement;

/** The service that hosts the measurement work. */
public interface ServiceHost {
}
