package com.letv.autoapk.gifloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.b.a.a.ab;
import com.b.a.a.m;
import com.b.a.a.s;

/**
 * Same scheme for Bitmaps: one shared LRU of one eighth of the heap, built once, where the first
 * put for a key wins.
 */
public class BitmapMemoryCache implements s
{
	
	private static LruCache<String,Bitmap> cache;
	private static m loader;
	private static BitmapMemoryCache instance;
	
	private BitmapMemoryCache(){
		
		int maxSize = (int) Runtime.getRuntime().maxMemory() / 8;
		cache = new BitmapLruCache(this, maxSize);
	}
	
	
	public static BitmapMemoryCache getInstance(Context context){
		if(instance == null){
			instance = new BitmapMemoryCache();
		}
		return instance;
	}
	
	
	/**
	 * Built once from the first context's queue; later contexts are ignored.
	 */
	public static m getLoader(Context context){
		
		if(loader == null){
			com.b.a.s queue = ab.a(context);
			loader = new m(queue, BitmapMemoryCache.getInstance(context));
		}
		return loader;
	}

	@Override
	public Bitmap a(String key) {

		 return cache.get(key);
	}

	@Override
	public void a(String key, Bitmap value) {
		
		if (this.a(key)== null) {
            cache.put(key, value);
        }
		
	}
}
