/*
 * Holds decoded bitmaps in a process-wide LRU map that backs one shared Volley ImageLoader. On its
 * first call, getLoader creates that loader with a request queue of its own. After the first call,
 * getInstance and getLoader both ignore the context.
 */
package com.letv.autoapk.gifloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

public class BitmapMemoryCache implements ImageLoader.ImageCache
{
	
	private static LruCache<String,Bitmap> cache;
	private static ImageLoader loader;
	private static BitmapMemoryCache instance;
	
	private BitmapMemoryCache(){
		
		// One eighth of the VM's heap limit in bytes; how each bitmap counts against it is up to
		// BitmapLruCache.
		int maxSize = (int) (Runtime.getRuntime().maxMemory() / 8);
		cache = new BitmapLruCache(this, maxSize);
	}
	
	
	public static BitmapMemoryCache getInstance(Context context){
		if(instance == null){
			instance = new BitmapMemoryCache();
		}
		return instance;
	}
	
	
	public static ImageLoader getLoader(Context context){
		
		if(loader == null){
			RequestQueue queue = Volley.newRequestQueue(context);
			loader = new ImageLoader(queue, BitmapMemoryCache.getInstance(context));
		}
		return loader;
	}

	@Override
	public Bitmap getBitmap(String key) {

		 return cache.get(key);
	}

	@Override
	public void putBitmap(String key, Bitmap value) {
		
		// First write wins: an entry already stored for the key is kept.
		if (this.getBitmap(key)== null) {
            cache.put(key, value);
        }
		
	}
}
