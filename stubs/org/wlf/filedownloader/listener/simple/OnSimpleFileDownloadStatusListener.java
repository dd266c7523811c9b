// Stand-in for the org.wlf.filedownloader library, which no package registry serves: the base
// class that this app's download listeners extend.
package org.wlf.filedownloader.listener.simple;

import org.wlf.filedownloader.listener.OnFileDownloadStatusListener;

public abstract class OnSimpleFileDownloadStatusListener implements OnFileDownloadStatusListener {
}
