/*
 * Tests the saved-videos screen by writing files straight into the folder it lists and reaching
 * the screen the way a user would, through the launcher's downloads button. It checks that each
 * row is named without its extension, that delete removes both the file and the row, that share
 * sends a chooser, and that a missing folder gives an empty list.
 */
package app.valvatia.funnyvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {
    /**
     * This must equal R.string.app_name, which DownloadedVideoActivity uses as the folder name;
     * otherwise the screen lists nothing that these tests save.
     */
    private final File folder = new File(Environment.getExternalStorageDirectory(), "Funny Video");

    private ListView savedVideos() throws Exception {
        Screens.launch().findViewById(R.id.downloads).performClick();
        // The click only records the intent; open then starts the activity that intent names and
        // lays it out, so the ListView has row views.
        return Screens.open(Screens.started()).findViewById(R.id.list);
    }

    private File save(String name) throws Exception {
        folder.mkdirs();
        // The content does not matter because rows show only the file name.
        return Files.write(new File(folder, name).toPath(), new byte[] {1, 2, 3}).toFile();
    }

    private static String name(ListView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.txtvideoname)).getText().toString();
    }

    @Test
    public void rowsAreNamedWithoutExtensionAndDeleteDropsFileAndRow() throws Exception {
        File dance = save("dance.mp4");
        save("laugh.mp4");
        ListView list = savedVideos();
        // dance comes before laugh because DownloadedVideoActivity sorts the full paths.
        assertEquals(2, list.getChildCount());
        assertEquals("dance", name(list, 0));
        assertEquals("laugh", name(list, 1));

        list.getChildAt(0).findViewById(R.id.delete).performClick();
        // The ListView rebuilds its row views only in a layout pass after the data change, so
        // without this getChildCount would still count the old rows.
        Screens.layOut((Activity) list.getContext());
        assertFalse(dance.exists());
        assertEquals(1, list.getChildCount());
        assertEquals("laugh", name(list, 0));
    }

    @Test
    public void shareSendsTheFileToAChooser() throws Exception {
        File laugh = save("laugh.mp4");
        savedVideos().getChildAt(0).findViewById(R.id.share).performClick();
        Intent chooser = Screens.started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("video/mp4", send.getType());
        assertEquals(Uri.fromFile(laugh), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void noSavedVideosFolderGivesAnEmptyList() throws Exception {
        // The empty case holds only if no file from another test remains in this storage, and this
        // assert checks that premise.
        assertFalse(folder.exists());
        assertEquals(0, savedVideos().getCount());
    }
}
