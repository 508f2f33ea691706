// Stand-in for the outside licensing client and its licence server (which can't be had); called
// members only. It ALWAYS REFUSES: every request is answered "not licensed".
package license;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.security.SecureRandom;
import java.util.LinkedList;
import java.util.Queue;

import settings.LicenseSettings;

/** Stand-in: queues licence checks and answers each one "not licensed". */
public class LicenseChecker implements ServiceConnection {
    /** The answer of the stand-in server: not licensed. */
    public static final int NOT_LICENSED = 561;

    public static final SecureRandom random = new SecureRandom();

    public final Context context;
    public final LicenseSettings settings;
    public final String hashKey;
    public final String signKey;
    public IBinder service;
    public final Queue<LicenseRequest> pending = new LinkedList<>();

    public LicenseChecker(Context context, LicenseSettings settings, String publicKey) {
        this.context = context;
        this.settings = settings;
        this.hashKey = context.getPackageName();
        this.signKey = "";
    }

    /** Answers the request: always not licensed. */
    public synchronized void processRequest(LicenseRequest request) {
        request.callback.setStateFor(NOT_LICENSED);
    }

    public synchronized void processPending() {
        LicenseRequest request;
        while ((request = pending.poll()) != null) {
            processRequest(request);
        }
    }

    @Override
    public synchronized void onServiceConnected(ComponentName name, IBinder binder) {
        service = binder;
        processPending();
    }

    @Override
    public synchronized void onServiceDisconnected(ComponentName name) {
        service = null;
    }
}
