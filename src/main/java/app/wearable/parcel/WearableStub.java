/*
 * Dispatches incoming transaction codes to the two WearableCallback methods. It sits under the zzb
 * base class, which receives its descriptor string through the constructor. Code 10 decodes a zzet
 * and hands it to onEvent. Code 11 decodes a Status and then calls onComplete. Both write a
 * no-exception reply and return true. Codes in no case return false. The class is abstract, so a
 * subclass must supply onEvent and onComplete.
 */
package app.wearable.parcel;

import android.os.Parcel;
import android.os.RemoteException;

import com.android.billingclient.api.c_2;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.internal.wearable.zzb;
import com.google.android.gms.internal.wearable.zzc;
import com.google.android.gms.wearable.internal.zzca;
import com.google.android.gms.wearable.internal.zzcc;
import com.google.android.gms.wearable.internal.zzcg;
import com.google.android.gms.wearable.internal.zzcl;
import com.google.android.gms.wearable.internal.zzdr;
import com.google.android.gms.wearable.internal.zzdv;
import com.google.android.gms.wearable.internal.zzdx;
import com.google.android.gms.wearable.internal.zzdz;
import com.google.android.gms.wearable.internal.zzeb;
import com.google.android.gms.wearable.internal.zzed;
import com.google.android.gms.wearable.internal.zzef;
import com.google.android.gms.wearable.internal.zzei;
import com.google.android.gms.wearable.internal.zzek;
import com.google.android.gms.wearable.internal.zzem;
import com.google.android.gms.wearable.internal.zzen;
import com.google.android.gms.wearable.internal.zzep;
import com.google.android.gms.wearable.internal.zzer;
import com.google.android.gms.wearable.internal.zzet;
import com.google.android.gms.wearable.internal.zzev;
import com.google.android.gms.wearable.internal.zzex;
import com.google.android.gms.wearable.internal.zzez;
import com.google.android.gms.wearable.internal.zzfb;
import com.google.android.gms.wearable.internal.zzfd;
import com.google.android.gms.wearable.internal.zzff;
import com.google.android.gms.wearable.internal.zzfh;
import com.google.android.gms.wearable.internal.zzfj;
import com.google.android.gms.wearable.internal.zzh;
import com.google.android.gms.wearable.internal.zzhi;
import com.google.android.gms.wearable.internal.zzhm;
import com.google.android.gms.wearable.internal.zzho;
import com.google.android.gms.wearable.internal.zzhs;
import com.google.android.gms.wearable.internal.zzhw;
import com.google.android.gms.wearable.internal.zzhy;
import com.google.android.gms.wearable.internal.zzic;
import com.google.android.gms.wearable.internal.zzs;
import com.google.android.gms.wearable.internal.zzx;

/**
 * Abstract because onEvent and onComplete from WearableCallback are left for subclasses to
 * implement.
 */
public abstract class WearableStub extends zzb implements WearableCallback {
    /**
     * The string goes straight to the zzb constructor.
     */
    public WearableStub(String str) {
        super(str);
    }

