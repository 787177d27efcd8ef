/*
 * Tests the random number tab through AppHost. open() starts the app on that tab and keeps the
 * RandomNumberFragment. fill() and generate() set every form field, toggling each checkbox only
 * when it differs from the wanted state, and generate() then presses start. Results are read both
 * from fragment.resultGroups, a list of groups of CountStatusVo whose progress holds each drawn
 * value, and from the text shown in the nested RecyclerViews. The tests cover drawing groups,
 * bounds and caps, refusals, copying to the clipboard, restoring the form on a new start and
 * folding one group.
 */
package cn.lordafen.counter.fragments.number;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import cn.lordafen.counter.AppHost;
import cn.lordafen.counter.R;
import cn.lordafen.counter.vo.CountStatusVo;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi") // a phone screen, as the runner shows the app
public class RandomNumberFragmentTest {

    /**
     * app and fragment are set by open() and read by every helper, so each test calls open()
     * first.
     */
    private AppHost app;
    private RandomNumberFragment fragment;

    /** Starts the app as Android does, agrees to the terms (first start) and taps the random tab. */
    private void open() {
        app = new AppHost(R.id.tab_random);
        // The fragment is found in the activity's support fragment manager. The next line requires
        // it to be resumed and visible so clicks reach a live form.
        fragment = AppHost.find(app.activity.getSupportFragmentManager(), RandomNumberFragment.class);
        assertTrue(fragment.isResumed() && fragment.getUserVisibleHint());
    }

    /** Fills the form: min, max, count, groups, repeats, decimals, places, order button. */
    private void fill(String min, String max, String count, String groups, boolean repeat,
            boolean decimals, String places, int orderId) {
        app.type(R.id.ed_random_min, min);
        app.type(R.id.ed_random_max, max);
        app.type(R.id.ed_random_num, count);
        app.type(R.id.et_random_group_num, groups);
        // A click toggles a checkbox, so it is clicked only when its state differs from the wanted
        // one; an unconditional click would flip a box that is already right.
        if (((android.widget.CheckBox) app.view(R.id.cb_random_repeat)).isChecked() != repeat) app.click(R.id.cb_random_repeat);
        if (((android.widget.CheckBox) app.view(R.id.cb_start_num_point)).isChecked() != decimals) app.click(R.id.cb_start_num_point);
        app.type(R.id.et_point_num, places);
        // rb_random_1 and rb_random_2 give ascending and descending order, as the second test
        // checks.
        app.click(orderId);
    }

    private void generate(String min, String max, String count, String groups, boolean repeat,
            boolean decimals, String places, int orderId) {
        fill(min, max, count, groups, repeat, decimals, places, orderId);
        app.click(R.id.btn_random_start);
    }

    /**
     * Returns one group's values in stored order, taken from each CountStatusVo's progress; a
     * group index out of range throws.
     */
    private List<Double> values(int group) {
        List<Double> values = new ArrayList<>();
        for (CountStatusVo vo : fragment.resultGroups.get(group)) {
            values.add(vo.getProgress());
        }
        return values;
    }

    /** The text of a number shown in the list of a group. */
    private String shown(int group, int index) {
        // findViewByPosition gives null for rows that are not laid out, so only groups and numbers
        // on screen can be read.
        View row = ((RecyclerView) app.view(R.id.random_recyclerView)).getLayoutManager().findViewByPosition(group);
        RecyclerView numbers = row.findViewById(R.id.recycler_view_random_num);
        return ((TextView) numbers.getLayoutManager().findViewByPosition(index)).getText().toString();
    }

