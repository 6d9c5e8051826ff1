/*
 * One stored value spread over a fixed list of block offsets in a shared FileChannel, written and
 * read block by block in offset order. Its own read-write lock guards each read and write, and
 * after close both return null or false.
 */
package analytics;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class FileBlock {
	private int[] offsets;
	/**
	 * Bytes of the last complete write; capacity is offsets.length times blockSize.
	 */
	private int size = 0;
	private int capacity = 0;
	private int blockSize;
	private FileChannel channel;
    private boolean open;

    private ReentrantReadWriteLock lock;

    protected FileBlock(int[] offsets, int blockSize, FileChannel channel) {
        this.capacity = offsets.length * blockSize;
        this.blockSize = blockSize;
        this.offsets = offsets;
        this.channel = channel;
        open = true;
        lock = new ReentrantReadWriteLock();
    }

    public int getCapacity() {
        return capacity;
    }

    /**
     * For size 600 and block size 256 this reads 256 bytes at offsets[0], 256 at offsets[1] and 88
     * at offsets[2]. Returns an empty array before any successful write and null on an IO failure.
     */
    public byte[] read() {
        int readBytes = 0;
        byte[] data;

        lock.readLock().lock();
        try {
            if (!open) {
                return null;
            }

            if (this.size > this.capacity) {
                readBytes = this.capacity;
            }
            else {
                readBytes = this.size;
            }

            data = new byte[readBytes];

            for(int i = 0; readBytes > 0; i++) {
                ByteBuffer buf = null;
                if (readBytes >= blockSize) {
                    buf = ByteBuffer.wrap(data, i*blockSize, blockSize);
                }
                else {
                    buf = ByteBuffer.wrap(data, i*blockSize, readBytes);
                }

                try {
                    channel.read(buf, offsets[i]);
                    // Subtracting a whole block even after the last, shorter chunk drives the
                    // count to zero or below, which ends the loop.
                    readBytes -= blockSize;
                }
                catch (IOException e) {
                    e.printStackTrace();
                    return null;
                }
            }
        } finally {
            lock.readLock().unlock();
        }

        return data;
    }

    public boolean write(byte[] data) throws DataTooLargeException {
        int writtenBytes = 0;

        lock.writeLock().lock();
        try {
            if (!open) {
                return false;
            }

            // A value larger than the blocks can hold is rejected before any byte is written.
            if (data.length > this.capacity) {
                throw new DataTooLargeException("write data is too large. data length is " + data.length + ". buffer capacity is " + this.capacity);
            }

            // Size is reset first and set again only after every chunk is written, so an IO
            // failure midway leaves size 0 and read returns an empty array rather than mixed old
            // and new bytes.
            this.size = 0;
            writtenBytes = data.length;

            for(int i = 0; writtenBytes > 0; i++) {
                ByteBuffer buf = null;
                if (writtenBytes >= blockSize) {
                    buf = ByteBuffer.wrap(data, i*blockSize, blockSize);
                }
                else {
                    buf = ByteBuffer.wrap(data, i*blockSize, writtenBytes);
                }

                try {
                    channel.write(buf, offsets[i]);
                    writtenBytes -= blockSize;
                }
                catch (IOException e) {
                    e.printStackTrace();
                    return false;
                }
            }

            this.size = data.length;

        } finally {
            lock.writeLock().unlock();
        }

        return true;
    }

    protected int[] getOffsets() {
        return offsets;
    }

    protected int getBlockSize() {
        return blockSize;
    }

    protected FileChannel getChannel() {
        return channel;
    }

    protected void close() {
        channel = null;
        open = false;
    }

    public class DataTooLargeException extends Exception {
        public DataTooLargeException() {
        }

        public DataTooLargeException(String m) {
            super(m);
        }

        public DataTooLargeException(Throwable cause) {
            super(cause);
        }

        public DataTooLargeException(String message, Throwable cause) {
            super(message, cause);
        }
    }
}
