/*
 * Unlike the library view, which reads its dot count, colours and path width from layout
 * attributes, this stub passes attrs only to the View superclass, always draws a 3x3 grid and
 * hard-codes a blue 4dp path with grey unselected dots.
 */
package com.andrognito.patternlockview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.andrognito.patternlockview.listener.PatternLockViewListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for PatternLockView (com.andrognito.patternlockview), which no Maven registry serves: a
 * 3x3 grid of dots. A drag adds each dot it passes (and a dot it jumps over in a straight line),
 * each dot once, and reports to the listeners; the drawn pattern stays until
 * {@link #clearPattern()}.
 */
public class PatternLockView extends View {
    private static final int DOT_COUNT = 3;

    private final List<PatternLockViewListener> listeners = new ArrayList<>();
    private final List<Dot> pattern = new ArrayList<>();
    private final boolean[][] selected = new boolean[DOT_COUNT][DOT_COUNT];
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean inputEnabled = true;
    private boolean drawing;
    private float fingerX;
    private float fingerY;

    public PatternLockView(Context context) {
        this(context, null);
    }

    public PatternLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(0xFF1E88E5);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    /**
     * This always returns 3 in this stub, whereas the library view returns the count set by a
     * layout attribute or setDotCount.
     */
    public int getDotCount() {
        return DOT_COUNT;
    }

    public void addPatternLockListener(PatternLockViewListener listener) {
        listeners.add(listener);
    }

    /** false: touches are ignored. */
    public void setInputEnabled(boolean inputEnabled) {
        this.inputEnabled = inputEnabled;
    }

    public void clearPattern() {
        resetPattern();
        for (PatternLockViewListener listener : new ArrayList<>(listeners)) {
            listener.onCleared();
        }
    }

    private void resetPattern() {
        pattern.clear();
        for (boolean[] row : selected) {
            java.util.Arrays.fill(row, false);
        }
        drawing = false;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int preferred = (int) (280 * getResources().getDisplayMetrics().density);
        int width = resolveSize(preferred, widthMeasureSpec);
        int height = resolveSize(preferred, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!inputEnabled || !isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                resetPattern();
                drawing = true;
                for (PatternLockViewListener listener : new ArrayList<>(listeners)) {
                    listener.onStarted();
                }
                track(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                for (int i = 0; i < event.getHistorySize(); i++) {
                    track(event.getHistoricalX(i), event.getHistoricalY(i));
                }
                track(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_UP:
                track(event.getX(), event.getY());
                drawing = false;
                invalidate();
                if (!pattern.isEmpty()) {
                    List<Dot> done = new ArrayList<>(pattern);
                    for (PatternLockViewListener listener : new ArrayList<>(listeners)) {
                        listener.onComplete(done);
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                resetPattern();
                return true;
            default:
                return false;
        }
    }

    /** Adds the dot under (x, y) if the finger is near its centre and it is not in the pattern. */
    private void track(float x, float y) {
        fingerX = x;
        fingerY = y;
        Dot hit = dotAt(x, y);
        if (hit != null && !selected[hit.row][hit.column]) {
            if (!pattern.isEmpty()) {
                Dot last = pattern.get(pattern.size() - 1);
                int rowGap = hit.row - last.row;
                int columnGap = hit.column - last.column;
                // A straight jump over one dot passes through it.
                if ((Math.abs(rowGap) == 2 || rowGap == 0) && (Math.abs(columnGap) == 2 || columnGap == 0)) {
                    int middleRow = last.row + rowGap / 2;
                    int middleColumn = last.column + columnGap / 2;
                    if (!selected[middleRow][middleColumn]) {
                        addDot(new Dot(middleRow, middleColumn));
                    }
                }
            }
            addDot(hit);
        }
        invalidate();
    }

    private void addDot(Dot dot) {
        selected[dot.row][dot.column] = true;
        pattern.add(dot);
        List<Dot> progress = new ArrayList<>(pattern);
        for (PatternLockViewListener listener : new ArrayList<>(listeners)) {
            listener.onProgress(progress);
        }
    }

    private Dot dotAt(float x, float y) {
        float cell = cellSize();
        int column = (int) ((x - left()) / cell);
        int row = (int) ((y - top()) / cell);
        if (x < left() || y < top() || row >= DOT_COUNT || column >= DOT_COUNT) {
            return null;
        }
        float dx = x - centerX(column);
        float dy = y - centerY(row);
        return dx * dx + dy * dy <= hitRadius() * hitRadius() ? new Dot(row, column) : null;
    }

    private float cellSize() {
        return Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) / (float) DOT_COUNT;
    }

    private float left() {
        return getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - cellSize() * DOT_COUNT) / 2;
    }

    private float top() {
        return getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - cellSize() * DOT_COUNT) / 2;
    }

    private float centerX(int column) {
        return left() + cellSize() * (column + 0.5f);
    }

    private float centerY(int row) {
        return top() + cellSize() * (row + 0.5f);
    }

    private float hitRadius() {
        return cellSize() * 0.35f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 1; i < pattern.size(); i++) {
            Dot from = pattern.get(i - 1);
            Dot to = pattern.get(i);
            canvas.drawLine(centerX(from.column), centerY(from.row), centerX(to.column), centerY(to.row), linePaint);
        }
        if (drawing && !pattern.isEmpty()) {
            Dot last = pattern.get(pattern.size() - 1);
            canvas.drawLine(centerX(last.column), centerY(last.row), fingerX, fingerY, linePaint);
        }
        float radius = cellSize() * 0.08f;
        for (int row = 0; row < DOT_COUNT; row++) {
            for (int column = 0; column < DOT_COUNT; column++) {
                dotPaint.setColor(selected[row][column] ? 0xFF1E88E5 : 0xFF9E9E9E);
                canvas.drawCircle(centerX(column), centerY(row), selected[row][column] ? radius * 1.5f : radius, dotPaint);
            }
        }
    }

    /** One dot of the grid, by row and column (0-based from the top left). */
    public static class Dot {
        private final int row;
        private final int column;

        Dot(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }
    }
}
