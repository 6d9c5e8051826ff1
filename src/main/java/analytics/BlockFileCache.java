/*
 * Key-value byte cache kept in one file split into fixed-size blocks, with a bitmap recording
 * which blocks are taken. open must run first; until then every public operation returns null or
 * false, or does nothing. put takes first-fit blocks, which need not be contiguous, writes through
 * a FileBlock and maps the key to it, while remove and clear hand blocks back to the bitmap. A
 * read-write lock lets gets run together while put, remove and clear run alone.
 */
package analytics;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.util.HashMap;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class BlockFileCache {
	private static int MAX_CAPACITY = 1024 * 1024 * 10;
	private static int DEFAULT_CAPACITY = 1024 * 1024 * 5;
	private static int DEFAULT_BLOCK_SIZE = 256;
	
	private boolean large;
	private int blockSize;
	private int capacity;
	private String path;

	private ReentrantReadWriteLock lock;

	private FileChannel channel;
	private RandomAccessFile randomAccessFile;
	private FileInputStream inputStream;
	private BlockBitmap bitmap;
	private HashMap<String, FileBlock> entries;
	private boolean initialized = false;

	/**
	 * One bit per block, most significant bit first within each byte; a set bit means the block is
	 * in use.
	 */
	class BlockBitmap {
		private byte[] bits;
		private int size;

		protected BlockBitmap(int size) {
			this.size = size;
			// Rounds up to whole bytes and sets the low bits of the last byte so slots past size
			// read as taken; for size 20, n becomes 3 and bits 20 to 23 are set.
			int n = size / 8, r = 8 - size % 8;
			if (r != 0) {
				n++;
			}

			this.bits = new byte[n];
			for (int i = 0; i < n; i++) {
				bits[i] = 0;
			}

			if (r != 0) {
				bits[n - 1] = 1;
				for (int i = 0; i < r; i++) {
					bits[n - 1] *= 2;
				}
				bits[n - 1]--;
			}
		}

		public int getSize() {
			return this.size;
		}

		public boolean isFree(int i) {
			if (i > this.size || i < 0) {
				return false;
			}

			int byteIdx = i / 8, bitIdx = i % 8;
			byte flag = 1;
			for (int j = 0; j < 7 - bitIdx; j++) {
				flag *= 2;
			}

			if ((bits[byteIdx] & flag) == 0) {
				return true;
			}

			return false;
		}

		public void setFree(boolean free, int i) {
			if (i > this.size || i < 0) {
				return;
			}

			int byteIdx = i / 8, bitIdx = i % 8;
			byte flag = 1;
			for (int j = 0; j < 7 - bitIdx; j++) {
				flag *= 2;
			}

			if (free) {
				bits[byteIdx] &= (~flag);
			} else {
				bits[byteIdx] |= flag;
			}
		}
	}

	protected BlockFileCache(String path, Boolean isLarge) {
		this.path = path;
		this.large = isLarge;
		this.lock = new ReentrantReadWriteLock();
	}

	public boolean isLarge() {
		return large;
	}

	public byte[] get(String key) {
		if (!initialized) {
			return null;
		}

		lock.readLock().lock();
		try {
			if (!entries.containsKey(key)) {
				return null;
			}

			FileBlock entry = entries.get(key);
			return entry.read();
		} finally {
			lock.readLock().unlock();
		}
	}

	public boolean put(String key, byte[] value) {
		if (!initialized) {
			return false;
		}

		lock.writeLock().lock();
		try {
			if (entries.containsKey(key)) {
				FileBlock oldEntry = entries.get(key);
				// Existing blocks are reused when big enough; otherwise new blocks are written
				// first and the old ones are freed only after that succeeds, so a failed write
				// keeps the old value.
				if (oldEntry.getCapacity() >= value.length) {
					// replace the content
					boolean result = oldEntry.write(value);
					return result;
				} else {
					FileBlock newEntry = allocate(value.length);
					if (newEntry != null) {
						// newEntry writes to file
						if (newEntry.write(value)) {
							free(oldEntry);
							entries.put(key, newEntry);
							return true;
						}

						free(newEntry);
					}

					return false;
				}
			} else {
				FileBlock newEntry = allocate(value.length);
				if (newEntry == null) {
					return false;
				}

				if (newEntry.write(value)) {
					entries.put(key, newEntry);
					return true;
				}

				free(newEntry);
			}
		} catch (FileBlock.DataTooLargeException e) {
			// Every write here goes to blocks whose capacity is at least value.length, so this
			// only satisfies the checked exception; the method then returns false.
			e.printStackTrace();
		} finally {
			lock.writeLock().unlock();
		}

		return false;
	}

	public boolean remove(String key) {
		if (!initialized) {
			return false;
		}

		lock.writeLock().lock();
		try {
			if (!entries.containsKey(key)) {
				return false;
			}

			FileBlock entry = entries.get(key);
			entries.remove(key);
			free(entry);
		} finally {
			lock.writeLock().unlock();
		}

		return true;
	}

	public void clear() {
		if (!initialized) {
			return;
		}

		lock.writeLock().lock();
		try {
			Object[] values = entries.values().toArray();
			for (int i = 0; i < values.length; i++) {
				FileBlock item = (FileBlock) values[i];
				free(item);
			}

			entries.clear();

			try {
				channel.truncate(0);
			} catch (IOException e) {
				e.printStackTrace();
			}
		} finally {
			lock.writeLock().unlock();
		}
	}

	/**
	 * Sets up the file and bitmap once; later calls return true and keep the first capacity and
	 * block size. Zero picks the defaults, so a large cache with default blocks gets 10485760 /
	 * 256 = 40960 blocks.
	 */
	public synchronized boolean open(int capacity, int blockSize) {
		if (!initialized) {
			File file = new File(path);
			file.getParentFile().mkdirs();
			entries = new HashMap<String, FileBlock>();

			if (!file.exists()) {
				try {
					file.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
					return false;
				}
			}

			try {
				randomAccessFile = new RandomAccessFile(file.getAbsolutePath(),
						"rw");
				channel = randomAccessFile.getChannel();
				// Discards bytes left in the file, so the cache starts with no data.
				channel.truncate(0);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				return false;
			} catch (IOException e) {
				e.printStackTrace();
			}

			if (capacity == 0) {
				if (this.large) {
					this.capacity = MAX_CAPACITY;
				} else {
					this.capacity = DEFAULT_CAPACITY;
				}
			} else {
				this.capacity = capacity;
			}

			if (blockSize == 0) {
				this.blockSize = DEFAULT_BLOCK_SIZE;
			} else {
				this.blockSize = blockSize;
			}

			bitmap = new BlockBitmap(this.capacity / this.blockSize);
			initialized = true;
		}

		return true;
	}

	@Override
	protected void finalize() throws Throwable {
		if (randomAccessFile != null) {
			try {
				randomAccessFile.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if (channel != null) {
			try {
				channel.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if (inputStream != null) {
			try {
				inputStream.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		super.finalize();
	};

	/**
	 * Rounds size up to whole blocks and takes the lowest free indexes, marking them used only
	 * when enough were found. For size 600 and block size 256, three blocks such as 0, 2 and 5
	 * give offsets 0, 512 and 1280. Returns null, with the bitmap untouched, when size exceeds
	 * capacity or too few blocks are free.
	 */
	protected FileBlock allocate(int size) {
		if (!initialized) {
			return null;
		}

		if (size > this.capacity) {
			return null;
		}

		int segments = size / this.blockSize;
		if (size % this.blockSize != 0) {
			segments++;
		}

		int[] offset = new int[segments];
		int bitmapSize = bitmap.getSize();

		int count = 0;
		for (int i = 0; i < bitmapSize; i++) {
			if (bitmap.isFree(i)) {
				offset[count++] = i * blockSize;
				if (count == offset.length) {
					break;
				}
			}
		}

		if (count == offset.length) {
			// success
			for (int i = 0; i < offset.length; i++) {
				bitmap.setFree(false, offset[i] / blockSize);
			}
		} else {
			return null;
		}

		return new FileBlock(offset, this.blockSize, channel);
	}

	protected void free(FileBlock block) {
		if (!initialized) {
			return;
		}

		// A freed block has a null channel after close, so freeing it again is ignored here.
		if (block.getChannel() != channel || block.getBlockSize() != blockSize) {
			return;
		}

		int[] offsets = block.getOffsets();
		for (int i = 0; i < offsets.length; i++) {
			bitmap.setFree(true, offsets[i] / blockSize);
		}

		block.close();
	}
}
