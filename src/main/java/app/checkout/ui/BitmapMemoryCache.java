package app.checkout.ui;

import android.graphics.Bitmap;
import android.util.LruCache;

import java.util.Map;

/**
 * {@link LruCache} for storing (caching) pre-loaded brand logos as {@link Bitmap}s in memory.
 * Its size is an eighth of the maximum heap, counted in kilobytes.
 */
public class BitmapMemoryCache extends LruCache<String, Bitmap> {
	public static final int MAX_HEAP_KB = (int) (Runtime.getRuntime().maxMemory() / 1024);
	/**
	 * With a 256 MB heap, MAX_HEAP_KB is 262144 and the cache holds 32768 KB.
	 */
	public static final int CACHE_SIZE = MAX_HEAP_KB / 8;

	/**
	 * Optional map that is looked up before the LRU entries.
	 */
	public Map<String, Bitmap> map;
	public static BitmapMemoryCache instance;

	public BitmapMemoryCache(int maxSize) {
		super(maxSize);
	}

	public static BitmapMemoryCache getInstance() {
		if (instance == null)
			instance = new BitmapMemoryCache(CACHE_SIZE);
		return instance;
	}

	/**
	 * Must report kilobytes, the same unit as maxSize, or the eighth-of-heap limit is wrong.
	 */
	@Override
	public int sizeOf(String key, Bitmap value) {
		// in kilobytes
		return value.getByteCount() / 1024;
	}

	public Bitmap getCached( String brand) {
		Bitmap bitmap = null;
		if (map != null) {
			bitmap = map.get(brand);
		}
		return bitmap == null ? get(brand) : bitmap;
	}

	/**
	 * An entry already present in map or in the LRU is never overwritten.
	 */
	public void cacheIfAbsent( String brand,  Bitmap bitmap) {
		if (getCached(brand) == null) {
			put(brand, bitmap);
		}
	}
}
