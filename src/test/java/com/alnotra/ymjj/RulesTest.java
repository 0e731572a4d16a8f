/*
 * Checks two fixed lookup tables. The first is EatEnum.Eat's mapping from verdict ids 1 to 3 to
 * constants, labels and icons, with null for any other id. The second is the twelve local eat
 * categories, whose ids, names and drawables must stay aligned by position.
 */
package com.alnotra.ymjj;

import com.alnotra.ymjj.model.EatCategoryModal;
import com.alnotra.ymjj.model.EatEnum;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class RulesTest extends AppTest {

    @Test
    public void verdictIdsGiveTheirWordAndIconAndOtherIdsNone() {
        assertEquals(EatEnum.Eat.CAN_EAT, EatEnum.Eat.valueOf(1));
        assertEquals(EatEnum.Eat.DANGER_EAT, EatEnum.Eat.valueOf(2));
        assertEquals(EatEnum.Eat.NO_EAT, EatEnum.Eat.valueOf(3));
        assertEquals(R.string.danger_eat_label, EatEnum.Eat.valueOf(2).getTitle());
        assertEquals(R.drawable.eat_no, EatEnum.Eat.valueOf(3).getDrawid());
        // 4 is outside the known ids and gives null rather than throwing.
        assertNull(EatEnum.Eat.valueOf(4));
    }

    @Test
    public void theTwelveLocalCategoriesKeepTheirIdsNamesAndPicturesInStep() {
        int[] ids = {8, 6, 10, 5, 4, 9, 3, 1, 2, 7, 11, 12};
        String[] names = {"坚果", "蛋奶", "调味品", "水果", "蔬菜", "饮品", "水产", "主食", "肉类", "豆制品", "零食", "药材补品"};
        List<EatCategoryModal> categories = YmjjApplication.getLocalEatCategory();
        assertEquals(12, categories.size());
        for (int i = 0; i < 12; i++) {
            assertEquals(ids[i], categories.get(i).getId());
            assertEquals(names[i], categories.get(i).getTitle());
            // Position i pairs with drawable "eat_" + (i + 1). For example, the first category, id
            // 8 "坚果", uses eat_1, and the last, id 12, uses eat_12.
            assertEquals("eat_" + (i + 1), YmjjApplication.getAppContext().getResources()
                    .getResourceEntryName(categories.get(i).getResid()));
        }
    }
}
