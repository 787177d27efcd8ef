package cn.iwgang.countdownview;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;

import cn.lordafen.counter.R;

/**
 * Stand-in for CountdownView (cn.iwgang:countdownview), which no Maven registry serves: shows a
 * time span as days, hours, minutes and seconds (e.g. "3天04时05分06秒") and updates it every
 * second. Units and suffixes come from the attributes in res/values/attrs_stubs3p.xml.
 */
public class CountdownView extends TextView {
    private final boolean[] shown = new boolean[4];
    private final String[] suffixes = new String[4];
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            showAndSchedule();
        }
    };
    private boolean running;
    private boolean countDown;
    /** elapsedRealtime at which a count-down reaches 0, or at which a count-up was at 0. */
    private long anchor;

    public CountdownView(Context context) {
        this(context, null);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CountdownView);
        shown[0] = a.getBoolean(R.styleable.CountdownView_isShowDay, true);
        shown[1] = a.getBoolean(R.styleable.CountdownView_isShowHour, true);
        shown[2] = a.getBoolean(R.styleable.CountdownView_isShowMinute, true);
        shown[3] = a.getBoolean(R.styleable.CountdownView_isShowSecond, true);
        suffixes[0] = suffix(a.getString(R.styleable.CountdownView_suffixDay), "天");
        suffixes[1] = suffix(a.getString(R.styleable.CountdownView_suffixHour), "时");
        suffixes[2] = suffix(a.getString(R.styleable.CountdownView_suffixMinute), "分");
        suffixes[3] = suffix(a.getString(R.styleable.CountdownView_suffixSecond), "秒");
        a.recycle();
    }

    /**
     * Shows millisecond and keeps it running: isCountDown true counts down to zero and stops
     * there, false counts up from it. (The upstream library only counts down; the app's callers
     * use both directions.)
     */
    public void start(long millisecond, boolean isCountDown) {
        stop();
        countDown = isCountDown;
        long now = SystemClock.elapsedRealtime();
        anchor = isCountDown ? now + millisecond : now - millisecond;
        running = true;
        showAndSchedule();
    }

    /** Stops the updates; the last time shown stays. */
    public void stop() {
        running = false;
        removeCallbacks(tick);
    }

    private void showAndSchedule() {
        long now = SystemClock.elapsedRealtime();
        long millisecond = countDown ? Math.max(0, anchor - now) : now - anchor;
        setText(format(millisecond));
        removeCallbacks(tick);
        if (countDown && millisecond == 0) {
            running = false;
        } else if (running && isAttachedToWindow()) {
            // Next change of the seconds digit.
            postDelayed(tick, countDown ? millisecond % 1000 + 1 : 1000 - millisecond % 1000);
        }
    }

    private String format(long millisecond) {
        long[] units = {86400000L, 3600000L, 60000L, 1000L};
        StringBuilder text = new StringBuilder();
        long rest = millisecond;
        boolean first = true;
        for (int i = 0; i < units.length; i++) {
            if (!shown[i]) {
                continue;
            }
            long value = rest / units[i];
            rest -= value * units[i];
            text.append(first ? String.valueOf(value) : String.format(java.util.Locale.ROOT, "%02d", value));
            text.append(suffixes[i]);
            first = false;
        }
        return text.toString();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (running) {
            showAndSchedule();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }

    private static String suffix(String value, String fallback) {
        return value == null ? fallback : value;
    }
}
