/*
 * Holds the identifier of the string resource that AppInitializer.discoverComponents compares
 * against metadata values.
 */
package app.startup;

public final class StringIds {
    public static int androidx_startup = 2131951733;
}