    @Test
    public void startDrawsTheGroupsAndShowsThem() {
        open();
        app.type(R.id.et_random_group_num, "3");
        app.click(R.id.btn_random_start); // the default form: 1 to 99, 10 numbers, repeats, unordered

        assertEquals("数据已更新", ShadowToast.getTextOfLatestToast());
        assertEquals(3, fragment.resultGroups.size());
        // The outer list has one adapter item per group.
        assertEquals(3, ((RecyclerView) app.view(R.id.random_recyclerView)).getAdapter().getItemCount());
        View second = ((RecyclerView) app.view(R.id.random_recyclerView)).getLayoutManager().findViewByPosition(1);
        // Group labels count from 1, while positions count from 0.
        assertEquals("第2组", ((TextView) second.findViewById(R.id.tv_group_name)).getText().toString());
        assertEquals(10, values(1).size());
        // With decimals off, a value is shown as its whole number, so a drawn 42.0 appears as
        // "42".
        assertEquals(String.valueOf(values(0).get(0).intValue()), shown(0, 0));
    }

    @Test
    public void generationRulesBoundsNoRepeatsPlacesOrderAndCaps() {
        open();
        // counts and groups above 30 are cut to 30; without repeats a full range gives each value
        // once; ascending order
        generate("1", "30", "50", "45", false, false, "2", R.id.rb_random_1);
        // Start writes the capped value back into the form fields, not only into the draw.
        assertEquals("30", app.text(R.id.ed_random_num));
        assertEquals("30", app.text(R.id.et_random_group_num));
        assertEquals(30, fragment.resultGroups.size());
        // Index 29 is the last of the 30 groups. Drawing all of 1 to 30 without repeats in
        // ascending order puts i + 1 at position i, and delta 0 demands exact equality.
        for (int i = 0; i < 30; i++) assertEquals(i + 1, values(29).get(i), 0);

        // decimals: within bounds, distinct, the given places, descending, shown padded to the places
        generate("0", "1", "30", "1", false, true, "2", R.id.rb_random_2);
        List<Double> decimals = values(0);
        for (int i = 0; i < decimals.size(); i++) {
            double v = decimals.get(i);
            assertTrue(v >= 0 && v <= 1);
            // With two places, v * 100 must be a whole number within 1e-9; for example, 0.37 gives
            // 37.
            assertEquals(Math.round(v * 100), v * 100, 1e-9);
            // Requiring each value to be strictly below the previous one proves both descending
            // order and distinct values.
            if (i > 0) assertTrue(decimals.get(i - 1) > v);
        }
        // The text must be 0 or 1, a point, then exactly two digits, as in "0.50", so trailing
        // zeros are kept. The text itself is the failure message.
        assertTrue(shown(0, 0), shown(0, 0).matches("[01]\\.\\d\\d"));

        // many places: the steps pass a long, the values stay in the range
        generate("1", "3", "30", "1", true, true, "20", R.id.rb_random_3);
        // Each value is passed as the failure message, so a value out of range is printed.
        for (double v : values(0)) assertTrue(String.valueOf(v), v >= 1 && v <= 3);

        // decimals on with 0 places draws whole numbers
        generate("1", "9", "10", "1", true, true, "0", R.id.rb_random_3);
        // floor(v) == v means no fractional part was drawn.
        for (double v : values(0)) assertEquals(Math.floor(v), v, 0);
    }

    @Test
    public void emptyFieldsAndRangesTooSmallWithoutRepeatsAreRefused() {
        // fields and toasts are paired by index. Each round refills a valid form, then empties one
        // field, so the latest toast must name that field.
        int[] fields = {R.id.ed_random_min, R.id.ed_random_max, R.id.ed_random_num, R.id.et_point_num, R.id.et_random_group_num};
        String[] toasts = {"最小随机数不能为空", "最大随机数不能为空", "生成随机数数量不能为空", "生成小数点位数不能为空", "分组数不能为空"};
        open();
        for (int i = 0; i < fields.length; i++) {
            fill("1", "99", "10", "1", true, false, "2", R.id.rb_random_3);
            app.type(fields[i], "");
            app.click(R.id.btn_random_start);
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
        }
        // Without repeats, 1 to 4 holds only four whole values, fewer than the five asked for.
        generate("1", "4", "5", "1", false, false, "2", R.id.rb_random_3);
        assertTrue(ShadowToast.showedToast("取值范围不足取不重复的随机数"));
        // Clearing the recorded toasts keeps the next showedToast check from matching the previous
        // toast.
        ShadowToast.reset();
        // Even with one decimal place, the range 1 to 2 is refused for 11 distinct values.
        generate("1", "2", "11", "1", false, true, "1", R.id.rb_random_3);
        assertTrue(ShadowToast.showedToast("取值范围不足取不重复的随机数"));
        // No start in this test has succeeded so far, so the result list is still empty.
        assertTrue(fragment.resultGroups.isEmpty());

        // The same small range is accepted once repeats are allowed.
        generate("1", "4", "5", "1", true, false, "2", R.id.rb_random_3);
        assertEquals(5, values(0).size());
    }

