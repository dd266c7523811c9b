package app.valvatia.funnyvideo;

import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Lists the videos that VideoActivity saved, by full path, through downloadvideoAdapter.
 */
public class DownloadedVideoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downloaded_video);

        ArrayList<String> videos = new ArrayList<String>();
        // The folder VideoActivity saves to; it does not exist before the first save.
        File[] files = new File(Environment.getExternalStorageDirectory(), getString(R.string.app_name)).listFiles();
        // listFiles gives null when the folder is missing or cannot be read, which leaves the list
        // empty.
        if (files != null) {
            for (File file : files) {
                videos.add(file.getAbsolutePath());
            }
        }
        // listFiles has no set order; sorting the full paths shows the files alphabetically.
        Collections.sort(videos);

        ListView list = findViewById(R.id.list);
        list.setAdapter(new downloadvideoAdapter(this, videos));
    }
}
