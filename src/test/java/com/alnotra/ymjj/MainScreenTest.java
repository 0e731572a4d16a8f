/*
 * Robolectric tests for the main screen: the tab host and toolbar title, the home fragment filled
 * from the homedata reply with its self-turning carousel and shortcut tiles, failure feedback, and
 * leaving before the reply arrives. Each tap is checked by the activity class it starts and, where
 * it passes an id, by the extra key and value. These checks fix the intent contract between home
 * and the detail screens.
 */
package com.alnotra.ymjj;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.alnotra.ymjj.model.HomeModal;
import com.alnotra.ymjj.model.NewsBaseModal;
import com.alnotra.ymjj.ui.activity.CookInfoActivity;
import com.alnotra.ymjj.ui.activity.DoActivity;
import com.alnotra.ymjj.ui.activity.EatActivity;
import com.alnotra.ymjj.ui.activity.EatInfoActivity;
import com.alnotra.ymjj.ui.activity.MainActivity;
import com.alnotra.ymjj.ui.activity.NewsInfoActivity;
import com.alnotra.ymjj.ui.activity.SearchActivity;
import com.alnotra.ymjj.ui.activity.UseActivity;
import com.alnotra.ymjj.ui.activity.WearActivity;
import com.alnotra.ymjj.ui.fragment.CookbookFragment;
import com.alnotra.ymjj.ui.fragment.HomeFragment;
import com.alnotra.ymjj.ui.widget.autoplay.NetWorkImageIndicatorView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainScreenTest extends AppTest {

    @Test
    public void tabsTitleTheToolbarAndTheSearchActionOpensSearch() {
        MainActivity main = open(MainActivity.class);
        FragmentTabHost tabs = main.findViewById(android.R.id.tabhost);
        TextView title = main.findViewById(R.id.title);
        // The first tab's tag is "首页" and its fragment is HomeFragment; while it is current, the
        // toolbar shows the app name.
        assertEquals("首页", tabs.getCurrentTabTag());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("首页") instanceof HomeFragment);
        assertEquals(main.getString(R.string.app_name), title.getText().toString());

        tabs.setCurrentTab(2);
        // The idle lets the tab switch commit its fragment before the title and the fragment are
        // checked.
        idle();
        assertEquals("食谱", title.getText().toString());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("食谱") instanceof CookbookFragment);
        tabs.setCurrentTab(0);
        // There is no idle before this check, so the title must change back as soon as the tab
        // does.
        assertEquals(main.getString(R.string.app_name), title.getText().toString());

        // The search menu action must start SearchActivity.
        shadowOf(main).clickMenuItem(R.id.action_search);
        follow(main, SearchActivity.class);
    }

    @Test
    public void homeFillsFromTheServerAndOpensItsScreens() throws IOException {
        HomeModal home = answer(api().homedata());
        MainActivity main = open(MainActivity.class);
        TextView eatTitle = main.findViewById(R.id.eat_title);
        // eat_title starts empty, so a nonzero length shows the home reply has been bound.
        await(() -> eatTitle.length() > 0);
        assertEquals(home.getClick().getCaneat().getTitle(), eatTitle.getText().toString());
        // The do title is shown with one leading space, so the expected text adds it.
        assertEquals(" " + home.getClick().getCando().getTitle(),
                ((TextView) main.findViewById(R.id.do_title)).getText().toString());
        // health_t_title shows the news entry at index 2, while the s_layout tap below opens the
        // entry at index 1.
        assertEquals(home.getNews().get(2).getTitle(),
                ((TextView) main.findViewById(R.id.health_t_title)).getText().toString());

        NetWorkImageIndicatorView carousel = main.findViewById(R.id.auto_play);
        assertTrue(carousel.isShow);
        assertEquals(home.getFood().size(), carousel.getTotalCount());
        // Advancing the main looper by three seconds must move the carousel from index 0 to 1 with
        // no input.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("the carousel turns by itself", 1, carousel.getCurrentIndex());
        ViewPager pages = (ViewPager) carousel.getChildAt(0);
        // Each page child is matched by the NewsBaseModal stored as its tag under
        // R.string.app_name. This way the click reaches the first food's page whatever its child
        // position.
        for (int i = 0; i < pages.getChildCount(); i++) {
            NewsBaseModal page = (NewsBaseModal) pages.getChildAt(i).getTag(R.string.app_name);
            if (page.getId() == home.getFood().get(0).getId()) {
                pages.getChildAt(i).performClick();
            }
        }
        // Carousel entries open recipes, so their ids are passed under "cookid".
        assertEquals(home.getFood().get(0).getId(),
                started(main, CookInfoActivity.class).getIntExtra("cookid", 0));

        main.findViewById(R.id.eat_list_box).performClick();
        assertEquals(home.getClick().getCaneat().getId(),
                started(main, EatInfoActivity.class).getIntExtra("id", 0));
        main.findViewById(R.id.s_layout).performClick();
        assertEquals(home.getNews().get(1).getId(),
                started(main, NewsInfoActivity.class).getIntExtra("news", 0));
        // The four category tiles start their screens without id extras, so only the class is
        // checked.
        main.findViewById(R.id.can_eat_layout).performClick();
        started(main, EatActivity.class);
        main.findViewById(R.id.can_do_layout).performClick();
        started(main, DoActivity.class);
        main.findViewById(R.id.can_use_layout).performClick();
        started(main, UseActivity.class);
        main.findViewById(R.id.can_wear_layout).performClick();
        started(main, WearActivity.class);
    }

    @Test
    public void aFailedHomeLoadShowsTheSnackbar() throws Exception {
        serverDown();
        MainActivity main = open(MainActivity.class);
        // A down server and failing replies must both show the "加载失败" text.
        await(() -> shows(main, "加载失败"));

        serverFails();
        MainActivity failed = open(MainActivity.class);
        await(() -> shows(failed, "加载失败"));
        showTab(failed, 1);
        awaitAnswered("eat_recommond");
        // Once the failing eat_recommond reply has been handled, tips must stay empty.
        assertEquals("", ((TextView) failed.findViewById(R.id.tips)).getText().toString());
    }

    @Test
    public void leavingTheMainScreenBeforeHomeArrives() throws Exception {
        // "/homedata" is the home request that the screen is left before.
        leaveBeforeTheAnswer(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class), "/homedata");
    }
}
