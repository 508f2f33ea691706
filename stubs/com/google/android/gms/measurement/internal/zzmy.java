// Stand-in for Firebase measurement internals (not served by any registry): only the members the app calls.
package com.google.android.gms.measurement.internal;

/** A pending trigger registration. */
public class zzmy {
}
