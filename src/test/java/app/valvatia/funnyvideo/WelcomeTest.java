/*
 * Checks the launcher: each card shows its name from app_names, and a tap sends ACTION_VIEW with
 * the app_links entry at the same index. Cards that are rebound after scrolling must still show
 * their own names, and the two buttons must start MainActivity and DownloadedVideoActivity.
 */
package app.valvatia.funnyvideo;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WelcomeTest {
    @Test
    public void cardsShowTheAppNamesAndOpenTheirLinks() throws Exception {
        Activity welcome = Screens.launch();
        String[] names = welcome.getResources().getStringArray(R.array.app_names);
        RecyclerView apps = welcome.findViewById(R.id.recycler_view);
        // This assumes that every card fits on the 480x800 screen laid out by Screens, so each
        // name has its own child view.
        assertEquals(names.length, apps.getChildCount());
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], ((TextView) apps.getChildAt(i).findViewById(R.id.txtvideoname)).getText().toString());
        }

        // Tapping index 1 rather than 0 shows that the link is chosen by position.
        apps.getChildAt(1).performClick();
        Intent link = Screens.started();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(welcome.getResources().getStringArray(R.array.app_links)[1], link.getDataString());
    }

    @Test
    public void cardsRecycledWhileScrollingKeepTheirOwnNames() throws Exception {
        RecyclerView apps = Screens.launch().findViewById(R.id.recycler_view);
        String[] names = apps.getResources().getStringArray(R.array.app_names);
        // With no cache, a card that leaves the screen is rebound when it comes back, as with a longer list.
        apps.setItemViewCacheSize(0);
        // At 140 pixels high the list shows only some of the cards, so scrolling moves cards off
        // screen and back.
        apps.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(140, View.MeasureSpec.EXACTLY));
        apps.layout(0, 0, 480, 140);
        // Scrolling down 90 and then up 10 leaves the list at offset 80. A card that the first
        // scroll pushed out is rebound when it comes back, and the test expects three cards on
        // screen there.
        apps.scrollBy(0, 90);
        apps.scrollBy(0, -10);
        assertEquals(3, apps.getChildCount());
        for (int i = 0; i < 3; i++) {
            View card = apps.getChildAt(i);
            // getChildAdapterPosition gives the item index each card is bound to now, so a rebound
            // card that kept an old name fails this check.
            assertEquals(names[apps.getChildAdapterPosition(card)],
                    ((TextView) card.findViewById(R.id.txtvideoname)).getText().toString());
        }
    }

    @Test
    public void buttonsOpenTheVideoListAndTheSavedVideos() throws Exception {
        Activity welcome = Screens.launch();
        welcome.findViewById(R.id.videos).performClick();
        // started removes the intent it returns, so the second check sees only the downloads
        // intent.
        assertEquals(MainActivity.class.getName(), Screens.started().getComponent().getClassName());
        welcome.findViewById(R.id.downloads).performClick();
        assertEquals(DownloadedVideoActivity.class.getName(), Screens.started().getComponent().getClassName());
    }
}
