/*
 * A mutable static slot shared by all callers; it stays null until something assigns it.
 */
package app.codec;

/**
 * The codec that flat tables share; FlatTable installs one on first use.
 */
public class BufferCodec {
    public static BufferCodec defaultCodec;
}
