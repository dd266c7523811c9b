// Stand-in for the org.wlf.filedownloader library, which no package registry serves: what a
// listener is told of one download.
package org.wlf.filedownloader;

public class DownloadFileInfo {
    String status;
    String filePath;

    DownloadFileInfo() {
    }

    /** The last status told to the listeners: waiting, preparing, downloading, completed... */
    public String getStatus() {
        return status;
    }

    public String getFilePath() {
        return filePath;
    }
}
