/*
 * Robolectric tests for search: a keyword typed on SearchActivity must open SearchResultActivity
 * with the trimmed keyword and finish the search screen. The result screen has three tabs, for
 * food, recipes and news, each listing the reply of its own search call. Each list's rows open the
 * matching detail screen with the same id extras used elsewhere.
 */
package com.alnotra.ymjj;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.alnotra.ymjj.ui.activity.CookInfoActivity;
import com.alnotra.ymjj.ui.activity.EatInfoActivity;
import com.alnotra.ymjj.ui.activity.NewsInfoActivity;
import com.alnotra.ymjj.ui.activity.SearchActivity;
import com.alnotra.ymjj.ui.activity.SearchResultActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SearchTest extends AppTest {

    /**
     * Opens a fresh SearchActivity, sets the text directly and taps the search action, so no
     * keyboard action is involved.
     */
    private SearchActivity search(String keyword) {
        SearchActivity search = open(SearchActivity.class);
        ((EditText) search.findViewById(R.id.search_keyword)).setText(keyword);
        search.findViewById(R.id.search_action).performClick();
        return search;
    }

    private static RecyclerView list(SearchResultActivity results, int tab) {
        ViewPager pager = results.findViewById(R.id.view_pager);
        // Selecting the page and idling lets the pager create that tab's fragment before pageList
        // looks up its list.
        pager.setCurrentItem(tab);
        idle();
        return pageList(results.getSupportFragmentManager(), pager, tab);
    }

    /** Taps the first row of the tab's list, once the server has filled it. */
    private static Intent tapFirst(SearchResultActivity results, int tab, int expected) {
        RecyclerView rows = list(results, tab);
        // expected is the size of the first result page, which may be under 15 for a narrow
        // keyword, so the wait follows the server's reply rather than a fixed count.
        await(() -> count(rows) == expected);
        idle();
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Returns whatever the tap started; the callers check its class and extra.
        return started(results);
    }

    @Test
    public void aBlankKeywordShowsTheToastAndOpensNothing() {
        // Whitespace-only input counts as blank: it shows the toast and starts nothing.
        SearchActivity search = search("   ");
        assertEquals("请输入相应的关键字", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(search).getNextStartedActivity());
    }

    @Test
    public void failedAnswersEndTheRefreshOfEveryResultTab() throws IOException {
        serverFails();
        SearchResultActivity results = follow(search("汤"), SearchResultActivity.class);
        for (int tab = 0; tab < 3; tab++) {
            // Each tab is selected and pulled while replies fail, and the refresh must end on all
            // three.
            pullToRefresh(list(results, tab));
        }
    }

    @Test
    public void aKeywordIsTrimmedAndItsResultsFillThreeTabsWhoseRowsOpenTheirDetails() throws IOException {
        SearchActivity search = search(" 汤 ");
        SearchResultActivity results = follow(search, SearchResultActivity.class);
        assertTrue(search.isFinishing());
        // Surrounding spaces are stripped before the keyword is passed under "keyword".
        assertEquals("汤", results.getIntent().getStringExtra("keyword"));
        TabLayout tabs = results.findViewById(R.id.tablayout);
        String[] titles = results.getResources().getStringArray(R.array.search_group);
        assertEquals(3, tabs.getTabCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText());
        }

        // Tab 0 holds food results, and its rows pass the id under "id".
        Intent eat = tapFirst(results, 0, answer(api().eatsearch("汤", 1, 15)).getData().size());
        assertEquals(answer(api().eatsearch("汤", 1, 15)).getData().get(0).getId(), eat.getIntExtra("id", 0));
        assertEquals(EatInfoActivity.class.getName(), eat.getComponent().getClassName());

        // Tab 1 holds recipe results, opened with "cookid".
        Intent cook = tapFirst(results, 1, answer(api().cooksearch("汤", 1, 15)).getData().size());
        assertEquals(answer(api().cooksearch("汤", 1, 15)).getData().get(0).getId(), cook.getIntExtra("cookid", 0));
        assertEquals(CookInfoActivity.class.getName(), cook.getComponent().getClassName());

        // Tab 2 holds news results, opened with "news".
        Intent news = tapFirst(results, 2, answer(api().newssearch("汤", 1, 15)).getData().size());
        assertEquals(answer(api().newssearch("汤", 1, 15)).getData().get(0).getId(), news.getIntExtra("news", 0));
        assertEquals(NewsInfoActivity.class.getName(), news.getComponent().getClassName());
    }
}
