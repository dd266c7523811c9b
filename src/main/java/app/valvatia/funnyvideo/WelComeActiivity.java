/*
 * Reads three parallel resource arrays (image IDs, app names, app links) into static fields and
 * hands them, in that order, to AppListAdapter for a vertical RecyclerView. The two buttons each
 * start one activity with an explicit intent.
 */
package app.valvatia.funnyvideo;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Launcher screen: a list of apps shown through AppListAdapter, and the ways into the video list
 * and the saved videos.
 */
public class WelComeActiivity extends AppCompatActivity {
    // AppListAdapter opens the link of a tapped card from applinklist at the same index.
    public static int[] item_image;
    /**
     * Replaced rather than appended to in every onCreate, so a recreated activity does not double
     * the lists.
     */
    public static ArrayList<String> appnamelist = new ArrayList<String>();
    public static ArrayList<String> applinklist = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wel_come_actiivity);

        // getResourceId gives 0 for an entry that is not a resource, and recycle returns the
        // TypedArray to the system, so it must not be read after that.
        TypedArray images = getResources().obtainTypedArray(R.array.app_images);
        item_image = new int[images.length()];
        for (int i = 0; i < item_image.length; i++) {
            item_image[i] = images.getResourceId(i, 0);
        }
        images.recycle();
        // The arrays are paired only by index, so app_images, app_names and app_links must list
        // their entries in the same order.
        appnamelist = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.app_names)));
        applinklist = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.app_links)));

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new AppListAdapter(this, item_image, appnamelist, applinklist));

        findViewById(R.id.videos).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(WelComeActiivity.this, MainActivity.class));
            }
        });
        findViewById(R.id.downloads).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(WelComeActiivity.this, DownloadedVideoActivity.class));
            }
        });
    }
}