    @Test
    public void copiesTheResultsAsTextFromTheToolbar() {
        open();
        // Each group draws both values of 1 to 2 without repeats, and ascending order fixes the
        // copied text.
        generate("1", "2", "2", "2", false, false, "2", R.id.rb_random_1);
        app.activity.findViewById(R.id.randomNumHeaderBtnLongCopy).performClick();

        ClipboardManager clipboard = (ClipboardManager) app.activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Each group becomes one line: its label, a full-width colon, then the values joined by
        // commas and a newline.
        assertEquals("第1组：1,2\n第2组：1,2\n", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void formAndItsCollapseAreRememberedAtANewStart() {
        open();
        generate("3", "40", "7", "2", false, true, "3", R.id.rb_random_2);
        // params is the live LayoutParams object, so changes made by the arrow click show through
        // this same reference.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) app.view(R.id.ll_icon_and_recyclerView).getLayoutParams();
        app.click(R.id.iv_ic_arrow);
        // A negative top margin is how the form is folded away.
        assertTrue(params.topMargin < 0);

        // Calling open() again builds a new AppHost and replaces app and fragment, which stands
        // for a new start.
        open();
        assertEquals("3", app.text(R.id.ed_random_min));
        assertEquals("40", app.text(R.id.ed_random_max));
        assertEquals("7", app.text(R.id.ed_random_num));
        assertEquals("2", app.text(R.id.et_random_group_num));
        assertEquals("3", app.text(R.id.et_point_num));
        assertFalse(fragment.cbRandomRepeat.isChecked());
        assertTrue(fragment.cbStartNumPoint.isChecked());
        assertEquals(R.id.rb_random_2, fragment.rgRandomOrder.getCheckedRadioButtonId());
        // The layout params are read again because the new start made a new view.
        params = (RelativeLayout.LayoutParams) app.view(R.id.ll_icon_and_recyclerView).getLayoutParams();
        assertTrue(params.topMargin < 0);
        app.click(R.id.iv_ic_arrow);
        // Unfolding sets the margin back to 0.
        assertEquals(0, params.topMargin);
    }

    @Test
    public void collapsesAndExpandsOneGroup() {
        open();
        generate("1", "99", "5", "2", true, false, "2", R.id.rb_random_3);
        RecyclerView groups = (RecyclerView) app.view(R.id.random_recyclerView);
        View first = groups.getLayoutManager().findViewByPosition(0);
        View second = groups.getLayoutManager().findViewByPosition(1);

        // Clicking a group's header folds only that group's number list, while the other group
        // stays open.
        first.findViewById(R.id.rl_random_group).performClick();
        // idle() lets the posted change run before visibility is read.
        AppHost.idle();
        assertEquals(View.GONE, first.findViewById(R.id.recycler_view_random_num).getVisibility());
        assertEquals(View.VISIBLE, second.findViewById(R.id.recycler_view_random_num).getVisibility());

        first.findViewById(R.id.rl_random_group).performClick();
        AppHost.idle();
        assertEquals(View.VISIBLE, first.findViewById(R.id.recycler_view_random_num).getVisibility());
    }
}
