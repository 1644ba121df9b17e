/*
 * Reads a table laid out in a ByteBuffer. init records the table position, finds its vtable by
 * subtracting the signed int stored at that position, and reads the vtable size from the vtable's
 * first short. getFieldOffset then reads per-field offsets from that vtable. The constructor
 * creates the shared BufferCodec.defaultCodec when it is still null.
 */
package app.buffer;

import app.codec.BufferCodec;

import java.nio.ByteBuffer;

public class FlatTable {
    public int position;
    public ByteBuffer buffer = null;
    public int vtable = 0;
    public int vtableSize = 0;

    public FlatTable() {
        if (BufferCodec.defaultCodec == null) {
            BufferCodec.defaultCodec = new BufferCodec();
        }
    }

    public final void init(int tablePosition, ByteBuffer buffer) {
        this.buffer = buffer;
        if (buffer != null) {
            this.position = tablePosition;
            // The stored int is a distance back from the table. For example, 12 stored at position
            // 100 puts the vtable at 88, and a negative value puts it after the table.
            int vtablePosition = tablePosition - buffer.getInt(tablePosition);
            this.vtable = vtablePosition;
            this.vtableSize = this.buffer.getShort(vtablePosition);
        } else {
            this.position = 0;
            this.vtable = 0;
            this.vtableSize = 0;
        }
    }

    public final int getFieldOffset(int vtableOffset) {
        // An offset at or past the vtable size returns 0, so a field the vtable does not cover
        // yields 0 without reading past the vtable.
        if (vtableOffset < this.vtableSize) {
            return this.buffer.getShort(this.vtable + vtableOffset);
        }
        return 0;
    }
}
