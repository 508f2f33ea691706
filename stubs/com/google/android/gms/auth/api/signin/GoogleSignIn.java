// Stand-in for Google sign-in (not served by any registry): only the members the app calls.
package com.google.android.gms.auth.api.signin;

import android.content.Context;

/**
 * Entry point of sign-in. The stand-in has no Google services: an account is "signed in" only
 * after a test (or a run) calls setSignedInAccount; otherwise silent sign-in fails.
 */
public final class GoogleSignIn {
    private static GoogleSignInAccount signedIn;

    public static void setSignedInAccount(GoogleSignInAccount account) {
        signedIn = account;
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return signedIn;
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(context, options);
    }

    /** The account that an interactive sign-in returned in its result intent. */
    public static com.google.android.gms.tasks.Task<GoogleSignInAccount> getSignedInAccountFromIntent(android.content.Intent data) {
        GoogleSignInAccount account = data == null ? null : data.getParcelableExtra("googleSignInAccount");
        if (account == null) {
            return com.google.android.gms.tasks.Tasks.forException(new IllegalStateException("Sign in failed"));
        }
        return com.google.android.gms.tasks.Tasks.forResult(account);
    }
}
