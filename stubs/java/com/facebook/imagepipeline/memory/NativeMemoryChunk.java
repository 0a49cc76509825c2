// Stand-in: Fresco 0.8.1's chunk of native memory, whose library ('memchunk') a JVM cannot load.
// The same public members over a byte array.
package com.facebook.imagepipeline.memory;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicLong;

public class NativeMemoryChunk implements Closeable {

    private static final AtomicLong sNextId = new AtomicLong(1);

    private final long mNativePtr;
    private final int mSize;
    private byte[] mBytes;

    public NativeMemoryChunk(int size) {
        if (size <= 0) throw new IllegalArgumentException("size " + size);
        mSize = size;
        mBytes = new byte[size];
        // Unlike Fresco, where this holds the address of the native allocation, here it is a
        // counter starting at 1, used only to tell chunks apart and to order the locks in copy.
        mNativePtr = sNextId.getAndIncrement();
    }

    public NativeMemoryChunk() {
        mSize = 0;
        mNativePtr = 0;
    }

    @Override
    public synchronized void close() {
        mBytes = null;
    }

    public synchronized boolean isClosed() {
        return mBytes == null;
    }

    public int getSize() {
        return mSize;
    }

    public long getNativePtr() {
        return mNativePtr;
    }

    public synchronized int write(int offset, byte[] source, int sourceOffset, int count) {
        int actual = adjustByteCount(offset, count);
        checkBounds(offset, source.length, sourceOffset, actual);
        System.arraycopy(source, sourceOffset, mBytes, offset, actual);
        return actual;
    }

    public synchronized int read(int offset, byte[] dest, int destOffset, int count) {
        int actual = adjustByteCount(offset, count);
        checkBounds(offset, dest.length, destOffset, actual);
        System.arraycopy(mBytes, offset, dest, destOffset, actual);
        return actual;
    }

    public synchronized byte read(int offset) {
        checkOpen();
        if (offset < 0 || offset >= mSize) throw new ArrayIndexOutOfBoundsException(offset);
        return mBytes[offset];
    }

    /**
     * Copies count bytes from this chunk at offset into other at otherOffset, locking both chunks
     * in the order of their ids.
     */
    public void copy(int offset, NativeMemoryChunk other, int otherOffset, int count) {
        if (other.mNativePtr == mNativePtr) throw new IllegalArgumentException("copy onto itself");
        NativeMemoryChunk first = other.mNativePtr < mNativePtr ? other : this;
        NativeMemoryChunk second = first == this ? other : this;
        synchronized (first) {
            synchronized (second) {
                other.checkOpen();
                int actual = adjustByteCount(offset, count);
                checkBounds(offset, other.mSize, otherOffset, actual);
                System.arraycopy(mBytes, offset, other.mBytes, otherOffset, actual);
            }
        }
    }

    private void checkOpen() {
        if (mBytes == null) throw new IllegalStateException("closed");
    }

    private int adjustByteCount(int offset, int count) {
        checkOpen();
        return Math.max(0, Math.min(count, mSize - offset));
    }

    private void checkBounds(int offset, int otherLength, int otherOffset, int count) {
        if (count < 0 || offset < 0 || otherOffset < 0 || offset + count > mSize
                || otherOffset + count > otherLength) {
            throw new ArrayIndexOutOfBoundsException("offset " + offset + ", other offset " + otherOffset + ", count " + count);
        }
    }
}
