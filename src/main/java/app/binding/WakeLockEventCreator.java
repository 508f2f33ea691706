/*
 * Rebuilds a WakeLockEvent from a parcel holding a run of header-prefixed fields that ends at the
 * position readObjectEnd returns. Each field id selects a ParcelHelper reader and a local. Ids the
 * switch does not list, such as 3, 7 and 9, are skipped, and fields never seen keep 0, 0.0f, false
 * or null. checkEnd then confirms that reading stopped at that end before the constructor runs.
 */
package app.binding;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.stats.WakeLockEvent;

import java.util.ArrayList;

import parcels.ParcelHelper;

public final class WakeLockEventCreator implements Parcelable.Creator {
	@Override // android.os.Parcelable.Creator
	public final Object createFromParcel(Parcel parcel) {
		int end = ParcelHelper.readObjectEnd(parcel);
		long longField2 = 0;
		long longField8 = 0;
		long longField16 = 0;
		int intField1 = 0;
		int intField11 = 0;
		int intField5 = 0;
		int intField14 = 0;
		float floatField15 = 0.0f;
		String stringField4 = null;
		String stringField12 = null;
		boolean booleanField18 = false;
		String stringField10 = null;
		String stringField13 = null;
		String stringField17 = null;
		ArrayList<String> listField6 = null;
		// each field header carries its id in the low 16 bits
		while (parcel.dataPosition() < end) {
			int header = parcel.readInt();
			switch ((char) header) {
				case 1:
					intField1 = ParcelHelper.readInt(header, parcel);
					break;
				case 2:
					longField2 = ParcelHelper.readLong(header, parcel);
					break;
				case 4:
					stringField4 = ParcelHelper.readString(header, parcel);
					break;
				case 5:
					intField5 = ParcelHelper.readInt(header, parcel);
					break;
				case 6:
					listField6 = ParcelHelper.readStringList(header, parcel);
					break;
				case 8:
					longField8 = ParcelHelper.readLong(header, parcel);
					break;
				case 10:
					stringField10 = ParcelHelper.readString(header, parcel);
					break;
				case 11:
					intField11 = ParcelHelper.readInt(header, parcel);
					break;
				// '\f' and '\r' are ids 12 and 13 written as char literals.
				case '\f':
					stringField12 = ParcelHelper.readString(header, parcel);
					break;
				case '\r':
					stringField13 = ParcelHelper.readString(header, parcel);
					break;
				case 14:
					intField14 = ParcelHelper.readInt(header, parcel);
					break;
				case 15:
					floatField15 = ParcelHelper.readFloat(header, parcel);
					break;
				case 16:
					longField16 = ParcelHelper.readLong(header, parcel);
					break;
				case 17:
					stringField17 = ParcelHelper.readString(header, parcel);
					break;
				case 18:
					booleanField18 = ParcelHelper.readBoolean(header, parcel);
					break;
				// Skipping unknown ids lets a parcel that carries extra fields still be read.
				default:
					ParcelHelper.skipField(header, parcel);
					break;
			}
		}
		ParcelHelper.checkEnd(end, parcel);
		// Argument order differs from id order: id 11 goes third and id 4 fourth, so positions
		// must follow WakeLockEvent's parameter list rather than the ids.
		return new WakeLockEvent(intField1, longField2, intField11, stringField4, intField5, listField6, stringField12, longField8, intField14, stringField10, stringField13, floatField15, longField16, stringField17, booleanField18);
	}

	@Override // android.os.Parcelable.Creator
	public final Object[] newArray(int size) {
		return new WakeLockEvent[size];
	}
}
