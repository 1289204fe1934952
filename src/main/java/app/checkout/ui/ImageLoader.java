/*
 * Resolves a brand logo as a Bitmap by trying, in order, the shared memory cache, a PNG under the
 * files directory no older than 14 days, and a download from the URL in config. A disk hit is
 * copied into the memory cache. A download runs on the AsyncTask thread pool, and its result is
 * stored in memory and on disk before every registered listener hears the brand is ready. Until
 * then loadBitmap returns null, and with no URL it returns a drawn placeholder. pendingBrands,
 * shared with DownloadTask, stops duplicate downloads.
 */
package app.checkout.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.HashSet;
import java.util.Set;

import app.model.BrandsConfig;

/**
 * Loads brand logos based on brand keys.
 */
public class ImageLoader {
	public static ImageLoader instance;

	public Context context;
	/**
	 * Stays null until assigned from outside; while it is null, every brand not found in memory or
	 * on disk gets a placeholder.
	 */
	public BrandsConfig config;
	public Set<ImageLoadListener> listeners;
	public Set<String> pendingBrands;

	public ImageLoader(Context context) {
		// Keeping only the application context means the process-wide singleton does not hold on
		// to the activity that first asked for it.
		this.context = context.getApplicationContext();
		this.listeners = new HashSet<>();
		this.pendingBrands = new HashSet<>();
	}

	public static synchronized ImageLoader getInstance(Context context) {
		if (instance == null) {
			instance = new ImageLoader(context);
		}
		return instance;
	}

	public final Bitmap createPlaceholder(String brand) {
		// getIdentifier gives 0 when no drawable is named after the lowercased brand, and decoding
		// then yields null, which leads to the drawn fallback.
		int resId = context.getResources().getIdentifier(brand.toLowerCase(), "drawable", context.getPackageName());
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
		if (bitmap == null) {
			bitmap = Bitmap.createBitmap(250, 250, Bitmap.Config.ALPHA_8);

			Canvas canvas = new Canvas(bitmap);
			final float scale = context.getResources().getDisplayMetrics().density;

			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setColor(Color.BLACK);
			paint.setTextSize((int) (14 * scale));
			paint.setShadowLayer(1f, 0f, 1f, Color.WHITE);
			Rect bounds = new Rect();
			paint.getTextBounds(brand, 0, brand.length(), bounds);
			// Centres the text: for bounds of 100 by 20 pixels, x is (250 - 100) / 2 = 75 and the
			// baseline y is (250 + 20) / 2 = 135.
			int x = (bitmap.getWidth() - bounds.width()) / 2;
			int y = (bitmap.getHeight() + bounds.height()) / 2;
			canvas.drawText(brand, x, y, paint);
		}
		return bitmap;
	}

	public Bitmap loadBitmap(String brand) {
		BitmapMemoryCache cache = BitmapMemoryCache.getInstance();
		Bitmap imageBitmap = cache.getCached(brand);
		if (imageBitmap == null) {
			//load from filesystem
			File filesDir = context.getFilesDir();
			if (filesDir != null) {
				File file = new File(context.getFilesDir() + "/" + brand + ".png");
				// With no file, creationTime stays 0, so age equals the current epoch time and the
				// file counts as stale; the delete branch then finds nothing to delete.
				long creationTime = 0L;
				if (file.exists()) {
					Log.d("DISK_CACHE", "Check creation date " + brand);
					creationTime = file.lastModified();
				}
				long age = System.currentTimeMillis() - creationTime;
				boolean isFresh = false;
				// files younger than 14 days are read, older ones are deleted
				if (age < 1209600000L) {
					Log.d("DISK_CACHE", "Prepare to delete " + age);
					isFresh = true;
				}
				if (isFresh) {
					FileInputStream stream = null;
					try {
						stream = new FileInputStream(CheckoutUtils.getImageFilePath(filesDir, brand));
						imageBitmap = BitmapFactory.decodeStream(stream);
					} catch (Exception e) {
						Log.d("DISK_CACHE", e.getMessage());
					} finally {
						if (stream != null) {
							try {
								stream.close();
							} catch (Exception e) {
								Log.d("DISK_CACHE", e.getMessage());
							}
						}
					}
				} else {
					if (file.exists() && !file.delete()) {
						Log.d("DISK_CACHE", "Cannot delete file");
					}
				}
			}
		}

		if (imageBitmap == null) {
			//load from network
			String url = null;
			if (config != null && config.brands != null && config.brands.containsKey(brand)) {
				url = config.brands.get(brand).logoUrl;
			}
			if (!TextUtils.isEmpty(url)) {
				// Each brand has at most one download in flight.
				if (!pendingBrands.contains(brand)) {
					pendingBrands.add(brand);
					DownloadTask downloadTask = new DownloadTask(context, brand);

					try {
						downloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
					} catch (Exception e){
						Log.e("ImageLoader", e.getMessage());
					}
				}
			} else {
				// The placeholder is returned without being cached, so later calls look up disk
				// and config again.
				return createPlaceholder(brand);
			}
		} else if (cache.getCached(brand) == null) {
			cache.put(brand, imageBitmap);
		}

		// null here means the logo is not available yet; a finished download is announced through
		// ImageLoadListener.
		return imageBitmap;
	}

	public class DownloadTask extends AsyncTask<String, Integer, Bitmap> {
		public Context context;
		public String brand;

		public DownloadTask( Context context, String brand) {
			this.context = context;
			this.brand = brand;
		}

		@Override
		public Bitmap doInBackground( String... urls) {
			Bitmap result = null;
			try {
				HttpURLConnection connection = null;
				try {
					connection = CheckoutUtils.openConnection(context, urls[0]);
					// Only the first URL is used, and any failure is logged and yields null, which
					// onPostExecute turns into a placeholder.
					result = BitmapFactory.decodeStream(connection.getInputStream());
				} finally {
					if (connection != null) {
						connection.disconnect();
					}
				}
			} catch (Exception e) {
				Log.d("ImagesLoader", e.getMessage());
			}
			return result;
		}

		@Override
		public void onPostExecute(Bitmap bitmap) {
			super.onPostExecute(bitmap);
			// onPostExecute runs on the main thread, so listeners are called there. A cancelled
			// task does not cache, does not notify, and does not remove its brand from
			// pendingBrands.
			if (!isCancelled()) {
				if (bitmap != null) {
					//save to cache
					BitmapMemoryCache.getInstance().cacheIfAbsent(brand, bitmap);
					//save to filesystem
					File filesDir = context.getFilesDir();
					FileOutputStream stream = null;
					try {
						stream = new FileOutputStream(CheckoutUtils.getImageFilePath(filesDir, brand));
						bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
					} catch (Exception e) {
						Log.d("DISK_CACHE", e.getMessage());
					} finally {
						if (stream != null) {
							try {
								stream.close();
							} catch (IOException e) {
								Log.d("DISK_CACHE", e.getMessage());
							}
						}
					}
				} else {
					// The placeholder stays out of the files directory, so a later process start
					// tries the download again.
					bitmap = createPlaceholder(brand);
					//save placeholder to cache only
					BitmapMemoryCache.getInstance().cacheIfAbsent(brand, bitmap);
				}
				for (ImageLoadListener listener : listeners) {
					listener.onImageLoaded(brand);
				}
				pendingBrands.remove(brand);
			}
		}
	}

	public interface ImageLoadListener {
		void onImageLoaded( String brand);
	}
}
