// Stand-in for the org.wlf.filedownloader library, which no package registry serves: the settings
// that FileDownloader.init takes, with only the builder calls this app makes.
package org.wlf.filedownloader;

import android.content.Context;

public class FileDownloadConfiguration {
    String downloadDir;
    int downloadTaskSize = 2;
    int retryDownloadTimes;
    boolean debugMode;
    int connectTimeout = 15000;

    private FileDownloadConfiguration() {
    }

    public static class Builder {
        private final FileDownloadConfiguration configuration = new FileDownloadConfiguration();

        public Builder(Context context) {
            configuration.downloadDir = context.getFilesDir().getAbsolutePath();
        }

        public Builder configFileDownloadDir(String downloadDir) {
            configuration.downloadDir = downloadDir;
            return this;
        }

        public Builder configDownloadTaskSize(int downloadTaskSize) {
            configuration.downloadTaskSize = downloadTaskSize;
            return this;
        }

        public Builder configRetryDownloadTimes(int retryDownloadTimes) {
            configuration.retryDownloadTimes = retryDownloadTimes;
            return this;
        }

        public Builder configDebugMode(boolean debugMode) {
            configuration.debugMode = debugMode;
            return this;
        }

        public Builder configConnectTimeout(int connectTimeout) {
            configuration.connectTimeout = connectTimeout;
            return this;
        }

        public FileDownloadConfiguration build() {
            return configuration;
        }
    }
}
