/*
 * Shows a list of video thumbnails from the server and opens the matching video when a row is
 * tapped. On start it requests the thumbnail names, builds the list adapter on the UI thread, and
 * only then requests the video names, so the two requests never run at the same time. Both
 * requests POST an empty form on a background thread and read a JSON object whose "data" array
 * holds file names. Each name is turned into a full URL by prefixing Global.localurl. Row i opens
 * VideoActivity with video i, so the two server lists must be in the same order.
 */
package app.valvatia.funnyvideo;

import android.content.Intent;
import android.net.http.AndroidHttpClient;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.InputStreamEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {
    ListView list;
    videoAdapter listAdapter;
    /**
     * Full video URLs, appended on the UI thread after the video request returns, and indexed by
     * row position.
     */
    ArrayList<String> videoDetails = new ArrayList<>();
    /**
     * Full thumbnail URLs, filled on the background thread before the adapter that shows them is
     * created.
     */
    ArrayList<String> videoDetailsimg = new ArrayList<>();

    /**
     * Each call reassigns these fields, so a second call must not start until the first has
     * finished reading its response.
     */
    HttpClient httpClient;
    HttpPost httpPost;
    HttpResponse response;
    View view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        list = findViewById(R.id.list);

        videoDetails.clear();
        videoDetailsimg.clear();

        // Only the thumbnails are requested here; the video request is started from this request's
        // UI-thread step.
        callApiimg(Global.allfunnyimgurl);

    }

    public void callApi(String api) {

        httpClient = new DefaultHttpClient();
        httpPost = new HttpPost(api);

        // The list is empty, so the request body is an empty form; 2 is only the initial capacity.
        List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>(2);
        try {
            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePair));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The request runs off the main thread because Android does not allow network calls on the
        // main thread.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    response = httpClient.execute(httpPost);

                    String charset = EntityUtils.getContentCharSet(response.getEntity());

                    // Falls back to UTF-8 when the response names no charset.
                    if (charset == null) charset = "UTF-8";
                    // This unwraps a gzip body when the response's Content-Encoding says so, and
                    // otherwise returns the plain stream.
                    InputStream inputStream = AndroidHttpClient.getUngzippedContent(response.getEntity());
                    // A length of -1 marks the length as unknown, so the entity is read to the end
                    // of the stream.
                    InputStreamEntity reqEntity = new InputStreamEntity(inputStream, -1);
                    String strResponse = EntityUtils.toString(reqEntity, charset);
                    // The body is already in strResponse, so the client's connections can be
                    // closed before parsing.
                    httpClient.getConnectionManager().shutdown();
                    JSONObject obj = new JSONObject(strResponse);

                    // A missing "data" key, or an element that is not a string, throws here or at
                    // the cast below; the catch then logs it and no URLs are added.
                    JSONArray data = obj.getJSONArray("data");

                    final ArrayList<String> videos = new ArrayList<>();
                    for (int i = 0; i < data.length(); i++) {
                        // For example, a name such as clip.mp4 becomes Global.localurl +
                        // "clip.mp4", which is ".../frame/images/clip.mp4".
                        String videoUrl = Global.localurl + (String) data.get(i);
                        videos.add(videoUrl);

                        Log.e("videoidnew:", videoUrl);


                    }
                    // The URLs are first gathered in a local list and then added in one step.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // videoDetails is read by row taps on the UI thread, so it is filled there.
                            videoDetails.addAll(videos);
                        }
                    });

                } catch (Exception e) {
                    // On any failure nothing is shown to the user; the lists keep whatever they
                    // held before.
                    e.printStackTrace();
                    Log.e("abcbba", "" + e);
                }
            }
        });
        thread.start();
    }


    public void callApiimg(String api) {

        httpClient = new DefaultHttpClient();
        httpPost = new HttpPost(api);

        List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>(2);
        try {
            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePair));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    response = httpClient.execute(httpPost);

                    String charset = EntityUtils.getContentCharSet(response.getEntity());

                    if (charset == null) charset = "UTF-8";
                    InputStream inputStream = AndroidHttpClient.getUngzippedContent(response.getEntity());
                    InputStreamEntity reqEntity = new InputStreamEntity(inputStream, -1);
                    String strResponse = EntityUtils.toString(reqEntity, charset);
                    httpClient.getConnectionManager().shutdown();
                    JSONObject obj = new JSONObject(strResponse);

                    JSONArray data = obj.getJSONArray("data");

                    for (int i = 0; i < data.length(); i++) {
                        String imageUrl = Global.localurl + (String) data.get(i);
                        // Only this thread touches the list at this point, because the adapter is
                        // created later on the UI thread.
                        videoDetailsimg.add(imageUrl);

                        Log.e("HttpResponse:", imageUrl);


                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Collections.shuffle(videoDetails);

                            // The adapter wraps this same list object.
                            listAdapter = new videoAdapter(MainActivity.this, videoDetailsimg);
                            list.setAdapter(listAdapter);

                            // callApi is called here, after the thumbnail response has been read,
                            // and starts its own thread.
                            callApi(Global.allfunnyvideourl);
                        }
                    });

                    list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent, final View view,
                                                int position, long id) {

                            // The tapped row index is used directly in videoDetails, so the row
                            // order must match the video order. A row whose video has not come yet
                            // opens nothing.
                            if (position < videoDetails.size())
                                startActivity(new Intent(MainActivity.this, VideoActivity.class).putExtra("videoUrl", videoDetails.get(position)));

                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("abcbba", "" + e);
                }
            }
        });
        thread.start();
    }


}
