/*
 * Reads and writes a Parcel as a run of keyed entries, each an int byte size and an int field id
 * followed by its values. When writing, startEntry opens an entry with a placeholder size, and
 * finishEntry patches in the real size when the next entry starts or when it is called directly.
 * When reading, seekKey hops from header to header using those sizes and leaves the parcel just
 * past the matching header, where the value readers pick up the payload.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseIntArray;

import androidx.datastore.preferences.protobuf.StringBuilderHelpers;

import java.lang.reflect.Method;

import lookup.KeyMap;

public final class ParcelStream extends ParcelBase {

    public final int dataEnd;
    public final int dataStart;
    public final String indent;
    /**
     * lastPosition holds the field id of the entry being written, and positions maps each id to
     * the parcel offset of its size slot.
     */
    public int lastPosition;
    public final SparseIntArray positions = new SparseIntArray();
    public final Parcel parcel;
    public int position;
    public int nextKey;

    public ParcelStream(Parcel parcel) {
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new KeyMap<String, Method>(),
                new KeyMap<String, Method>(), new KeyMap<String, Class>());
    }

    /**
     * Returns a stream over the same parcel and shared caches, starting at the parcel's current
     * position. Its end is this stream's position, or dataEnd when no header has been read yet.
     */
    @Override
    public final ParcelStream slice() {
        Parcel parcel = this.parcel;
        final int dataPosition = parcel.dataPosition();
        int current = this.position;
        int end = current;
        if (current == this.dataStart) {
            end = this.dataEnd;
        }
        StringBuilder builder = new StringBuilder();
        String indent = StringBuilderHelpers.append(builder, this.indent, "  ");
        KeyMap<String, Class> classCache = this.classCache;
        return new ParcelStream(parcel, dataPosition, end, indent, this.writeMethods, this.readMethods, classCache);
    }

    @Override
    public final boolean readBoolean() {
        return this.parcel.readInt() != 0;
    }

    @Override
    public final byte[] readByteArray() {
        Parcel parcel = this.parcel;
        int length = parcel.readInt();
        // -1 is what writeByteArray stores for null. Parcel.readByteArray then expects the
        // parcel's own stored length to match the array.
        if (length < 0) {
            return null;
        }
        byte[] bytes = new byte[length];
        parcel.readByteArray(bytes);
        return bytes;
    }

    @Override
    public final CharSequence readCharSequence() {
        Parcel parcel = this.parcel;
        Parcelable.Creator creator = TextUtils.CHAR_SEQUENCE_CREATOR;
        return (CharSequence) creator.createFromParcel(parcel);
    }

    // Walks forward through the entries until the field is found or a later field is reached
    @Override
    public final boolean seekKey(int fieldId) {
        boolean found;
        while (true) {
            int current = this.position;
            int end = this.dataEnd;
            found = false;
            if (current >= end) {
                break;
            }
            // nextKey holds the id of the header read last, so seeking the same field again
            // returns true without moving.
            int key = this.nextKey;
            if (key == fieldId) {
                return true;
            }
            // Ids compare as decimal strings, so key 9 stops a search for 10, because "9" sorts
            // after "10".
            if (String.valueOf(key).compareTo(String.valueOf(fieldId)) > 0) {
                break;
            }
            int start = this.position;
            Parcel parcel = this.parcel;
            // The stored size includes the header, so position jumps to the next header while the
            // parcel stays just after this id, ready for the payload.
            parcel.setDataPosition(start);
            int readInt = parcel.readInt();
            this.nextKey = parcel.readInt();
            this.position += readInt;
        }
        // Catches a match on the final header, which was read just before position reached
        // dataEnd.
        if (this.nextKey == fieldId) {
            found = true;
        }
        return found;
    }

    @Override
    public final int readInt() {
        return this.parcel.readInt();
    }

    @Override
    public final <T extends Parcelable> T readParcelable() {
        return (T) this.parcel.readParcelable(ParcelStream.class.getClassLoader());
    }

    @Override
    public final String readString() {
        return this.parcel.readString();
    }

    @Override
    public final void startEntry(int fieldId) {
        finishEntry();
        this.lastPosition = fieldId;
        // The 0 written next is later replaced by finishEntry with the entry length including its
        // header; for example, two header ints and three value ints give 20.
        this.positions.put(fieldId, this.parcel.dataPosition());
        writeInt(0);
        writeInt(fieldId);
    }

    @Override
    public final void writeBoolean(boolean value) {
        this.parcel.writeInt(value ? 1 : 0);
    }

    @Override
    public final void writeByteArray(byte[] bytes) {
        Parcel parcel = this.parcel;
        if (bytes != null) {
            parcel.writeInt(bytes.length);
            parcel.writeByteArray(bytes);
            return;
        }
        parcel.writeInt(-1);
    }

    @Override
    public final void writeCharSequence(CharSequence charSequence) {
        TextUtils.writeToParcel(charSequence, this.parcel, 0);
    }

    @Override
    public final void writeInt(int value) {
        this.parcel.writeInt(value);
    }

    @Override
    public final void writeParcelable(Parcelable parcelable) {
        this.parcel.writeParcelable(parcelable, 0);
    }

    @Override
    public final void writeString(String str) {
        this.parcel.writeString(str);
    }

    // Writes the size of the current entry back at its start position
    public final void finishEntry() {
        // Does nothing before the first startEntry. The position is restored afterwards, so later
        // writes continue at the end of the data.
        int fieldId = this.lastPosition;
        if (fieldId >= 0) {
            int start = this.positions.get(fieldId);
            Parcel parcel = this.parcel;
            final int dataPosition = parcel.dataPosition();
            parcel.setDataPosition(start);
            parcel.writeInt(dataPosition - start);
            parcel.setDataPosition(dataPosition);
        }
    }

    public ParcelStream(Parcel parcel, int start, int end, String indent, KeyMap<String, Method> methodRef2, KeyMap<String, Method> methodRef3, KeyMap<String, Class> classRef3) {
        super(methodRef2, methodRef3, classRef3);
        // Both -1 markers mean no entry is open for writing and no header has been read yet.
        this.lastPosition = -1;
        this.nextKey = -1;
        this.parcel = parcel;
        this.dataStart = start;
        this.dataEnd = end;
        this.position = start;
        this.indent = indent;
    }
}
