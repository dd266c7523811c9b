/*
 * Plays the video whose URL arrives in the "videoUrl" extra and offers two buttons that both
 * download that same file. The video streams from the URL into a VideoView with playback controls.
 * Save downloads the file into a folder named after the app on external storage and reports the
 * result in a toast. Share downloads the file the same way and, once it is complete, opens a share
 * chooser for the local file. Each tap builds and applies the downloader configuration again,
 * starts the download, and registers a new status listener that removes itself when the download
 * completes or fails.
 */
package app.valvatia.funnyvideo;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import java.io.File;

import org.wlf.filedownloader.DownloadFileInfo;
import org.wlf.filedownloader.FileDownloadConfiguration;
import org.wlf.filedownloader.FileDownloader;
import org.wlf.filedownloader.base.Log;
import org.wlf.filedownloader.listener.OnFileDownloadStatusListener;
import org.wlf.filedownloader.listener.simple.OnSimpleFileDownloadStatusListener;

public class VideoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);

        // MainActivity puts the tapped row's video URL here.
        String videoUrl = getIntent().getStringExtra("videoUrl");

        final VideoView simpleVideoView = findViewById(R.id.simpleVideoView); // initiate a video view
        // The video is streamed from the URL rather than downloaded first.
        simpleVideoView.setVideoURI(Uri.parse(videoUrl));
        // create a media controller
        MediaController mediaController = new MediaController(VideoActivity.this);
        simpleVideoView.setMediaController(mediaController);
        // Playback is asked for at once; the VideoView starts playing when the stream is ready.
        simpleVideoView.start();


        TextView tv = findViewById(R.id.mywidget);

        // The title only scrolls as a marquee while it is selected and single-line.
        tv.setSelected(true);
        tv.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        tv.setText("Funny Video For Social Media");
        tv.setSelected(true);
        tv.setSingleLine(true);

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });


        ImageView save = findViewById(R.id.save);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toast appears at once; the download itself runs in the downloader library.
                Toast.makeText(VideoActivity.this, "Download Start", Toast.LENGTH_SHORT).show();
                // configuration
                FileDownloadConfiguration.Builder builder = new FileDownloadConfiguration.Builder(VideoActivity.this);
                // config path
                builder.configFileDownloadDir(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + getString(R.string.app_name));
                // config thread pool size
                builder.configDownloadTaskSize(3);
                // config retry times
                builder.configRetryDownloadTimes(5);
                // config is debug
                builder.configDebugMode(true);
                // config connect timeout
                builder.configConnectTimeout(25000);

                // use configuration
                FileDownloadConfiguration configuration = builder.build();
                // The downloader is initialised again on every tap, each time with the same
                // settings.
                FileDownloader.init(configuration);

                // start task
                FileDownloader.start(videoUrl);

                // register a global download status listener
                OnFileDownloadStatusListener mOnFileDownloadStatusListener = new OnSimpleFileDownloadStatusListener() {
                    @Override
                    public void onFileDownloadStatusRetrying(DownloadFileInfo downloadFileInfo, int retryTimes) {

                    }

                    @Override
                    public void onFileDownloadStatusWaiting(DownloadFileInfo downloadFileInfo) {

                    }

                    @Override
                    public void onFileDownloadStatusPreparing(DownloadFileInfo downloadFileInfo) {

                    }

                    @Override
                    public void onFileDownloadStatusPrepared(DownloadFileInfo downloadFileInfo) {

                    }

                    @Override
                    public void onFileDownloadStatusDownloading(DownloadFileInfo downloadFileInfo, float downloadSpeed, long remainingTime) {
                        // Logs the task status on each progress update; nothing is shown to the
                        // user during the download.
                        Log.e("ffdfdfdf", downloadFileInfo.getStatus() + "");
                    }

                    @Override
                    public void onFileDownloadStatusPaused(DownloadFileInfo downloadFileInfo) {

                    }

                    @Override
                    public void onFileDownloadStatusCompleted(DownloadFileInfo downloadFileInfo) {
                        Log.e("ffdfdfdf", "complered");
                        // The listener removes itself, so a later tap's download does not also
                        // fire this listener's toast.
                        FileDownloader.unregisterDownloadStatusListener(this);
                        Toast.makeText(VideoActivity.this, "Download Complete", Toast.LENGTH_SHORT).show();

                    }

                    @Override
                    public void onFileDownloadStatusFailed(String url, DownloadFileInfo downloadFileInfo,
                                                           OnFileDownloadStatusListener.FileDownloadStatusFailReason failReason) {
                        Log.e("ffdfdfdf", "fail" + failReason);
                        FileDownloader.unregisterDownloadStatusListener(this);
                        // The same toast is shown whatever the cause of the failure.
                        Toast.makeText(VideoActivity.this, "Download Fail! Try Again!", Toast.LENGTH_SHORT).show();
                        String failType = failReason.getType();
                        String failUrl = failReason.getUrl();

                        // The failure types are checked one by one, but no branch takes any
                        // action.
                        if (FileDownloadStatusFailReason.TYPE_URL_ILLEGAL.equals(failType)) {
                            // illegal url , can't resolve
                        } else if (FileDownloadStatusFailReason.TYPE_STORAGE_SPACE_IS_FULL.equals(failType)) {
                            // storage space is full
                        } else if (FileDownloadStatusFailReason.TYPE_NETWORK_DENIED.equals(failType)) {
                            // network denied
                        } else if (FileDownloadStatusFailReason.TYPE_NETWORK_TIMEOUT.equals(failType)) {
                            // download timeout
                        }

                        Throwable failCause = failReason.getCause();
                        String failMsg = failReason.getMessage();
                    }
                };

                // The listener is registered after start, and unregisters itself once the download
                // completes or fails.
                FileDownloader.registerDownloadStatusListener(mOnFileDownloadStatusListener);
            }
        });

        ImageView share = findViewById(R.id.share);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Share downloads the file with the same settings as save, so the shared file
                // lands in the same folder.
                Toast.makeText(VideoActivity.this, "Prepairing Video Please Wait!", Toast.LENGTH_SHORT).show();
                // configuration
                FileDownloadConfiguration.Builder builder = new FileDownloadConfiguration.Builder(VideoActivity.this);
                // config path
                builder.configFileDownloadDir(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + getString(R.string.app_name));
                // config thread pool size
                builder.configDownloadTaskSize(3);
                // config retry times
                builder.configRetryDownloadTimes(5);
                // config is debug
                builder.configDebugMode(true);
                // config connect timeout
                builder.configConnectTimeout(25000);

                // use configuration
                FileDownloadConfiguration configuration = builder.build();
                // This configuration replaces the one applied by any earlier tap.
                FileDownloader.init(configuration);

                // start task
                FileDownloader.start(videoUrl);

                // register a global download status listener
                OnFileDownloadStatusListener mOnFileDownloadStatusListener = new OnSimpleFileDownloadStatusListener() {
                    @Override
                    public void onFileDownloadStatusRetrying(DownloadFileInfo downloadFileInfo, int retryTimes) {

                    }

                    @Override
                    public void onFileDownloadStatusWaiting(DownloadFileInfo downloadFileInfo) {

                    }

                    @Override
                    public void onFileDownloadStatusPreparing(DownloadFileInfo downloadFileInfo) {

                    }

                    @Override
                    public void onFileDownloadStatusPrepared(DownloadFileInfo downloadFileInfo) {

                    }

                    @Override
                    public void onFileDownloadStatusDownloading(DownloadFileInfo downloadFileInfo, float downloadSpeed, long remainingTime) {
                        Log.e("ffdfdfdf", downloadFileInfo.getStatus() + "");

                    }

                    @Override
                    public void onFileDownloadStatusPaused(DownloadFileInfo downloadFileInfo) {

                    }

                    @Override
                    public void onFileDownloadStatusCompleted(DownloadFileInfo downloadFileInfo) {
                        // The completed task's file path is the local copy that gets shared.
                        Log.e("ffdfdfdf", "complered" + downloadFileInfo.getFilePath());
                        // Unregistering first means a later download cannot open a second chooser
                        // through this listener.
                        FileDownloader.unregisterDownloadStatusListener(this);
                        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                        // The type is always sent as video/mp4, whatever the file actually holds.
                        sharingIntent.setType("video/mp4");
                        File fileToShare = new File(downloadFileInfo.getFilePath());
                        Uri uri = Uri.fromFile(fileToShare);
                        sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
                        // The chooser lets the user pick which app receives the file.
                        startActivity(Intent.createChooser(sharingIntent, "Share Video!"));

                    }

                    @Override
                    public void onFileDownloadStatusFailed(String url, DownloadFileInfo downloadFileInfo,
                                                           OnFileDownloadStatusListener.FileDownloadStatusFailReason failReason) {
                        Log.e("ffdfdfdf", "fail" + failReason);
                        // On failure no chooser opens; the user only sees the toast and can tap
                        // again.
                        FileDownloader.unregisterDownloadStatusListener(this);
                        Toast.makeText(VideoActivity.this, "Try Again!", Toast.LENGTH_SHORT).show();
                        String failType = failReason.getType();
                        String failUrl = failReason.getUrl();

                        if (FileDownloadStatusFailReason.TYPE_URL_ILLEGAL.equals(failType)) {
                            // illegal url , can't resolve
                        } else if (FileDownloadStatusFailReason.TYPE_STORAGE_SPACE_IS_FULL.equals(failType)) {
                            // storage space is full
                        } else if (FileDownloadStatusFailReason.TYPE_NETWORK_DENIED.equals(failType)) {
                            // network denied
                        } else if (FileDownloadStatusFailReason.TYPE_NETWORK_TIMEOUT.equals(failType)) {
                            // download timeout
                        }

                        Throwable failCause = failReason.getCause();
                        String failMsg = failReason.getMessage();
                    }
                };

                // Registered after start, like the save listener.
                FileDownloader.registerDownloadStatusListener(mOnFileDownloadStatusListener);
            }
        });


    }


}
