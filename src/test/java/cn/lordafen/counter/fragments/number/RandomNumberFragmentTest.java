package cn.lordafen.counter.fragments.number;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.lordafen.counter.R;
import cn.lordafen.counter.vo.CountStatusVo;

@RunWith(RobolectricTestRunner.class)
public class RandomNumberFragmentTest {

    private FragmentActivity activity;
    private RandomNumberFragment fragment;

    /** Starts the tab as the app would show it (a new start reads the saved form). */
    private void open() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        fragment = new RandomNumberFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idle();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    private View view(int id) {
        return fragment.getView().findViewById(id);
    }

    private void type(int id, String text) {
        ((EditText) view(id)).setText(text);
    }

    private void click(int id) {
        view(id).performClick();
        idle();
    }

    /** min, max, count, groups, repeats, decimals, places, order radio id; then start. */
    private void generate(String min, String max, String count, String groups, boolean repeat,
            boolean decimals, String places, int orderId) {
        type(R.id.ed_random_min, min);
        type(R.id.ed_random_max, max);
        type(R.id.ed_random_num, count);
        type(R.id.et_random_group_num, groups);
        fragment.cbRandomRepeat.setChecked(repeat);
        fragment.cbStartNumPoint.setChecked(decimals);
        type(R.id.et_point_num, places);
        fragment.rgRandomOrder.check(orderId);
        click(R.id.btn_random_start);
    }

    private List<Double> values(int group) {
        List<Double> values = new ArrayList<>();
        for (CountStatusVo vo : fragment.resultGroups.get(group)) {
            values.add(vo.getProgress());
        }
        return values;
    }

    @Test
    public void generatesGroupsThatObeyTheForm() {
        open();
        generate("5", "20", "6", "3", false, false, "2", R.id.rb_random_1);

        assertEquals(3, fragment.resultGroups.size());
        for (int g = 0; g < 3; g++) {
            List<Double> values = values(g);
            assertEquals(6, values.size());
            assertEquals(6, new HashSet<>(values).size());
            for (int i = 0; i < values.size(); i++) {
                double v = values.get(i);
                assertTrue(v >= 5 && v <= 20 && v == Math.floor(v));
                if (i > 0) assertTrue(values.get(i - 1) < v);
            }
        }
        RecyclerView groups = (RecyclerView) view(R.id.random_recyclerView);
        assertEquals(3, groups.getAdapter().getItemCount());
        View firstRow = groups.getLayoutManager().findViewByPosition(0);
        assertEquals("第1组", ((TextView) firstRow.findViewById(R.id.tv_group_name)).getText().toString());
        RecyclerView numbers = firstRow.findViewById(R.id.recycler_view_random_num);
        assertEquals(String.valueOf(values(0).get(0).intValue()),
                ((TextView) numbers.getLayoutManager().findViewByPosition(0)).getText().toString());
    }

    @Test
    public void eachEmptyFieldIsRefusedWithItsToast() {
        int[] fields = {R.id.ed_random_min, R.id.ed_random_max, R.id.ed_random_num, R.id.et_point_num, R.id.et_random_group_num};
        String[] toasts = {"最小随机数不能为空", "最大随机数不能为空", "生成随机数数量不能为空", "生成小数点位数不能为空", "分组数不能为空"};
        open();
        for (int i = 0; i < fields.length; i++) {
            generate("1", "99", "10", "1", true, false, "2", R.id.rb_random_3);
            type(fields[i], "");
            fragment.resultGroups.clear();
            click(R.id.btn_random_start);
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            assertTrue(fragment.resultGroups.isEmpty());
        }
    }

    @Test
    public void rangeTooSmallForValuesWithoutRepeatsIsRefused() {
        open();
        generate("1", "4", "5", "1", false, false, "2", R.id.rb_random_3);
        assertTrue(ShadowToast.showedToast("取值范围不足取不重复的随机数"));
        assertTrue(fragment.resultGroups.isEmpty());

        ShadowToast.reset();
        generate("1", "2", "11", "1", false, true, "1", R.id.rb_random_3);
        assertTrue(ShadowToast.showedToast("取值范围不足取不重复的随机数"));
        assertTrue(fragment.resultGroups.isEmpty());

        generate("1", "4", "5", "1", true, false, "2", R.id.rb_random_3);
        assertEquals(5, values(0).size());
    }

    @Test
    public void countsAndGroupsAboveThirtyAreCapped() {
        open();
        generate("1", "99", "50", "45", true, false, "2", R.id.rb_random_3);
        assertEquals("30", ((EditText) view(R.id.ed_random_num)).getText().toString());
        assertEquals("30", ((EditText) view(R.id.et_random_group_num)).getText().toString());
        assertEquals(30, fragment.resultGroups.size());
        assertEquals(30, values(29).size());
    }

