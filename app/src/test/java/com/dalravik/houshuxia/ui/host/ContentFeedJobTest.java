/*
 * Robolectric tests place HomeFragment in a bare AppCompatActivity, wait for the product and
 * question lists and the video cover loaded from the CloudStandIn server, and follow each path out
 * of it. A product row opens WebActivity with its instructions URL, the video list hands a video
 * to an external player, the full product list opens the tapped product's page, and the FAQ list
 * opens the tapped answer.
 */
package com.dalravik.houshuxia.ui.host;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dalravik.houshuxia.ui.FaqListActivity;
import com.dalravik.houshuxia.ui.ProductInfoListActivity;
import com.dalravik.houshuxia.ui.VideoListActivity;
import com.dalravik.houshuxia.ui.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.device.list.HomeFragment;

import static org.junit.Assert.*;

/**
 * Job 15: the content home page (HomeFragment, which no screen pages, so it is shown in a plain
 * activity) with the cloud's products, questions and video cover, and its three lists.
 */
@RunWith(RobolectricTestRunner.class)
public class ContentFeedJobTest extends HostTestSupport {
    /**
     * Base address of the local server, used to build the exact URLs the screens must pass on.
     */
    private final String server = cloud.CloudStandIn.url();

    @Test
    public void homeContent_videoProductAndFaqLists() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        HomeFragment home = new HomeFragment();
        // commitNow attaches the fragment synchronously, so its binding exists before the lists
        // are read.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        idle(300);
        RecyclerView products = home.binding.recyclerViewSecond;
        RecyclerView questions = home.binding.recyclerViewFirst;
        // The home page shows four products and four questions; the full product list below shows
        // five.
        assertTrue("cloud content shown", waitFor(() -> count(products) == 4 && count(questions) == 4));
        assertEquals("ACEFAST FA001", ((TextView) findText(item(products, 0), "ACEFAST FA001")).getText().toString());
        assertTrue(waitFor(() -> home.binding.bannerImage.getVisibility() == android.view.View.VISIBLE));

        // A product opens its instructions page.
        tap(item(products, 0));
        // The fragment starts screens through its host activity, so the intent is taken from the
        // host.
        Intent page = nextStarted(host);
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(server + "/files/page/fa001.html", page.getStringExtra("url"));

        // Video section -> video list -> an external player gets the video.
        tap(home.binding.sectionThree);
        VideoListActivity videos = (VideoListActivity) follow(host);
        assertTrue(waitFor(() -> count(videos.binding.recyclerView) == 2));
        tap(item(videos.binding.recyclerView, 0));
        Intent play = nextStarted(videos);
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        // The player intent carries both MIME type and URL, so any app that plays mp4 can take it.
        assertEquals("video/mp4", play.getType());
        assertEquals(server + "/files/video/pairing.mp4", play.getDataString());

        // Product section -> all products.
        tap(home.binding.sectionTwo);
        ProductInfoListActivity all = (ProductInfoListActivity) follow(host);
        assertTrue(waitFor(() -> count(all.binding.recyclerView) == 5));
        tap(item(all.binding.recyclerView, 4));
        Intent productPage = nextStarted(all);
        assertEquals(WebActivity.class.getName(), productPage.getComponent().getClassName());
        // The expected URL is read from the adapter's fifth item, the row that was tapped.
        assertEquals(all.adapter.getCurrentList().get(4).getInstructionsPage(), productPage.getStringExtra("url"));

        // FAQ section -> questions -> the answer page of the tapped one.
        tap(home.binding.sectionOne);
        FaqListActivity faq = (FaqListActivity) follow(host);
        assertTrue(waitFor(() -> count(faq.binding.listView) == 4));
        assertNotNull(findText(item(faq.binding.listView, 0), "How do I pair the earphones?"));
        tap(item(faq.binding.listView, 0));
        // follow returns the started activity itself, so its intent extras are read from the
        // answer screen.
        Activity answer = follow(faq);
        assertTrue(answer instanceof WebActivity);
        assertEquals(server + "/files/page/faq-1.html", answer.getIntent().getStringExtra("url"));
    }
}