    // Only transactions 10 and 11 are handled; other known codes read their argument and fail.
    @Override // com.google.android.gms.internal.wearable.zzb
    public final boolean zza(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        // Codes 2 to 20 sit in this outer switch. Codes with no case here fall into nested
        // switches for 22 to 23, 26 to 30, 34 to 43 and 46 to 48, tried in that order. The flags
        // argument i2 is not consulted on any path.
        switch (i) {
            case 2:
                zzc.zza(parcel, zzep.CREATOR);
                break;
            case 3:
                zzc.zza(parcel, zzho.CREATOR);
                break;
            case 4:
                zzc.zza(parcel, zzev.CREATOR);
                break;
            case 5:
                zzc.zza(parcel, DataHolder.CREATOR);
                break;
            case 6:
                zzc.zza(parcel, zzdr.CREATOR);
                break;
            case 7:
                zzc.zza(parcel, zzhy.CREATOR);
                break;
            case 8:
                zzc.zza(parcel, zzfb.CREATOR);
                break;
            case 9:
                zzc.zza(parcel, zzfd.CREATOR);
                break;
            // The only path that passes decoded data on to the callback.
            case 10:
                // zzc.zza returns the object built from the parcel with the given CREATOR. It is
                // cast to zzet here because onEvent takes that type.
                zzet event = (zzet) zzc.zza(parcel, zzet.CREATOR);
                // zzc.zzb runs after the argument is read and before the callback. Both successful
                // paths use this order.
                zzc.zzb(parcel);
                onEvent(event);
                // On an Android reply parcel, writeNoException marks the call as completed without
                // error. If onEvent throws RemoteException first, this line is never reached.
                parcel2.writeNoException();
                return true;
            case 11:
                // The decoded Status is discarded. onComplete receives nothing from the parcel, so
                // a subclass cannot see the status value.
                zzc.zza(parcel, Status.CREATOR);
                zzc.zzb(parcel);
                // As with code 10, a RemoteException from onComplete skips the reply header and
                // the true result.
                onComplete();
                parcel2.writeNoException();
                return true;
            case 12:
                zzc.zza(parcel, zzic.CREATOR);
                break;
            case 13:
                zzc.zza(parcel, zzer.CREATOR);
                break;
            case 14:
                zzc.zza(parcel, zzhi.CREATOR);
                break;
            // Codes 15 and 16 both decode with zzcg.CREATOR and take the same path.
            case 15:
                zzc.zza(parcel, zzcg.CREATOR);
                break;
            case 16:
                zzc.zza(parcel, zzcg.CREATOR);
                break;
            case 17:
                zzc.zza(parcel, zzed.CREATOR);
                break;
            case 18:
                zzc.zza(parcel, zzef.CREATOR);
                break;
            case 19:
                zzc.zza(parcel, zzca.CREATOR);
                break;
            case 20:
                zzc.zza(parcel, zzcc.CREATOR);
                break;
            // Codes 1, 21 and below 2 have no outer case and continue into the nested switches.
            default:
                // Only 22 and 23 match at this level. Their break exits this switch and reaches
                // the throw after the outer switch.
                switch (i) {
                    case 22:
                        zzc.zza(parcel, zzeb.CREATOR);
                        break;
                    case 23:
                        zzc.zza(parcel, zzdv.CREATOR);
                        break;
                    default:
                        // Codes 24 and 25 are not listed, so they continue to the next nested
                        // switch.
                        switch (i) {
                            case 26:
                                zzc.zza(parcel, zzh.CREATOR);
                                break;
                            case 27:
                                zzc.zza(parcel, zzhs.CREATOR);
                                break;
                            case 28:
                                zzc.zza(parcel, zzei.CREATOR);
                                break;
                            case 29:
                                zzc.zza(parcel, zzem.CREATOR);
                                break;
                            case 30:
                                zzc.zza(parcel, zzek.CREATOR);
                                break;
                            default:
                                // Codes 31 to 33 have no case here, so they pass through to the
                                // innermost switch.
                                switch (i) {
                                    case 34:
                                        zzc.zza(parcel, zzhw.CREATOR);
                                        break;
                                    case 35:
                                        zzc.zza(parcel, zzex.CREATOR);
                                        break;
                                    case 36:
                                        zzc.zza(parcel, zzhm.CREATOR);
                                        break;
                                    case 37:
                                        zzc.zza(parcel, zzen.CREATOR);
                                        break;
                                    case 38:
                                        zzc.zza(parcel, zzcl.CREATOR);
                                        break;
                                    case 39:
                                        zzc.zza(parcel, zzff.CREATOR);
                                        break;
                                    case 40:
                                        zzc.zza(parcel, zzs.CREATOR);
                                        break;
                                    case 41:
                                        zzc.zza(parcel, zzdx.CREATOR);
                                        break;
                                    case 42:
                                        zzc.zza(parcel, zzdz.CREATOR);
                                        break;
                                    case 43:
                                        zzc.zza(parcel, zzfj.CREATOR);
                                        break;
                                    default:
                                        // The innermost switch covers 46 to 48. Its break lands on
                                        // the throw just after it, while breaks in the outer
                                        // levels reach the final throw.
                                        switch (i) {
                                            case 46:
                                                zzc.zza(parcel, zzx.CREATOR);
                                                break;
                                            case 47:
                                                zzc.zza(parcel, zzfh.CREATOR);
                                                break;
                                            case 48:
                                                zzc.zza(parcel, zzez.CREATOR);
                                                break;
                                            // Codes 0, 1, 21, 24, 25, 31 to 33, 44, 45, anything
                                            // above 48 and any negative code return false here,
                                            // without reading the parcel.
                                            default:
                                                return false;
                                        }
                                        // Reached only by codes 46, 47 and 48. The value from
                                        // c_2.f, built from the request parcel, is thrown as the
                                        // result.
                                        throw c_2.f(parcel);
                                }
                        }
                }
        }
        // Reached by every matched case except 10 and 11 once its argument has been decoded. For
        // example, code 7 decodes a zzhy and then lands here.
        throw c_2.f(parcel);
    }
}
