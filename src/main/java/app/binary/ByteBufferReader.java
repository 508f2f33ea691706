/*
 * Reads 16-bit values at offsets measured from offset within buffer, and returns 0 for any index
 * at or past length. The constructor creates the shared AppUtils instance if it does not exist
 * yet.
 */
package app.binary;

import utils.AppUtils;

import java.nio.ByteBuffer;

public class ByteBufferReader {
    public ByteBuffer buffer;
    public int length;
    public int offset;
    public int position;

    public ByteBufferReader() {
        if (AppUtils.instance == null) {
            AppUtils.instance = new AppUtils();
        }
    }

    public final int readShort(int i) {
        return i < this.length ? this.buffer.getShort(this.offset + i) : 0;
    }
}
