/*
 * A VideoServer serves a fresh copy of the sample clips for each test, so a test may delete one.
 * The list helpers wait until MainActivity has its data, or until it has logged a failure. The
 * failure tests point Global.allfunnyimgurl or allfunnyvideourl at a missing path and restore it
 * in finally, because those fields are static and outlive the test.
 */
package app.valvatia.funnyvideo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import videoserver.VideoServer;

/** The video list, the player and its save and share buttons, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class VideoTest {
    @Rule
    public TemporaryFolder clips = new TemporaryFolder();
    private VideoServer server;

    @Before
    public void serveTheSampleClips() throws Exception {
        // Copying into the TemporaryFolder means the delete in saveOfAClipThatTheServerLacksFails
        // touches only this test's copy, not stubs/clips.
        for (File clip : new File("stubs/clips").listFiles()) {
            Files.copy(clip.toPath(), new File(clips.getRoot(), clip.getName()).toPath());
        }
        server = new VideoServer(clips.getRoot());
    }

    @After
    public void stopServer() {
        // @After runs after a failed test too, so each server is stopped.
        server.stop();
    }

    /** The list, opened from the launcher once both of its requests have answered. */
    private MainActivity videoList() throws Exception {
        Screens.launch().findViewById(R.id.videos).performClick();
        final MainActivity main = Screens.open(Screens.started());
        // Two matches the two clips these tests use, dance and laugh. The adapter being set shows
        // that the rows have been built from the answers.
        Screens.waitFor(() -> main.videoDetails.size() == 2 && main.list.getAdapter() != null);
        // The adapter arrives after open's first layout, and ListView creates row views only
        // during layout, so the list is laid out again.
        Screens.layOut(main);
        return main;
    }

    /** The list, opened by itself, once one of its requests has failed. */
    private MainActivity failedList() throws Exception {
        // An explicit intent is used because Screens.open reads the class name from the intent's
        // component.
        final MainActivity main = Screens.open(new Intent(Intent.ACTION_MAIN).setClassName(
                "app.valvatia.funnyvideo", MainActivity.class.getName()));
        // A log entry under this tag is taken as the sign that a request has failed.
        Screens.waitFor(() -> !ShadowLog.getLogsForTag("abcbba").isEmpty());
        Screens.layOut(main);
        return main;
    }

    private VideoActivity video(int row) throws Exception {
        ListView list = videoList().list;
        // Passing the row's view, position and id fires the list's item click listener as a tap
        // would, and Screens.started then returns the intent that listener sent.
        list.performItemClick(list.getChildAt(row), row, row);
        return Screens.open(Screens.started());
    }

    @Test
    public void rowsShowThumbnailsAndViewCountsAndOpenTheirVideo() throws Exception {
        final ListView list = videoList().list;
        assertEquals(2, list.getChildCount());
        for (int i = 0; i < 2; i++) {
            String views = ((TextView) list.getChildAt(i).findViewById(R.id.txtvideoname)).getText().toString();
            int count = Integer.parseInt(views.substring("Views: ".length()));
            assertTrue(views, views.startsWith("Views: ") && count >= 300 && count < 5000);
            final ImageView thumbnail = list.getChildAt(i).findViewById(R.id.img);
            // Thumbnails arrive after the rows, so each row is polled until its ImageView holds a
            // bitmap.
            Screens.waitFor(() -> thumbnail.getDrawable() instanceof BitmapDrawable);
        }

        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent play = Screens.started();
        assertEquals(VideoActivity.class.getName(), play.getComponent().getClassName());
        // Row 1 is laugh.mp4, so videoUrl is Global.localurl followed by that file name.
        assertEquals(Global.localurl + "laugh.mp4", play.getStringExtra("videoUrl"));
    }

    @Test
    public void anAnswerThatIsNotTheJsonLeavesTheListEmpty() throws Exception {
        // The URL is restored in finally because the static field would otherwise break later
        // tests in the same JVM.
        String images = Global.allfunnyimgurl;
        Global.allfunnyimgurl = Global.localurl + "missing";
        try {
            MainActivity main = failedList();
            assertEquals(0, main.list.getCount());
        } finally {
            Global.allfunnyimgurl = images;
        }
    }

    @Test
    public void aRowWhoseVideoHasNotComeOpensNothing() throws Exception {
        String videos = Global.allfunnyvideourl;
        Global.allfunnyvideourl = Global.localurl + "missing";
        try {
            MainActivity main = failedList();
            main.list.performItemClick(main.list.getChildAt(0), 0, 0);
            // null means the tap started no activity.
            assertNull(Screens.started());
        } finally {
            Global.allfunnyvideourl = videos;
        }
    }

    @Test
    public void playerPlaysTheTappedVideoUnderItsTitle() throws Exception {
        VideoActivity video = video(0);
        ShadowVideoView player = shadowOf((VideoView) video.findViewById(R.id.simpleVideoView));
        // Row 0 is dance.mp4, and the player is given the server URL, not a saved file.
        assertEquals(Global.localurl + "dance.mp4", player.getVideoURIString());
        // START means start was called on the VideoView.
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
        assertEquals("Funny Video For Social Media", ((TextView) video.findViewById(R.id.mywidget)).getText().toString());
    }

    @Test
    public void saveWritesTheServedBytesAndTheSavedVideosScreenListsThem() throws Exception {
        VideoActivity video = video(0);
        video.findViewById(R.id.save).performClick();
        // The Start toast is already shown when the click returns, while Complete comes later and
        // so is waited for.
        assertEquals("Download Start", ShadowToast.getTextOfLatestToast());
        Screens.waitFor(() -> "Download Complete".equals(ShadowToast.getTextOfLatestToast()));
        // A second save of the same clip must also succeed. That makes four toasts in all, and the
        // file still holds exactly the served bytes.
        video.findViewById(R.id.save).performClick();
        Screens.waitFor(() -> "Download Complete".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("one Start and one Complete a tap", 4, ShadowToast.shownToastCount());
        File saved = new File(Environment.getExternalStorageDirectory(), "Funny Video/dance.mp4");
        assertArrayEquals(Files.readAllBytes(new File(clips.getRoot(), "dance.mp4").toPath()), Files.readAllBytes(saved.toPath()));

        Screens.launch().findViewById(R.id.downloads).performClick();
        ListView downloads = Screens.open(Screens.started()).findViewById(R.id.list);
        assertEquals("dance", ((TextView) downloads.getChildAt(0).findViewById(R.id.txtvideoname)).getText().toString());
    }

    @Test
    public void saveOfAClipThatTheServerLacksFails() throws Exception {
        VideoActivity video = video(1);
        // The clip is deleted only after the list and player have opened, so only the save request
        // finds it missing.
        new File(clips.getRoot(), "laugh.mp4").delete();
        video.findViewById(R.id.save).performClick();
        Screens.waitFor(() -> "Download Fail! Try Again!".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void shareSendsTheSavedVideoToAChooser() throws Exception {
        video(1).findViewById(R.id.share).performClick();
        Intent[] chooser = new Intent[1];
        // The saved file is checked below, and the chooser intent arrives only after the click
        // returns, so the test polls. The one-element array lets the lambda hand the intent out.
        Screens.waitFor(() -> (chooser[0] = Screens.started()) != null);
        assertEquals(Intent.ACTION_CHOOSER, chooser[0].getAction());
        Intent send = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("video/mp4", send.getType());
        File saved = new File(Environment.getExternalStorageDirectory(), "Funny Video/laugh.mp4");
        assertEquals(Uri.fromFile(saved), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(saved.isFile());
    }
}
