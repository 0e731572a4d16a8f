/*
 * Robolectric tests for the recipe area: the cookbook tab inside the main screen, the recipe
 * detail screen opened with a "cookid" extra, and the list adapter used on its own. Expected
 * values come from replies fetched through api(), so each assertion compares what a screen renders
 * with the same data it was given. The failure tests put the server into a down or failing mode
 * before the screen opens, so that step must come first.
 */
package com.alnotra.ymjj;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alnotra.ymjj.adapter.CookListAdapter;
import com.alnotra.ymjj.model.CookBaseModal;
import com.alnotra.ymjj.model.CookModal;
import com.alnotra.ymjj.ui.activity.CookInfoActivity;
import com.alnotra.ymjj.ui.activity.MainActivity;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class CookTest extends AppTest {

    /**
     * Builds the Intent that CookInfoActivity reads. The recipe id goes under "cookid", the same
     * key the list and carousel taps are checked against.
     */
    private CookInfoActivity openDetail(int id) {
        return open(CookInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CookInfoActivity.class).putExtra("cookid", id));
    }

    /**
     * The cast is unchecked, so an id that names a non-TextView fails with ClassCastException
     * rather than an assertion message.
     */
    private static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void cookbookTabPagesEachStagesRecipesAndATapOpensOnlyThatTabsRecipe() throws IOException {
        // The first ready-stage page of 15 is fetched before the screen opens, so the tapped row's
        // id can be checked against it.
        List<CookBaseModal> ready = answer(api().cooklist(YmjjApplication.COOK_READY, 1, 15)).getData();
        MainActivity main = open(MainActivity.class);
        showTab(main, 2);
        TabLayout tabs = main.findViewById(R.id.tablayout);
        String[] stages = main.getResources().getStringArray(R.array.cook_group);
        // Five tabs are expected, and the loop then matches each title to cook_group in order.
        assertEquals(5, tabs.getTabCount());
        for (int i = 0; i < stages.length; i++) {
            assertEquals(stages[i], tabs.getTabAt(i).getText());
        }
        RecyclerView rows = tabList(main, "食谱", 0);
        // 15 is the page size passed to cooklist. The idle lets the list lay out, so
        // findViewHolderForAdapterPosition(0) has a bound holder to click.
        await(() -> count(rows) == 15);
        idle();

        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(ready.get(0).getId(), started(main, CookInfoActivity.class).getIntExtra("cookid", 0));
        // One tap must start exactly one activity. The message names the case where a neighbouring
        // tab's list also reacts to the same click.
        assertNull("the next tab's list opens nothing", shadowOf(main).getNextStartedActivity());

        scrollToEnd(rows);
        // Reaching the bottom loads page 2, so the count grows from 15 to 30.
        await(() -> count(rows) == 30);
    }

    @Test
    public void recipeDetailShowsTitleEffectTagsMaterialsAndSteps() throws IOException {
        CookModal cook = answer(api().cookinfo(2001));
        CookInfoActivity detail = openDetail(2001);
        View screen = detail.findViewById(R.id.view_layout);
        await(() -> screen.getVisibility() == View.VISIBLE);
        assertEquals(cook.getTitle(), detail.getSupportActionBar().getTitle());
        assertEquals(cook.getTitle(), text(screen, R.id.cook_title));
        assertEquals(cook.getEffect(), text(screen, R.id.effect));
        assertEquals(cook.getM_material(), text(screen, R.id.m_material));
        assertEquals(cook.getA_material(), text(screen, R.id.a_material));
        // progress holds HTML, so the expected text is its rendered plain form rather than the raw
        // markup.
        assertEquals(Html.fromHtml(cook.getProgress()).toString(), text(screen, R.id.steps));
        ViewGroup tags = screen.findViewById(R.id.tags);
        String[] shown = new String[tags.getChildCount()];
        for (int i = 0; i < shown.length; i++) {
            shown[i] = ((TextView) tags.getChildAt(i)).getText().toString();
        }
        // Each entry of getTagArray is expected as one TextView child, in the same order.
        assertArrayEquals(cook.getTagArray(), shown);
    }

    @Test
    public void aFailedRecipeLoadShowsTheToastAndReload() throws IOException {
        serverDown();
        assertShowsReload(openDetail(2001));
        // The toast is reset between the two runs, so the second wait cannot pass on the toast
        // left by the first.
        ShadowToast.reset();
        serverFails();
        assertShowsReload(openDetail(2001));
    }

    private static void assertShowsReload(CookInfoActivity detail) {
        // The toast must match "加载失败!" exactly, punctuation included. The content view must then
        // give way to the reload view.
        await(() -> "加载失败!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.reload).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.view_layout).getVisibility());
    }

    @Test
    public void leavingTheRecipeBeforeItArrivesShowsNoFailure() throws Exception {
        // The last argument is the request path for recipe 2001. The assertion below requires that
        // no toast at all was shown.
        leaveBeforeTheAnswer(CookInfoActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                CookInfoActivity.class).putExtra("cookid", 2001), "/2001");
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedAnswersEndTheRefreshOfEveryCookbookTab() throws IOException {
        serverFails();
        // 2 is the cookbook's index in the main tab host, and "食谱" is its tag.
        pullEveryPage(open(MainActivity.class), 2, "食谱");
    }

    @Test
    public void aRecycledRecipeRowShowsOnlyItsOwnTags() {
        Gson gson = new Gson();
        // The second recipe's JSON has no tags field, so only the first has tags to show.
        List<CookBaseModal> recipes = Arrays.asList(gson.fromJson("{title: 'a', tags: 'x,y'}", CookBaseModal.class),
                gson.fromJson("{title: 'b'}", CookBaseModal.class));
        CookListAdapter adapter = new CookListAdapter(RuntimeEnvironment.getApplication(), recipes, "early");
        // One holder is created and then bound twice, as recycling would do. The FrameLayout
        // serves only as the parent.
        CookListAdapter.CookListViewHolder row =
                adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.onBindViewHolder(row, 0);
        ViewGroup tags = row.itemView.findViewById(R.id.tag_layout);
        assertEquals(2, tags.getChildCount());
        adapter.onBindViewHolder(row, 1);
        // Binding the tagless recipe into the same holder must remove both children left from
        // "x,y".
        assertEquals(0, tags.getChildCount());
    }
}
