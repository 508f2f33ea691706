// Stand-in for Google Play services tasks (not served by any registry): only the members the app calls.
package com.google.android.gms.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
