/*
 * Robolectric tests for the health-article area: the health tab's five stage pages in the main
 * screen, the article screen opened with a "news" id extra, and the feedback when an article fails
 * to load. The first page is fetched with the same API call and page size 15, so the row count and
 * the tapped id can be compared with the server's data.
 */
package com.alnotra.ymjj;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.TextView;

import com.alnotra.ymjj.model.NewsModal;
import com.alnotra.ymjj.ui.activity.MainActivity;
import com.alnotra.ymjj.ui.activity.NewsInfoActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HealthTest extends AppTest {

    @Test
    public void healthTabPagesEachStagesArticlesAndATapOpensOnlyThatTabsArticle() throws IOException {
        List<NewsModal> ready = answer(api().newslist(YmjjApplication.HEALTH_READY, 1, 15)).getData();
        MainActivity main = open(MainActivity.class);
        showTab(main, 3);
        ViewPager pager = main.findViewById(R.id.view_pager);
        String[] stages = main.getResources().getStringArray(R.array.health_group);
        // Here the five stage titles are read from the ViewPager adapter rather than from
        // TabLayout tabs.
        assertEquals(5, pager.getAdapter().getCount());
        for (int i = 0; i < stages.length; i++) {
            assertEquals(stages[i], pager.getAdapter().getPageTitle(i));
        }
        RecyclerView rows = tabList(main, "健康", 0);
        await(() -> count(rows) == 15);
        idle();

        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Articles are opened with the id under "news", the key the home screen's taps use too.
        assertEquals(ready.get(0).getId(), started(main, NewsInfoActivity.class).getIntExtra("news", 0));
        assertNull("the next tab's list opens nothing", shadowOf(main).getNextStartedActivity());

        scrollToEnd(rows);
        // Page 2 appends 15 more rows.
        await(() -> count(rows) == 30);
    }

    @Test
    public void failedAnswersEndTheRefreshOfEveryHealthTab() throws IOException {
        serverFails();
        // 3 is the health tab's index in the main tab host, and "健康" is its tag.
        pullEveryPage(open(MainActivity.class), 3, "健康");
    }

    @Test
    public void aFailedArticleLoadShowsTheToast() throws IOException {
        serverFails();
        open(NewsInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewsInfoActivity.class).putExtra("news", 3001));
        // Only the toast is checked here; no reload view is asserted for articles.
        await(() -> "加载失败!".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void articleShowsItsTitleCountsAndBody() throws IOException {
        NewsModal news = answer(api().newsinfo(3001));
        NewsInfoActivity article = open(NewsInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewsInfoActivity.class).putExtra("news", 3001));
        TextView title = article.findViewById(R.id.news_title);
        // The title starts empty, so a nonzero length shows the reply has been bound.
        await(() -> title.length() > 0);
        assertEquals(news.getTitle(), title.getText().toString());
        assertEquals(news.getTitle(), article.getSupportActionBar().getTitle());
        // Counts carry suffixes: for example, showtimes 12 renders as "12次点击", and storenum 3 as
        // "3次收藏".
        assertEquals(news.getShowtimes() + "次点击", ((TextView) article.findViewById(R.id.click)).getText().toString());
        assertEquals(news.getStorenum() + "次收藏", ((TextView) article.findViewById(R.id.store)).getText().toString());
        WebView body = article.findViewById(R.id.news_content);
        // The body is loaded into the WebView as data with a base URL. The check only requires
        // that the loaded markup contains the content, so wrapping around it is allowed.
        assertTrue(shadowOf(body).getLastLoadDataWithBaseURL().data.contains(news.getContent()));
    }
}
