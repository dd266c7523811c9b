// Stand-in for the org.wlf.filedownloader library, which no package registry serves: it downloads
// over HTTP for real, with only the calls this app makes.
package org.wlf.filedownloader;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.wlf.filedownloader.listener.OnFileDownloadStatusListener;
import org.wlf.filedownloader.listener.OnFileDownloadStatusListener.FileDownloadStatusFailReason;

public final class FileDownloader {
    private static final List<OnFileDownloadStatusListener> listeners = new CopyOnWriteArrayList<>();
    private static FileDownloadConfiguration configuration;
    private static ExecutorService pool;

    private interface Event {
        void tell(OnFileDownloadStatusListener listener);
    }

    private FileDownloader() {
    }

    public static void init(FileDownloadConfiguration config) {
        if (pool != null) {
            pool.shutdown();
        }
        configuration = config;
        pool = Executors.newFixedThreadPool(config.downloadTaskSize);
    }

    /** Downloads url into the configured folder, by its file name, on the pool. */
    public static void start(final String url) {
        final FileDownloadConfiguration config = configuration;
        pool.execute(() -> download(url, config));
    }

    public static void registerDownloadStatusListener(OnFileDownloadStatusListener listener) {
        listeners.add(listener);
    }

    public static void unregisterDownloadStatusListener(OnFileDownloadStatusListener listener) {
        listeners.remove(listener);
    }

    /** Tells, on the main thread, every listener registered by the time the main thread gets to it. */
    private static void tell(final DownloadFileInfo info, final String status, final Event event) {
        new Handler(Looper.getMainLooper()).post(() -> {
            info.status = status;
            if (configuration.debugMode) {
                android.util.Log.d("FileDownloader", status + " " + info.filePath);
            }
            for (OnFileDownloadStatusListener listener : listeners) {
                event.tell(listener);
            }
        });
    }

    private static void download(final String url, FileDownloadConfiguration config) {
        final DownloadFileInfo info = new DownloadFileInfo();
        tell(info, "waiting", l -> l.onFileDownloadStatusWaiting(info));
        URL source;
        try {
            source = new URL(url);
            if (!source.getProtocol().startsWith("http")) {
                throw new MalformedURLException(url);
            }
        } catch (MalformedURLException e) {
            fail(url, info, new FileDownloadStatusFailReason(url, e.getMessage(), FileDownloadStatusFailReason.TYPE_URL_ILLEGAL, e));
            return;
        }
        File file = new File(config.downloadDir, new File(source.getPath()).getName());
        info.filePath = file.getAbsolutePath();
        for (int retry = 1; ; retry++) {
            try {
                fetch(url, source, file, config, info);
                tell(info, "completed", l -> l.onFileDownloadStatusCompleted(info));
                return;
            } catch (FileDownloadStatusFailReason reason) {
                if (retry > config.retryDownloadTimes
                        || FileDownloadStatusFailReason.TYPE_STORAGE_SPACE_IS_FULL.equals(reason.getType())) {
                    fail(url, info, reason);
                    return;
                }
                final int retryTimes = retry;
                tell(info, "retrying", l -> l.onFileDownloadStatusRetrying(info, retryTimes));
            }
        }
    }

    private static void fetch(String url, URL source, File file, FileDownloadConfiguration config, final DownloadFileInfo info)
            throws FileDownloadStatusFailReason {
        tell(info, "preparing", l -> l.onFileDownloadStatusPreparing(info));
        try {
            HttpURLConnection connection = (HttpURLConnection) source.openConnection();
            connection.setConnectTimeout(config.connectTimeout);
            connection.setReadTimeout(config.connectTimeout);
            int code = connection.getResponseCode();
            if (code >= 400) {
                throw new IOException("HTTP " + code);
            }
            final long size = connection.getContentLengthLong();
            file.getParentFile().mkdirs();
            if (size > file.getParentFile().getUsableSpace()) {
                throw new FileDownloadStatusFailReason(url, "needs " + size + " bytes",
                        FileDownloadStatusFailReason.TYPE_STORAGE_SPACE_IS_FULL, null);
            }
            tell(info, "prepared", l -> l.onFileDownloadStatusPrepared(info));
            long begin = System.nanoTime();
            long done = 0;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[64 * 1024];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    final float bytesPerSecond = done * 1e9f / Math.max(1, System.nanoTime() - begin);
                    final long remaining = size < 0 ? -1 : (long) ((size - done) / bytesPerSecond);
                    tell(info, "downloading", l -> l.onFileDownloadStatusDownloading(info, bytesPerSecond / 1024, remaining));
                }
            }
        } catch (SocketTimeoutException e) {
            throw new FileDownloadStatusFailReason(url, e.getMessage(), FileDownloadStatusFailReason.TYPE_NETWORK_TIMEOUT, e);
        } catch (IOException e) {
            throw new FileDownloadStatusFailReason(url, e.getMessage(), FileDownloadStatusFailReason.TYPE_NETWORK_DENIED, e);
        }
    }

    private static void fail(String url, final DownloadFileInfo info, final FileDownloadStatusFailReason reason) {
        tell(info, "failed", l -> l.onFileDownloadStatusFailed(url, info, reason));
    }
}
