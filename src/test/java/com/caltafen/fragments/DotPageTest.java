/*
 * Opens DotDetailsActivity for a driver whom ScreensTestSupport logs in with logs, takes the
 * pager's first page and reads the HTML last loaded into its web view. The checks are: no template
 * placeholder is left, the day's DVIR text is present, and the event table has exactly three rows
 * with the expected times, durations, places and notes. The controller is kept in a field so
 * tearDown can finish the activity's lifecycle.
 */
package com.caltafen.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.caltafen.App;
import com.caltafen.R;
import com.caltafen.ScreensTestSupport;
import com.caltafen.activity.DotDetailsActivity;
import com.caltafen.adapters.ViewPagerAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The DOT page of a day with events is the filled templates. */
@RunWith(RobolectricTestRunner.class)
public class DotPageTest {

    private ActivityController<DotDetailsActivity> controller;

    @Before
    public void setUp() throws Exception {
        ScreensTestSupport.loginWithLogs();
    }

    @After
    public void tearDown() {
        // Pause, stop and destroy run in that order; this needs the test to have set controller,
        // or it throws.
        controller.pause().stop().destroy();
    }

    @Test
    public void theDayPageListsTheDaysEventsWithEveryPlaceholderFilled() {
        controller = Robolectric.buildActivity(DotDetailsActivity.class,
                new Intent(App.getContext(), DotDetailsActivity.class)).setup();
        // Runs posted work so the pager's pages have loaded their HTML before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = controller.get().findViewById(R.id.dotDetailsViewPager);
        // Page 0 is yesterday, the day before the current log; the screen opens on today, next to it.
        DotDetailsFragment page = (DotDetailsFragment) ((ViewPagerAdapter) pager.getAdapter()).getItem(0);
        String html = shadowOf(page.webView).getLastLoadDataWithBaseURL().data;

        // A leftover "{{" marks a placeholder that was not replaced; the whole HTML becomes the
        // failure message.
        assertFalse(html, html.contains("{{"));
        assertTrue("the day's DVIR is on the page", html.contains("Lights</span> left one out"));
        // Keeps only the text after the header row that ends in Notes and before the next closing
        // table tag, which holds the event rows.
        String table = html.substring(html.indexOf("<th>Notes</th></tr>"));
        table = table.substring(0, table.indexOf("</table>"));
        // Splitting on "<tr>" with limit -1 gives one piece more than there are rows, so three
        // rows give four pieces, less one is 3.
        assertEquals(table, 3, table.split("<tr>", -1).length - 1);
        // Each start is the previous start plus its duration, e.g. 06:00 AM + 8 h 30 min = 02:30
        // PM, and the three durations add up to 24 h.
        assertTrue(table, table.contains(
                "<tr><td>1</td><td>Off Duty</td><td>12:00 AM</td><td>6 h </td><td>Springfield, IL</td><td></td></tr>"));
        assertTrue(table, table.contains(
                "<tr><td>2</td><td>On Duty</td><td>06:00 AM</td><td>8 h 30 min</td><td>Peoria, IL</td><td>Loading dock 4</td></tr>"));
        assertTrue(table, table.contains(
                "<tr><td>3</td><td>Off Duty</td><td>02:30 PM</td><td>9 h 30 min</td><td>Bloomington, IL</td><td></td></tr>"));
    }
}