    @Test
    public void formIsRememberedWhenComingBackAndAtANewStart() {
        open();
        generate("3", "40", "7", "2", false, true, "3", R.id.rb_random_2);

        // leave (another screen pushed over) and come back
        fragment.start(new Fragment());
        idle();
        assertTrue(fragment.isHidden());
        fragment.popFragment();
        idle();
        assertFalse(fragment.isHidden());
        assertEquals("40", ((EditText) view(R.id.ed_random_max)).getText().toString());
        assertEquals(2, fragment.resultGroups.size());

        open();
        assertEquals("3", ((EditText) view(R.id.ed_random_min)).getText().toString());
        assertEquals("40", ((EditText) view(R.id.ed_random_max)).getText().toString());
        assertEquals("7", ((EditText) view(R.id.ed_random_num)).getText().toString());
        assertEquals("2", ((EditText) view(R.id.et_random_group_num)).getText().toString());
        assertEquals("3", ((EditText) view(R.id.et_point_num)).getText().toString());
        assertFalse(fragment.cbRandomRepeat.isChecked());
        assertTrue(fragment.cbStartNumPoint.isChecked());
        assertEquals(R.id.rb_random_2, fragment.rgRandomOrder.getCheckedRadioButtonId());
    }

    @Test
    public void copiesTheResultsAsTextFromTheToolbar() {
        open();
        generate("1", "2", "2", "2", false, false, "2", R.id.rb_random_1);
        Toolbar toolbar = (Toolbar) view(R.id.toolBar);
        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.randomNumHeaderBtnLongCopy, 0));

        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("第1组：1,2\n第2组：1,2\n", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void collapsesAndExpandsTheForm() {
        open();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view(R.id.ll_icon_and_recyclerView).getLayoutParams();
        click(R.id.iv_ic_arrow);
        int collapsed = params.topMargin;
        assertTrue(collapsed < 0);

        open(); // a new start keeps it collapsed
        params = (RelativeLayout.LayoutParams) view(R.id.ll_icon_and_recyclerView).getLayoutParams();
        assertTrue(params.topMargin < 0);
        click(R.id.iv_ic_arrow);
        assertEquals(0, params.topMargin);
    }

    @Test
    public void collapsesAndExpandsOneGroup() {
        open();
        generate("1", "99", "5", "2", true, false, "2", R.id.rb_random_3);
        RecyclerView groups = (RecyclerView) view(R.id.random_recyclerView);
        View first = groups.getLayoutManager().findViewByPosition(0);
        View second = groups.getLayoutManager().findViewByPosition(1);

        first.findViewById(R.id.rl_random_group).performClick();
        idle();
        assertEquals(View.GONE, first.findViewById(R.id.recycler_view_random_num).getVisibility());
        assertEquals(View.VISIBLE, second.findViewById(R.id.recycler_view_random_num).getVisibility());

        first.findViewById(R.id.rl_random_group).performClick();
        idle();
        assertEquals(View.VISIBLE, first.findViewById(R.id.recycler_view_random_num).getVisibility());
    }

    @Test
    public void generationRulesBoundsNoRepeatsPlacesAndOrder() {
        open();
        // without repeats a full range gives each value once
        generate("1", "30", "30", "1", false, false, "2", R.id.rb_random_3);
        List<Double> all = values(0);
        java.util.Collections.sort(all);
        for (int i = 0; i < 30; i++) assertEquals(i + 1, all.get(i), 0);

        // decimals: within bounds, the given places, descending, shown padded to the places
        generate("0", "1", "30", "1", false, true, "2", R.id.rb_random_2);
        List<Double> decimals = values(0);
        assertEquals(30, new HashSet<>(decimals).size());
        for (int i = 0; i < decimals.size(); i++) {
            double v = decimals.get(i);
            assertTrue(v >= 0 && v <= 1);
            assertEquals(Math.round(v * 100), v * 100, 1e-9);
            if (i > 0) assertTrue(decimals.get(i - 1) > v);
        }
        View firstRow = ((RecyclerView) view(R.id.random_recyclerView)).getLayoutManager().findViewByPosition(0);
        RecyclerView numbers = firstRow.findViewById(R.id.recycler_view_random_num);
        String shown = ((TextView) numbers.getLayoutManager().findViewByPosition(0)).getText().toString();
        assertTrue(shown, shown.matches("[01]\\.\\d\\d"));

        // decimals on with 0 places draws whole numbers
        generate("1", "9", "10", "1", true, true, "0", R.id.rb_random_1);
        for (double v : values(0)) assertEquals(Math.floor(v), v, 0);
    }
}
