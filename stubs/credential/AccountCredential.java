// Stand-in for the Google HTTP/API client classes (not served to this project): only the members the app calls.
package credential;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import http.HttpCall;
import http.RequestInitializer;

/** The OAuth credential of one account for the given scopes. */
public class AccountCredential implements RequestInitializer {
    public final List<String> scopes;
    public String accountName;

    AccountCredential(Collection<String> scopes) {
        this.scopes = new ArrayList<>(scopes);
    }

    public static AccountCredential create(Context context, Collection<String> scopes) {
        return new AccountCredential(scopes);
    }

    @Override
    public void initialize(HttpCall request) {
    }
}
