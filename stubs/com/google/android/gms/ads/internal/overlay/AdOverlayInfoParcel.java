// Stand-in for the Google Mobile Ads SDK class of this name (no registry serves the SDK).
package com.google.android.gms.ads.internal.overlay;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import adclient.AdClickListener;
import com.google.android.gms.internal.ads.zzdiu;

public class AdOverlayInfoParcel implements Parcelable {
    /** The ad view that hosts the overlay. */
    public interface Host {
        Activity zzi();
    }

    /** Version data of the SDK client. */
    public static class VersionInfo {
        public boolean zzd;
    }

    public zzc b;
    public AdClickListener c;
    public Object d;
    public Host f;
    public Object k;
    public int m;
    public VersionInfo o = new VersionInfo();
    public zzdiu w;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(m);
    }
}
