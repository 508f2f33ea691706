// Stand-in for the outside licensing client (no registry serves it); called members only.
package license;

/** Stand-in: options of one licence check. */
public class CheckOptions {
    public boolean firstCheck;
}
