// Stand-in for the Firebase client SDK (not served by any registry): only the members the app calls.
package com.firebase.client;

import android.content.Context;

public class Firebase
{
    private static Context androidContext;

    public static synchronized void setAndroidContext(Context context)
    {
        androidContext = context.getApplicationContext();
    }
}
