// Stand-in for the org.wlf.filedownloader library's log helper, which no package registry serves.
package org.wlf.filedownloader.base;

public final class Log {
    private Log() {
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }
}
