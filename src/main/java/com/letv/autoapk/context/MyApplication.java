/*
 * Process-wide holder created before any activity. onCreate sets the static instance, opens the
 * "config" preferences, reads the share switches from resources, starts xUtils, builds one
 * DbHelper shared by three DAOs keyed by class name, and registers the network receiver. Settings
 * such as the server URL read preferences first and fall back to resources; put and get hold
 * in-memory values that are gone when the process ends.
 */
package com.letv.autoapk.context;

import android.app.Application;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;

import com.letv.autoapk.R;
import com.letv.autoapk.dao.CollectionRecordDao;
import com.letv.autoapk.dao.DbHelper;
import com.letv.autoapk.dao.PlayedRecordDao;
import com.letv.autoapk.dao.SearchHistoryDao;
import com.letv.autoapk.open.ShareConfig;
import com.letv.autoapk.receiver.NetworkReceiver;

import org.xutils.x;

import java.util.HashMap;
import java.util.Map;

public class MyApplication extends Application {
	/**
	 * Null until onCreate runs, so getInstance callers depend on the Application having been
	 * created first.
	 */
	private static MyApplication instance;
	private SharedPreferences preferences;
	private final Map<String, Object> values = new HashMap<String, Object>();
	/**
	 * Keyed by DAO class name, as in PlayedRecordDao.class.getName(); getDao returns null for any
	 * other name, and the caller must cast.
	 */
	private final Map<String, Object> daos = new HashMap<String, Object>();
	private ShareConfig shareConfig;
	/** Registered for the app's whole life, so listeners added to it hear every network change. */
	public final NetworkReceiver networkReceiver = new NetworkReceiver();

	public static MyApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		preferences = getSharedPreferences("config", MODE_PRIVATE);
		shareConfig = new ShareConfig(getResources().getBoolean(R.bool.share_wechat),
				getResources().getBoolean(R.bool.share_sina), getResources().getBoolean(R.bool.share_qq));
		x.Ext.init(this);
		// One helper for all three DAOs, so they share the same open database.
		DbHelper db = new DbHelper(this);
		daos.put(PlayedRecordDao.class.getName(), new PlayedRecordDao(db));
		daos.put(CollectionRecordDao.class.getName(), new CollectionRecordDao(db));
		daos.put(SearchHistoryDao.class.getName(), new SearchHistoryDao(db));
		registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	public String getTenantId() {
		return getString(R.string.tenant_id);
	}

	public String getAppId() {
		return getString(R.string.app_id);
	}

	public String getServerBaseUrl() {
		// A stored server_base_url overrides the built-in resource value.
		return preferences.getString("server_base_url", getString(R.string.server_base_url));
	}

	public String getDanmakuSocketUrl() {
		return preferences.getString("danmaku_socket_url", getString(R.string.danmaku_socket_url));
	}

	/** "block" or "recommend". */
	public String getHomeStyle() {
		return preferences.getString("home_style", getString(R.string.home_style));
	}

	public Object getDao(String className) {
		return daos.get(className);
	}

	public void put(String key, Object value) {
		values.put(key, value);
	}

	public Object get(String key) {
		return values.get(key);
	}

	public ShareConfig getShareConfig() {
		return shareConfig;
	}

	public boolean isLoggedIn() {
		return preferences.getBoolean("isLogin", false);
	}

	public void putString(String key, String value) {
		// apply writes to disk asynchronously, but a read right after it already sees the new
		// value in memory.
		preferences.edit().putString(key, value).apply();
	}

	public void putBoolean(String key, boolean value) {
		preferences.edit().putBoolean(key, value).apply();
	}

	/**
	 * Overloads Context.getString by argument type: a String key reads preferences, an int id
	 * reads resources.
	 */
	public String getString(String key) {
		return preferences.getString(key, null);
	}

	public boolean getBoolean(String key) {
		return preferences.getBoolean(key, false);
	}
}
