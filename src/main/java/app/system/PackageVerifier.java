/*
 * Reads the installed package's signing certificates from the package manager and hashes each one
 * with SHA-1 into uppercase hex. It returns true at the first certificate that matches the
 * expected digest, and false otherwise. Any exception, such as a package that is not installed, is
 * printed and ends in false.
 */
package app.system;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

/** Checks that a package is signed with the certificate whose SHA-1 digest (hex) is expected. */
public final class PackageVerifier {
    private PackageVerifier() {
    }

    public static boolean verify(Context context, String packageName, String expectedSha1) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            if (info.signatures == null) {
                return false;
            }
            // One MessageDigest serves every signature, because digest() resets it after each
            // call, so each certificate is hashed on its own.
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            for (Signature signature : info.signatures) {
                StringBuilder hex = new StringBuilder();
                for (byte b : digest.digest(signature.toByteArray())) {
                    hex.append(String.format("%02X", b));
                }
                // The expected digest may use colon-separated pairs; colons are stripped and case
                // ignored, so "ab:cd" and "ABCD" compare equal.
                if (hex.toString().equalsIgnoreCase(expectedSha1.replace(":", ""))) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
