package cn.carbs.android.gregorianlunarcalendar.library.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lordafen.counter.R;

/**
 * Stand-in for GregorianLunarCalendar's IndicatorView (cn.carbs.android): two tabs, 公历
 * (position 0, id indicator_gregorian) and 农历 (position 1, id indicator_lunar), with a bar under
 * the selected one. Clicking a tab selects it and tells the listener.
 */
public class IndicatorView extends LinearLayout {
    private static final int SELECTED_COLOR = 0xFF1E88E5;
    private static final int NORMAL_COLOR = 0xFF757575;

    private final TextView[] tabs = new TextView[2];
    private final Paint barPaint = new Paint();
    private int selectedIndex;
    private OnIndicatorChangedListener listener;

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        barPaint.setColor(SELECTED_COLOR);
        String[] names = {"公历", "农历"};
        int[] ids = {R.id.indicator_gregorian, R.id.indicator_lunar};
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < tabs.length; i++) {
            final int position = i;
            TextView tab = new TextView(context);
            tab.setId(ids[i]);
            tab.setText(names[i]);
            tab.setTextSize(16);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, padding, 0, padding);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(position);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            tabs[i] = tab;
        }
        setmIndicatorSelectedIndex(0);
    }

    public void setOnIndicatorChangedListener(OnIndicatorChangedListener listener) {
        this.listener = listener;
    }

    /** Selects a tab without telling the listener. */
    public void setmIndicatorSelectedIndex(int index) {
        selectedIndex = index;
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextColor(i == index ? SELECTED_COLOR : NORMAL_COLOR);
        }
        invalidate();
    }

    /** {selected position, offset of the bar while it moves (always 0: it does not animate)}. */
    public int[] getCurrIndexAndOffset() {
        return new int[]{selectedIndex, 0};
    }

    private void select(int index) {
        int previous = selectedIndex;
        if (index == previous) {
            return;
        }
        setmIndicatorSelectedIndex(index);
        if (listener != null) {
            listener.onIndicatorChanged(previous, index);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        TextView tab = tabs[selectedIndex];
        float barHeight = 3 * getResources().getDisplayMetrics().density;
        canvas.drawRect(tab.getLeft(), getHeight() - barHeight, tab.getRight(), getHeight(), barPaint);
    }

    public interface OnIndicatorChangedListener {
        void onIndicatorChanged(int previousPosition, int currentPosition);
    }
}
