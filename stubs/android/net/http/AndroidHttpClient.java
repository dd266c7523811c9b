// Stand-in for android.net.http.AndroidHttpClient, which is gone from the Android runtime this app
// runs on here and is served by no package; it holds only the one method the app calls.
package android.net.http;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;

public final class AndroidHttpClient {
    private AndroidHttpClient() {
    }

    /** The entity's content, unzipped when the entity says it is gzip-encoded. */
    public static InputStream getUngzippedContent(HttpEntity entity) throws IOException {
        InputStream content = entity.getContent();
        Header encoding = entity.getContentEncoding();
        // Unlike Android, a header with a null value throws here.
        if (content != null && encoding != null && encoding.getValue().contains("gzip")) {
            return new GZIPInputStream(content);
        }
        return content;
    }
}
