package com;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obsania.home.HomeFragmentNew;
import com.support.App;
import com.support.StandIn;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ViewerTest {

    private HomeActivtiy home;

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        App.logIn("fieldworker", "Field#12");
        home = App.open(HomeActivtiy.class, App.nextStarted());
        StandIn.idleUntil(() -> HomeFragmentNew.carouselDtoList != null && HomeFragmentNew.carouselDtoList.size() > 0
                && HomeFragmentNew.carouselDtoList.get(0) != null);
    }

    /** Taps the home tile of that title in the first carousel, as a user would. */
    private void tap(String title) throws Exception {
        List<com.model.HomeContentDetails> items = HomeFragmentNew.carouselDtoList.get(0).getHomeContentDetailsList();
        int position = 0;
        while (!items.get(position).getTitle().equals(title)) {
            position++;
        }
        RecyclerView carousels = home.findViewById(R.id.home_recycler_view);
        StandIn.idleUntil(() -> carousels.getChildCount() > 0);
        RecyclerView tiles = carousels.getChildAt(0).findViewById(R.id.hh_recycler_view);
        tiles.scrollToPosition(position);
        final int at = position;
        StandIn.idleUntil(() -> tiles.findViewHolderForAdapterPosition(at) != null);
        tiles.findViewHolderForAdapterPosition(at).itemView.findViewById(R.id.card).performClick();
    }

    @Test
    public void documentOpensInTheDocumentViewerWithTheFileViewsAndWatermarkTheLaunchNames() throws Exception {
        tap("Safety handbook");
        Intent viewer = App.nextStarted();
        assertEquals(WebViewerActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals("https://cloud.platform.example/files/1211.pdf", viewer.getStringExtra("filepath"));

        WebViewerActivity screen = App.open(WebViewerActivity.class, viewer);
        assertEquals("https://cloud.platform.example/files/1211.pdf", shadowOf((WebView) screen.findViewById(R.id.webview)).getLastLoadedUrl());
        assertEquals("40 Views", screen.getSupportActionBar().getSubtitle().toString());
        assertEquals("fieldworker@samplehub.example", ((TextView) screen.findViewById(R.id.tv_watermark)).getText().toString());
    }
}
