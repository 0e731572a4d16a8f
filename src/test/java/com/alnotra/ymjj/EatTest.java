/*
 * Robolectric tests for the food area: the can-eat tab with its twelve-category grid, the
 * standalone eat screen, the per-category list that pages 15 items at a time, and the detail
 * screen for one food. Expected ids are gathered from the server's pages up front, so rows can be
 * compared by order and count. Failure cases make the server fail or go down, then check that
 * spinners stop, rows are kept and the reload view replaces the content.
 */
package com.alnotra.ymjj;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnotra.ymjj.event.EatCategoryClickEvent;
import com.alnotra.ymjj.model.EatEnum;
import com.alnotra.ymjj.model.EatInfoModal;
import com.alnotra.ymjj.model.HomeEatModal;
import com.alnotra.ymjj.ui.activity.EatActivity;
import com.alnotra.ymjj.ui.activity.EatInfoActivity;
import com.alnotra.ymjj.ui.activity.EatListActivity;
import com.alnotra.ymjj.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class EatTest extends AppTest {

    /**
     * Food 1001 is passed under "id", the key that EatInfoActivity launches are checked against.
     */
    private EatInfoActivity openDetail() {
        return open(EatInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EatInfoActivity.class).putExtra("id", 1001));
    }

    /**
     * Passes category 8, "坚果", as a Parcelable EatCategoryClickEvent under "eatcategory". This is
     * the same category the first grid cell sends.
     */
    private EatListActivity openList() {
        return open(EatListActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                EatListActivity.class).putExtra("eatcategory", new EatCategoryClickEvent(8, "坚果")));
    }

    /**
     * Reduces the items to their ids, so lists are compared by id and order rather than by object
     * equality.
     */
    private static List<Integer> ids(List<HomeEatModal> items) {
        List<Integer> ids = new ArrayList<>();
        for (HomeEatModal item : items) {
            ids.add(item.getId());
        }
        return ids;
    }

    @Test
    public void canEatTabShowsTheTwelveCategoriesAndTheTips() throws IOException {
        EatInfoModal recommended = answer(api().eatrecommond());
        MainActivity main = open(MainActivity.class);
        showTab(main, 1);
        TextView tips = main.findViewById(R.id.tips);
        // The recommended-food reply supplies the text that the tips view must show.
        await(() -> recommended.getGravidadesc().equals(tips.getText().toString()));
        GridView grid = main.findViewById(R.id.eat_grid);
        // One grid cell per local category. Cell 0 must send id 8 with the first main_array title.
        assertEquals(12, grid.getChildCount());

        grid.getChildAt(0).performClick();
        EatCategoryClickEvent category = started(main, EatListActivity.class).getParcelableExtra("eatcategory");
        assertEquals(8, category.getId());
        assertEquals(main.getResources().getStringArray(R.array.main_array)[0], category.getTitle());
    }

    @Test
    public void eatScreenGridOpensTheCategoryList() {
        EatActivity eat = open(EatActivity.class);
        GridView grid = eat.findViewById(R.id.eat_grid);
        assertEquals(12, grid.getChildCount());
        grid.getChildAt(11).performClick();
        EatListActivity list = follow(eat, EatListActivity.class);
        assertEquals(eat.getResources().getStringArray(R.array.main_array)[11],
                list.getSupportActionBar().getTitle());
    }

    @Test
    public void eatListPagesUntilAShortPageAndRefreshStartsAgain() throws IOException {
        List<HomeEatModal> all = new ArrayList<>();
        // Three pages of 15 are requested. The list later stops at 35 rows, so the third page
        // holds only 5.
        for (int page = 1; page <= 3; page++) {
            all.addAll(answer(api().eatcategorylist(8, page, 15)).getData());
        }
        EatListActivity list = openList();
        RecyclerView rows = list.findViewById(R.id.recycle_view);
        await(() -> count(rows) == 15);
        idle();
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(all.get(0).getId(), started(list, EatInfoActivity.class).getIntExtra("id", 0));
        scrollToEnd(rows);
        await(() -> count(rows) == 30);
        // A load started from the bottom must still stop the SwipeRefreshLayout that wraps the
        // list.
        assertFalse("a bottom load ends its spinner", ((SwipeRefreshLayout) rows.getParent()).isRefreshing());
        scrollToEnd(rows);
        await(() -> count(rows) == 35);
        // The activity's own item list is read by reflection. The same reference is compared again
        // after the refresh, which works only if the activity clears and refills this list rather
        // than replacing it.
        List<HomeEatModal> shown = ReflectionHelpers.getField(list, "itemList");
        assertEquals(ids(all), ids(shown));

        scrollToEnd(rows);
        // A short page ends paging: the next bottom scroll shows "没有更多数据了" and adds no rows, so
        // the count stays at 35.
        await(() -> shows(list, "没有更多数据了"));
        idle();
        assertEquals(35, count(rows));

        // A pull restarts from page 1, so the list drops to 15 rows, and the next bottom scroll
        // loads page 2 again.
        pullToRefresh(rows);
        assertEquals(15, count(rows));
        scrollToEnd(rows);
        await(() -> count(rows) == 30);
        assertEquals(ids(all.subList(0, 30)), ids(shown));
    }

    @Test
    public void aFailedEatListLoadEndsTheSpinnerAndLaterLoadsGoOn() throws IOException {
        EatListActivity list = openList();
        RecyclerView rows = list.findViewById(R.id.recycle_view);
        await(() -> count(rows) == 15);
        // While replies fail, a bottom scroll must stop the spinner and keep the 15 rows already
        // shown.
        serverFails();
        scrollToEnd(rows);
        await(() -> !((SwipeRefreshLayout) rows.getParent()).isRefreshing());
        assertEquals(15, count(rows));

        serverBack();
        // Scrolling to the top first makes the next scroll a fresh arrival at the bottom, which
        // can trigger the load again.
        rows.scrollToPosition(0);
        idle();
        scrollToEnd(rows);
        await(() -> count(rows) == 30);
    }

    @Test
    public void eatDetailShowsTheFourStagesWithTheirVerdicts() throws IOException {
        EatInfoModal info = answer(api().eatinfo(1001));
        EatInfoActivity detail = openDetail();
        LinearLayout rows = detail.findViewById(R.id.eat_items);
        // The detail builds one row per stage, four in all, in the order of the four getters
        // below.
        await(() -> rows.getChildCount() == 4);
        assertEquals(info.getGravidatitle(), detail.getSupportActionBar().getTitle());
        String[] titles = {info.getBabytitle(), info.getGravidatitle(), info.getPuerperatitle(), info.getLactationtitle()};
        int[] stages = {info.getBabystage(), info.getGravidastage(), info.getPuerperastage(), info.getLactationstage()};
        for (int i = 0; i < 4; i++) {
            View row = rows.getChildAt(i);
            assertEquals(titles[i], ((TextView) row.findViewById(R.id.eat_detail_item_title)).getText().toString());
            // Each stage number maps through EatEnum.Eat.valueOf to a string resource. For
            // example, stage 2 gives danger_eat_label, as RulesTest checks.
            assertEquals(detail.getString(EatEnum.Eat.valueOf(stages[i]).getTitle()),
                    ((TextView) row.findViewById(R.id.eat_detail_item_can)).getText().toString());
        }
        assertEquals(View.VISIBLE, detail.findViewById(R.id.view_layout).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.reload).getVisibility());
    }

    @Test
    public void aFailedEatDetailLoadShowsReload() throws IOException {
        serverDown();
        assertShowsReload(openDetail());
        serverFails();
        assertShowsReload(openDetail());
    }

    private static void assertShowsReload(EatInfoActivity detail) {
        // No toast is checked for this screen: the reload view appearing is the signal, and the
        // loading view must be gone as well.
        await(() -> detail.findViewById(R.id.reload).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, detail.findViewById(R.id.view_layout).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.loading).getVisibility());
    }

    @Test
    public void leavingTheEatDetailBeforeItArrives() throws Exception {
        // "/1001" is the request path for food 1001.
        leaveBeforeTheAnswer(EatInfoActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                EatInfoActivity.class).putExtra("id", 1001), "/1001");
    }
}
