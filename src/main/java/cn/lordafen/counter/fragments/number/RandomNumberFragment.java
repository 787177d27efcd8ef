/*
 * Generates groups of random numbers from a range the user types in and shows them in a list below
 * a collapsible settings header. The start button reads and clamps the inputs, checks that the
 * range holds enough distinct values when repeats are off, then refills resultGroups with one list
 * per group from getGroupsResultNumList and tells the adapter to redraw. Settings live in the
 * private "SP" preferences file: restorePreferences fills the views from it in onCreateView, while
 * the checkbox, radio, arrow and start listeners write it back. The toolbar copy item turns
 * resultGroups into text through buildResultText.
 */
package cn.lordafen.counter.fragments.number;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import text.StringUtils;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import toast.ToastUtils;
import cn.lordafen.counter.R;
import cn.lordafen.counter.adapter.RandomGroupAdapter;
import cn.lordafen.counter.vo.CountStatusVo;
import clipboard.ClipboardUtils;
import random.RandomDecimals;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Set;

import base.BaseFragment;

public class RandomNumberFragment extends BaseFragment implements Toolbar.OnMenuItemClickListener {
    /**
     * Boxed defaults passed to SharedPreferences.getBoolean for keys that have not been stored
     * yet.
     */
    private static final Boolean booleanTrue = true, booleanFalse = false;
    @BindView(R.id.ll_icon_and_recyclerView)
    LinearLayout llIconAndRecyclerView;
    @BindView(R.id.iv_ic_arrow)
    ImageView ivIcArrow;
    @BindView(R.id.ll_random_num_header)
    LinearLayout llRandomNumHeader;
    @BindView(R.id.rv_1)
    RelativeLayout rlRandomRange;
    @BindView(R.id.ll_ed_num_point)
    LinearLayout llEdNumPoint;
    @BindView(R.id.btn_random_start)
    Button btnRandomStart;
    @BindView(R.id.cb_random_repeat)
    CheckBox cbRandomRepeat;
    @BindView(R.id.random_recyclerView)
    RecyclerView randomGroupRecyclerView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ed_random_max)
    EditText edRandomMax;
    @BindView(R.id.ed_random_num)
    EditText edRandomNum;
    @BindView(R.id.cb_start_num_point)
    CheckBox cbStartNumPoint;
    @BindView(R.id.ed_random_min)
    EditText edRandomMin;
    @BindView(R.id.rg_random_order)
    RadioGroup rgRandomOrder;

    /**
     * The adapter built in onCreateView holds this same list, so it is cleared and refilled in
     * place rather than replaced. Each inner list is one group.
     */
    List<List<CountStatusVo>> resultGroups = new ArrayList<>();
    private RandomGroupAdapter adapter;


    @BindView(R.id.et_point_num)
    EditText etPointNum;
    @BindView(R.id.et_random_group_num)
    EditText etRandomGroupNum;
    private Toolbar toolbar;
    @BindColor(R.color.toolbarTextColor)
    int toolbarTextColor;

    public RandomNumberFragment() {
    }

    /**
     * 返回指定组的随机数列表
     */
    private List<CountStatusVo> getGroupsResultNumList(int min, int max, int gradNum, boolean repeatBl, boolean pointBl, int order) {
        // Fills one group of gradNum entries from the closed range min..max. Order 0 keeps the
        // draw order, 1 sorts ascending and any other value sorts descending. When min exceeds max
        // it shows a toast and returns the empty list.
        List<CountStatusVo> groupResultNumList = new ArrayList<>();
        if (min > max) {
            ToastUtils.show(context, "左边数值不能大于右边");
            return groupResultNumList;
        }
        Random random = new Random();
        double temp;
        List<Double> resultNumList = new ArrayList<>();
        if (repeatBl) {
            for (int i = 0; i < gradNum; i++) {
                // Decimal values come from RandomDecimals only when decimals are on and the digit
                // count is nonzero. A count of 0 falls back to whole numbers even with decimals
                // on.
                if (pointBl && Integer.parseInt(etPointNum.getText().toString()) != 0) {
                    temp = RandomDecimals.randomDecimal(min, max, Integer.parseInt(etPointNum.getText().toString()));
                } else {
                    // The bound is the range width. For 1..99, nextInt(99) yields 0..98, and
                    // adding 1 gives 1..99.
                    temp = random.nextInt(max - min + 1) + min;
                }
                resultNumList.add(temp);
            }
            // The values are copied to an array so the bubble sorts below can swap them in place.
            Double[] resultNums = new Double[resultNumList.size()];
            resultNumList.toArray(resultNums);
            switch (order) {
                case 0:
                    break;
                case 1:
                    // Ascending bubble sort. Each pass moves the largest remaining value to the
                    // end, so pass i can stop i slots early.
                    for (int i = 0; i < resultNums.length - 1; i++) {
                        for (int j = 0; j < resultNums.length - 1 - i; j++) {
                            if (resultNums[j] > resultNums[j + 1]) {
                                double t = resultNums[j];
                                resultNums[j] = resultNums[j + 1];
                                resultNums[j + 1] = t;
                            }
                        }
                    }
                    break;
                default:
                    // The same bubble sort with the comparison flipped, giving descending order.
                    for (int i = 0; i < resultNums.length - 1; i++) {
                        for (int j = 0; j < resultNums.length - 1 - i; j++) {
                            if (resultNums[j] < resultNums[j + 1]) {
                                double t = resultNums[j];
                                resultNums[j] = resultNums[j + 1];
                                resultNums[j + 1] = t;
                            }
                        }
                    }
                    break;
            }
            for (Double num : resultNums) {
                CountStatusVo countStatus = new CountStatusVo();
                countStatus.setProgress(num);
                // Each entry carries whether it is a decimal and how many digits to show.
                // buildResultText reads both to format it.
                countStatus.setSelected(pointBl);
                countStatus.setCount(Integer.parseInt(etPointNum.getText().toString()));
                groupResultNumList.add(countStatus);
            }
        } else {
            // i advances only when a new value is kept, so drawing repeats until gradNum distinct
            // values exist. It finishes only if the range holds that many, which the start button
            // checks before calling.
            int i = 0;
            while (i < gradNum) {
                if (pointBl && Integer.parseInt(etPointNum.getText().toString()) != 0) {
                    temp = RandomDecimals.randomDecimal(min, max, Integer.parseInt(etPointNum.getText().toString()));
                } else {
                    temp = random.nextInt(max - min + 1) + min;
                }
                // contains compares with Double.equals, so a duplicate must match the exact value.
                if (!resultNumList.contains(temp)) {
                    resultNumList.add(temp);
                    i++;
                }
            }
            Double[] resultNums = new Double[resultNumList.size()];
            resultNumList.toArray(resultNums);
            switch (order) {
                case 0:
                    break;
                case 1:
                    for (int i1 = 0; i1 < resultNums.length - 1; i1++) {
                        for (int j = 0; j < resultNums.length - 1 - i1; j++) {
                            if (resultNums[j] > resultNums[j + 1]) {
                                double t = resultNums[j];
                                resultNums[j] = resultNums[j + 1];
                                resultNums[j + 1] = t;
                            }
                        }
                    }
                    break;
                default:
                    for (int i1 = 0; i1 < resultNums.length - 1; i1++) {
                        for (int j = 0; j < resultNums.length - 1 - i1; j++) {
                            if (resultNums[j] < resultNums[j + 1]) {
                                Double t = resultNums[j];
                                resultNums[j] = resultNums[j + 1];
                                resultNums[j + 1] = t;
                            }
                        }
                    }
                    break;
            }
            for (Double num : resultNums) {
                CountStatusVo countStatus = new CountStatusVo();
                countStatus.setProgress(num);
                countStatus.setSelected(pointBl);
                countStatus.setCount(Integer.parseInt(etPointNum.getText().toString()));
                groupResultNumList.add(countStatus);
            }
        }
        return groupResultNumList;
    }

    private void restorePreferences() {
        // Fills the inputs from preferences. A stored -1 is treated as absent and replaced by the
        // defaults 1, 99, 10 and 2 digits. This needs the ButterKnife-bound views.
        SharedPreferences sp = getActivity().getSharedPreferences("SP", Context.MODE_PRIVATE);


        int tempEdRandomMin = sp.getInt("RandomNumberFragment_edRandomMin", -1);
        if (-1 == tempEdRandomMin) {
            this.edRandomMin.setText(String.valueOf(1));
        } else {
            this.edRandomMin.setText(String.valueOf(tempEdRandomMin));
        }
        int tempEdRandomMax = sp.getInt("RandomNumberFragment_edRandomMax", -1);
        if (-1 == tempEdRandomMax) {
            this.edRandomMax.setText(String.valueOf(99));
        } else {
            this.edRandomMax.setText(String.valueOf(tempEdRandomMax));
        }

        int tempEdRandomNum = sp.getInt("RandomNumberFragment_edRandomNum", -1);
        if (-1 == tempEdRandomNum) {
            this.edRandomNum.setText(String.valueOf(10));
        } else {
            this.edRandomNum.setText(String.valueOf(tempEdRandomNum));
        }

        Boolean tempCbRandomRepeatBl = sp.getBoolean("RandomNumberFragment_cbRandomRepeatBl", booleanTrue);
        this.cbRandomRepeat.setChecked(tempCbRandomRepeatBl);

        // The saved order is a child index of the radio group. clearCheck runs first so that only
        // the matching child ends up checked; an index past the last child leaves none checked.
        int tempRgRandomOrder = sp.getInt("RandomNumberFragment_rgRandomOrder", 0);
        rgRandomOrder.clearCheck();
        int childCount = rgRandomOrder.getChildCount();
        for (int i = 0; i < childCount; i++) {
            RadioButton rb = (RadioButton) rgRandomOrder.getChildAt(i);
            if (i == tempRgRandomOrder) {
                rgRandomOrder.check(rb.getId());
            }
        }

        Boolean tempCbStartNumPoint = sp.getBoolean("RandomNumberFragment_cbStartNumPoint", booleanFalse);
        this.cbStartNumPoint.setChecked(tempCbStartNumPoint);
        // Visibility is set here directly because the checkbox listener that normally does this is
        // attached only after this method runs.
        this.llEdNumPoint.setVisibility(tempCbStartNumPoint ? View.VISIBLE : View.GONE);

        int tempEtPointNum = sp.getInt("RandomNumberFragment_etPointNum", -1);
        if (-1 == tempEtPointNum) {
            etPointNum.setText(String.valueOf(2));
        } else {
            etPointNum.setText(String.valueOf(tempEtPointNum));
        }
        // The group count has no -1 marker; a missing key defaults straight to one group.
        int tempEtRandomGroupNum = sp.getInt("RandomNumberFragment_etRandomGroupNum", 1);
        etRandomGroupNum.setText(String.valueOf(tempEtRandomGroupNum));

        Boolean editRandomDetailBl = sp.getBoolean("RandomNumberFragment_showEditRandomDetail", booleanTrue);
        // When the header was left collapsed, the collapsed state is reapplied at once. The arrow
        // flips through a zero-length animation and the top margin is set without animating.
        if (!editRandomDetailBl) {
            ObjectAnimator iconAnimator = ObjectAnimator.ofFloat(ivIcArrow, "rotationX", 0, 180);
            iconAnimator.setDuration(0);
            iconAnimator.start();
            // The header is measured now so that getMeasuredHeight below has a value before the
            // first layout pass.
            llRandomNumHeader.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            float px15 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());
            // The collapse distance is the header height minus the always-visible range row and a
            // 15dp strip. For example, a 600px header, a 120px range row and a density of 3 (15dp =
            // 45px) give 435, so the top margin becomes -435.
            int height = llRandomNumHeader.getMeasuredHeight() - rlRandomRange.getMeasuredHeight() - Math.round(px15);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llIconAndRecyclerView.getLayoutParams();
            layoutParams.topMargin = -height;
            layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin, layoutParams.bottomMargin);
            randomGroupRecyclerView.requestLayout();
        }
    }

    /**
     * Writes every setting in one commit. The digit count is read from etPointNum rather than
     * passed in, so that field must hold an integer when this runs.
     */
    private void savePreferences(int edRandomMin, int edRandomMax, int edRandomNum, boolean cbRandomRepeat, boolean cbStartNumPoint, int rgRandomOrder, int randomGroupNum) {
        SharedPreferences sp = getActivity().getSharedPreferences("SP", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("RandomNumberFragment_edRandomMin", edRandomMin);
        editor.putInt("RandomNumberFragment_edRandomMax", edRandomMax);
        editor.putInt("RandomNumberFragment_edRandomNum", edRandomNum);
        editor.putBoolean("RandomNumberFragment_cbRandomRepeatBl", cbRandomRepeat);
        editor.putInt("RandomNumberFragment_rgRandomOrder", rgRandomOrder);
        editor.putBoolean("RandomNumberFragment_cbStartNumPoint", cbStartNumPoint);
        editor.putInt("RandomNumberFragment_etPointNum", Integer.parseInt(etPointNum.getText().toString()));
        editor.putInt("RandomNumberFragment_etRandomGroupNum", randomGroupNum);
        editor.commit();
    }

    /**
     * Builds the clipboard text: one line per group, labelled with its 1-based number, with values
     * separated by commas. Decimal entries are padded with zeros to their digit count, so 3.5 with
     * 2 digits becomes "3.50". Whole entries are cast to int, so 42.0 prints as 42. An empty group
     * yields only its label and no newline.
     */
    protected String buildResultText() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < resultGroups.size(); i++) {
            sb.append("第" + (i + 1) + "组：");
            List<CountStatusVo> group = resultGroups.get(i);
            for (int j = 0; j < group.size(); j++) {
                CountStatusVo cst = group.get(j);
                if (cst.isSelected() && cst.getCount() != 0) {
                    String progress = String.valueOf(cst.getProgress());
                    // Splits the output of String.valueOf at the point; the fractional digits are
                    // the text after it.
                    String integerPart = progress.substring(0, progress.indexOf("."));
                    String decimals = progress.substring(integerPart.length() + 1, progress.length());
                    if (decimals.length() < cst.getCount()) {
                        StringBuilder sbProgress = new StringBuilder();
                        sbProgress.append(progress);
                        for (int k = 0; k < cst.getCount() - decimals.length(); k++) {
                            sbProgress.append(0);
                        }
                        progress = sbProgress.toString();
                    }
                    sb.append(progress);
                } else {
                    sb.append(String.valueOf((int) cst.getProgress()));
                }
                // A comma goes between values and a newline after the last value of a group.
                if (j != group.size() - 1) {
                    sb.append(",");
                } else {
                    sb.append("\n");
                }
            }
        }
        return sb.toString();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_random_number, container, false);
        ButterKnife.bind(this, view);


        //toolbar
        toolbar = view.findViewById(R.id.toolBar);
        toolbar.setTitle("随机数");
        toolbar.setTitleTextColor(toolbarTextColor);
        toolbar.inflateMenu(R.menu.menu_list_sum_group);
        toolbar.setOnMenuItemClickListener(this);


        // restorePreferences runs before the listeners below are attached, so its setChecked and
        // check calls do not trigger them.
        adapter = new RandomGroupAdapter(resultGroups, context);
        randomGroupRecyclerView.setAdapter(adapter);
        ///////////////////////////////////////////恢复数据记录////////////////////////////////////////////
        restorePreferences();
        ///////////////////////////////////////////下拉箭头图标监听器////////////////////////////////////
        ivIcArrow.setOnClickListener(v -> {
            // The stored flag tells whether the header is expanded. It is flipped and committed
            // first; then the arrow rotates 180 degrees and the top margin animates between 0 and
            // minus the collapse distance over 500 ms. The distance uses the heights from the last
            // measure.
            final SharedPreferences sp = getActivity().getSharedPreferences("SP", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            ValueAnimator anim;
            if (sp.getBoolean("RandomNumberFragment_showEditRandomDetail", booleanTrue)) {//如果展开了
                editor.putBoolean("RandomNumberFragment_showEditRandomDetail", booleanFalse);
                editor.commit();
                ObjectAnimator iconAnimator = ObjectAnimator.ofFloat(ivIcArrow, "rotationX", 0, 180);
                iconAnimator.setDuration(500);
                iconAnimator.start();

                float px15 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());
                int height = llRandomNumHeader.getMeasuredHeight() - rlRandomRange.getMeasuredHeight() - Math.round(px15);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llIconAndRecyclerView.getLayoutParams();
                anim = ValueAnimator.ofInt(0, height);
                anim.setDuration(500);
                anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        //得到当前值，用作负的上边距
                        int curHeight = (int) valueAnimator.getAnimatedValue();
                        // A negative top margin slides the section up over the header.
                        // requestLayout applies the new margin on each animation frame.
                        layoutParams.topMargin = -curHeight;
                        layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin, layoutParams.bottomMargin);
                        randomGroupRecyclerView.requestLayout();
                    }
                });
            } else {
                editor.putBoolean("RandomNumberFragment_showEditRandomDetail", booleanTrue);
                editor.commit();
                // The reverse rotation and a value running from height down to 0 bring back the
                // expanded layout.
                ObjectAnimator iconAnimator = ObjectAnimator.ofFloat(ivIcArrow, "rotationX", 180, 0);
                iconAnimator.setDuration(500);
                iconAnimator.start();

                float px15 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());
                int height = llRandomNumHeader.getMeasuredHeight() - rlRandomRange.getMeasuredHeight() - Math.round(px15);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llIconAndRecyclerView.getLayoutParams();
                anim = ValueAnimator.ofInt(height, 0);
                anim.setDuration(500);
                anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        //得到当前值，用作负的上边距
                        int curHeight = (int) valueAnimator.getAnimatedValue();
                        layoutParams.topMargin = -curHeight;
                        layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin, layoutParams.bottomMargin);
                        randomGroupRecyclerView.requestLayout();
                    }
                });
            }
            anim.start();
        });

        ///////////////////////////////////////////克隆为小数勾选框监听器//////////////////////////////////
        cbStartNumPoint.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // The decimal choice is saved and the digit field shown or hidden right away, without
            // waiting for the start button.
            SharedPreferences sp = getActivity().getSharedPreferences("SP", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean("RandomNumberFragment_cbStartNumPoint", isChecked);
            editor.commit();
            llEdNumPoint.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        });

        ///////////////////////////////////////////是否重复勾选框监听器////////////////////////////////////
        cbRandomRepeat.setOnCheckedChangeListener((buttonView, isChecked) -> {
            SharedPreferences sp = getActivity().getSharedPreferences("SP", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            //记录选中状态到配置文件
            editor.putBoolean("RandomNumberFragment_cbRandomRepeatBl", isChecked);
            editor.commit();
        });
        ///////////////////////////////////////////单选按钮监听器/////////////////////////////////////////
        rgRandomOrder.setOnCheckedChangeListener((group, checkedId) -> {
            SharedPreferences sp = getActivity().getSharedPreferences("SP", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            //记录选中状态到配置文件
            editor.commit();
            // Maps the radio ids to stored order codes. The start button later writes this key
            // again with the index of the checked child.
            switch (checkedId) {
                case R.id.rb_random_1: {
                    editor.putInt("RandomNumberFragment_rgRandomOrder", 1);
                    break;
                }
                case R.id.rb_random_2: {
                    editor.putInt("RandomNumberFragment_rgRandomOrder", 2);
                    break;
                }
                case R.id.rb_random_3: {
                    editor.putInt("RandomNumberFragment_rgRandomOrder", 0);
                    break;
                }
                default:
                    return;
            }
            editor.commit();
        });
        btnRandomStart.setOnClickListener(v -> {
            // Each field must be non-empty. A negative minimum or maximum is ignored in favour of
            // 1 or 99.
            if (StringUtils.isEmpty(edRandomMin.getText().toString())) {
                ToastUtils.show(context, "最小随机数不能为空");
                return;
            }
            int min = 1;
            if (Integer.parseInt(edRandomMin.getText().toString()) >= 0) {
                min = Integer.parseInt(edRandomMin.getText().toString());
            }
            if (StringUtils.isEmpty(edRandomMax.getText().toString())) {
                ToastUtils.show(context, "最大随机数不能为空");
                return;
            }
            int max = 99;
            if (Integer.parseInt(edRandomMax.getText().toString()) >= 0) {
                max = Integer.parseInt(edRandomMax.getText().toString());
            }
            if (StringUtils.isEmpty(edRandomNum.getText().toString())) {
                ToastUtils.show(context, "生成随机数数量不能为空");
                return;
            }
            int num = 1;
            // The count is capped at 30 and the field rewritten to match. A negative count falls
            // back to 1.
            if (Integer.parseInt(edRandomNum.getText().toString()) >= 0) {
                if (Integer.parseInt(edRandomNum.getText().toString()) > 30) {
                    edRandomNum.setText(String.valueOf(30));
                    num = 30;
                } else {
                    num = Integer.parseInt(edRandomNum.getText().toString());
                }
            }
            if (StringUtils.isEmpty(etPointNum.getText().toString())) {
                ToastUtils.show(context, "生成小数点位数不能为空");
                return;
            }
            if (StringUtils.isEmpty(etRandomGroupNum.getText().toString())) {
                ToastUtils.show(context, "分组数不能为空");
                return;
            }
            int tempGroupNum = 1;
            // Groups get the same cap of 30. The loops below parse the field again, and after this
            // step it reads at most 30.
            if (Integer.parseInt(etRandomGroupNum.getText().toString()) > 30) {
                etRandomGroupNum.setText(String.valueOf(30));
                tempGroupNum = 30;
            } else {
                tempGroupNum = Integer.parseInt(etRandomGroupNum.getText().toString());
            }

            int i, groupNum, childCount;
            //收集超出分组数的组
            List<Integer> disappearGroups = new ArrayList<>();
            // Collapsed-group indices at or beyond the new group count are dropped. With {1,4}
            // collapsed and a new count of 3, index 4 goes. Removals are gathered first so the set
            // is not changed while it is being iterated.
            Set<Integer> collapsedGroups = adapter.getCollapsedGroups();
            for (Integer collapsedGroup : collapsedGroups) {
                if (collapsedGroup > tempGroupNum - 1) {
                    disappearGroups.add(collapsedGroup);
                }
            }
            for (Integer disappearGroup : disappearGroups) {
                collapsedGroups.remove(disappearGroup);
            }
            //最新的分组从界定
            groupNum = tempGroupNum;

            boolean repeatBl = cbRandomRepeat.isChecked();
            boolean startPoint = cbStartNumPoint.isChecked();
            int rgSelIndex = 0;//默认选择无序
            // The order index is the position of the checked child, or 0 if none is checked.
            for (i = 0, childCount = rgRandomOrder.getChildCount(); i < childCount; i++) {
                RadioButton rb = (RadioButton) rgRandomOrder.getChildAt(i);
                if (rb.isChecked()) {
                    rgSelIndex = i;
                    break;
                }
            }
            //如果无法生成范围内不重复随机数则进行Toast提示
            if (startPoint) {
                //在开启小数克隆时=》手动计算排除小数位的整数是否能不重复？
                if (repeatBl || !((max - min) * Math.pow(10, Integer.parseInt(etPointNum.getText().toString())) < num)) {
                    resultGroups.clear();
                    //再进行生成新组
                    for (i = 0; i < Integer.parseInt(etRandomGroupNum.getText().toString()); i++) {
                        List<CountStatusVo> group = getGroupsResultNumList(min, max, num, repeatBl, true, rgSelIndex);
                        resultGroups.add(group);
                    }
                    // The whole list was rebuilt, so the adapter redraws every group.
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtils.show(getActivity(), "取值范围不足取不重复的随机数");
                }
            } else {
                // Whole-number mode needs at least num integers in the range. 1..5 holds 5 values,
                // so asking for 6 without repeats is refused.
                if (repeatBl ||
                        (max - min + 1) >= (num)) {
                    resultGroups.clear();
                    //再进行生成新组
                    for (i = 0; i < Integer.parseInt(etRandomGroupNum.getText().toString()); i++) {
                        List<CountStatusVo> group = getGroupsResultNumList(min, max, num, repeatBl, false, rgSelIndex);
                        resultGroups.add(group);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtils.show(getActivity(), "取值范围不足取不重复的随机数");
                }
            }
            //「最小随机数」///////////////////////////
            //「最大随机数」///////////////////////////
            //「生成随机数数量」///////////////////////////
            //「是否重复」///////////////////////////
            //「克隆为小数」///////////////////////////
            //「无序、正序、反序」///////////////////////////
            savePreferences(min, max, num, repeatBl, startPoint, rgSelIndex, groupNum);
            ToastUtils.show(true, "数据已更新");
        });
        return view;
    }

    //菜单项的点击回调
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Only the copy item is handled. Returning false leaves any other menu item to other
        // handlers.
        if (item.getItemId() == R.id.randomNumHeaderBtnLongCopy) {
            ClipboardUtils.copy(getActivity(), buildResultText());
        } else {
            return false;
        }
        return true;
    }

}
