// Stands in for the maker's download SDK: fetches videos over HTTP into the app's storage, one at a time, and keeps its task list across restarts.
package com.lecloud.download.control;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lecloud.download.info.LeDownloadInfo;
import com.lecloud.download.observer.LeDownloadObserver;
import com.letv.autoapk.context.MyApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A task is waiting (0) until its turn, downloading (1), paused (2), finished (3) or failed (4).
 * Observers hear of each change on the main thread. A task that was waiting or downloading when
 * the app stopped comes back paused.
 */
public class DownloadCenter {

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
		Thread thread = new Thread(runnable, "download");
		thread.setDaemon(true);
		return thread;
	});
	private final List<LeDownloadInfo> infos = new ArrayList<LeDownloadInfo>();
	/** Vus of the tasks handed to the executor and not begun yet. */
	private final Set<String> queued = new HashSet<String>();
	private final Set<LeDownloadObserver> observers = new LinkedHashSet<LeDownloadObserver>();
	private final File listFile;
	private final File directory;

	DownloadCenter(Context context) {
		listFile = new File(context.getFilesDir(), "downloads.dat");
		File external = context.getExternalFilesDir("download");
		directory = external != null ? external : new File(context.getFilesDir(), "download");
		directory.mkdirs();
		load();
	}

	public static DownloadCenter getInstances(Context context) {
		return DownloadSaasCenter.getInstances(context);
	}

	/** The stand-in shows no messages of its own. */
	public void allowShowMsg(boolean allow) {
	}

	/**
	 * Downloads the video vu from the server, {@code <server base URL>/download?vu=<vu>}, to
	 * {@code <vu>.mp4}; string1 comes back in the task's getString1. A vu already listed is left
	 * as it is.
	 */
	public void download(String vu, String string1) {
		String url;
		try {
			url = MyApplication.getInstance().getServerBaseUrl() + "/download?vu=" + URLEncoder.encode(vu, "UTF-8");
		} catch (IOException e) {
			throw new IllegalArgumentException(e);
		}
		synchronized (this) {
			if (find(vu) != null) {
				return;
			}
			infos.add(new LeDownloadInfo(vu, string1, url, vu + ".mp4", new File(directory, vu + ".mp4").getAbsolutePath()));
		}
		resumeDownload(find(vu));
	}

	public synchronized List<LeDownloadInfo> getDownloadInfoList() {
		return new ArrayList<LeDownloadInfo>(infos);
	}

	public synchronized void registerDownloadObserver(LeDownloadObserver observer) {
		observers.add(observer);
	}

	public synchronized void unregisterDownloadObserver(LeDownloadObserver observer) {
		observers.remove(observer);
	}

	/** Queues a paused, failed or new task (state 0); it continues from the bytes it has. */
	public void resumeDownload(LeDownloadInfo info) {
		final LeDownloadInfo task;
		synchronized (this) {
			task = find(info.getVu());
			if (task == null || task.getDownloadState() == 1 || task.getDownloadState() == 3 || !queued.add(task.getVu())) {
				return;
			}
			task.setDownloadState(0);
		}
		backupDownloadInfoList();
		tell(task, 0, null);
		executor.execute(new Runnable() {
			@Override
			public void run() {
				fetch(task);
			}
		});
	}

	public void retryDownload(LeDownloadInfo info) {
		resumeDownload(info);
	}

	/** Pauses a waiting or running task (state 2). */
	public void stopDownload(LeDownloadInfo info) {
		LeDownloadInfo task;
		synchronized (this) {
			task = find(info.getVu());
			if (task == null || task.getDownloadState() > 1) {
				return;
			}
			task.setDownloadState(2);
		}
		backupDownloadInfoList();
		tell(task, 2, null);
	}

	public void stopAllDownload() {
		for (LeDownloadInfo info : getDownloadInfoList()) {
			stopDownload(info);
		}
	}

	/** Takes the task off the list, and its file with it when deleteFile is set. */
	public void cancelDownload(LeDownloadInfo info, boolean deleteFile) {
		LeDownloadInfo task;
		synchronized (this) {
			task = find(info.getVu());
			if (task == null) {
				return;
			}
			infos.remove(task);
		}
		backupDownloadInfoList();
		if (deleteFile) {
			new File(task.getFileSavePath()).delete();
		}
		tell(task, -1, null);
	}

	/** Writes the task list to the app's files. */
	public synchronized void backupDownloadInfoList() {
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(listFile))) {
			out.writeObject(new ArrayList<LeDownloadInfo>(infos));
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	@SuppressWarnings("unchecked")
	private void load() {
		if (!listFile.exists()) {
			return;
		}
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(listFile))) {
			infos.addAll((List<LeDownloadInfo>) in.readObject());
		} catch (IOException | ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
		for (LeDownloadInfo info : infos) {
			if (info.getDownloadState() < 2) {
				info.setDownloadState(2);
			}
		}
	}

	private LeDownloadInfo find(String vu) {
		for (LeDownloadInfo info : infos) {
			if (info.getVu().equals(vu)) {
				return info;
			}
		}
		return null;
	}

	/** Still listed and in the given state: a task paused or cancelled meanwhile stops here. */
	private synchronized boolean is(LeDownloadInfo task, int state) {
		return task.getDownloadState() == state && infos.contains(task);
	}

	/** Runs on the executor's thread. */
	private void fetch(LeDownloadInfo task) {
		synchronized (this) {
			queued.remove(task.getVu());
			if (!is(task, 0)) {
				return;
			}
			task.setDownloadState(1);
		}
		tell(task, 1, null);
		File file = new File(task.getFileSavePath());
		HttpURLConnection connection = null;
		try {
			long done = file.length();
			connection = (HttpURLConnection) new URL(task.getDownloadUrl()).openConnection();
			if (done > 0) {
				connection.setRequestProperty("Range", "bytes=" + done + "-");
			}
			int code = connection.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
				throw new IOException("HTTP " + code);
			}
			if (code == HttpURLConnection.HTTP_OK) {
				done = 0;
			}
			int length = connection.getContentLength();
			task.setProgress(done);
			task.setFileLength(length < 0 ? 0 : done + length);
			long reported = System.nanoTime();
			try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file, done > 0)) {
				byte[] buffer = new byte[8192];
				int n;
				while (is(task, 1) && (n = in.read(buffer)) != -1) {
					out.write(buffer, 0, n);
					task.setProgress(task.getProgress() + n);
					if (System.nanoTime() - reported >= 1000000000L) {
						reported = System.nanoTime();
						tell(task, 5, null);
					}
				}
			}
			synchronized (this) {
				if (!is(task, 1)) {
					return;
				}
				task.setFileLength(task.getProgress());
				task.setDownloadState(3);
			}
			backupDownloadInfoList();
			tell(task, 3, null);
		} catch (IOException e) {
			synchronized (this) {
				if (!is(task, 1)) {
					return;
				}
				task.setDownloadState(4);
			}
			backupDownloadInfoList();
			tell(task, 4, "下载失败");
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	/** Tells the observers on the main thread: a state, 5 for progress, -1 for cancelled. */
	private void tell(final LeDownloadInfo task, final int event, final String message) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				List<LeDownloadObserver> list;
				synchronized (DownloadCenter.this) {
					list = new ArrayList<LeDownloadObserver>(observers);
				}
				for (LeDownloadObserver observer : list) {
					switch (event) {
						case 0:
							observer.onDownloadWait(task);
							break;
						case 1:
							observer.onDownloadStart(task);
							break;
						case 2:
							observer.onDownloadStop(task);
							break;
						case 3:
							observer.onDownloadSuccess(task);
							break;
						case 4:
							observer.onDownloadFailed(task, message);
							break;
						case 5:
							observer.onDownloadProgress(task);
							break;
						default:
							observer.onDownloadCancel(task);
					}
				}
			}
		});
	}
}
