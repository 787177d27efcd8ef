/*
 * Draws a chart of float values against text labels as a custom Android view, either as bars
 * (graphType 0) or as a smoothed line (any other value). Setting the values runs recalculateScale,
 * which picks a scaleType, a step per segment, an offsetIndex for the zero line and the Y labels.
 * onDraw then paints the background, Y labels, X labels, axes and grid, and one of three chart
 * routines chosen by scaleType. Each chart routine turns values into pixel points and passes them
 * to drawTouchHighlight, which marks the column under the last horizontal drag and shows a
 * tooltip. The layout margins are shared state: drawVerticalLabels changes leftMargin during every
 * draw, before anything else reads it.
 */
package cn.lordafen.counter.fragments.count.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.view.GestureDetectorCompat;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds the data lists, the computed scale, the layout margins and the paints; all geometry is
 * recomputed from them on each onDraw.
 */
public class CountWorkStatisticalGraph extends View {

    Paint backgroundPaint = new Paint();
    Paint axisPaint = new Paint();
    Paint gridPaint = new Paint();
    Paint labelPaint = new TextPaint();
    Paint barPaint = new Paint();
    Paint linePaint = new Paint();
    Paint pointOuterPaint = new Paint();
    Paint pointInnerPaint = new Paint();
    Paint tooltipPaint = new Paint();
    Paint tooltipTextPaint = new TextPaint();
    /**
     * 0 draws bars; any other value draws the smoothed line.
     */
    private int graphType;
    /**
     * Set by recalculateScale: 1 when no value is negative, 2 when values lie on both sides of
     * zero, 3 when the max is at most zero and some value is negative.
     */
    private int scaleType;
    /**
     * X labels, one per bar slot or curve point; the tooltip reads this list with the value index.
     */
    List<String> horizontalTimeStrings;
    private List<Float> verticalCounts;
    /**
     * Pixel margins around the plot area; leftMargin is overwritten while drawing.
     */
    private float leftMargin = 20, labelSpacing = 15, topMargin = 80, bottomMargin = 100, rightMargin = 80;

    /**
     * Y labels from top to bottom, segmentCount + 1 entries.
     */
    private List<String> axisLabels;
    /**
     * Value of one grid step, so the full plot height stands for segmentCount times stepValue.
     */
    private BigDecimal stepValue;
    /**
     * Grid lines and label positions use gridLineCount while value scaling uses segmentCount, so
     * the two must stay equal for labels to line up with the data.
     */
    private int gridLineCount = 7, segmentCount = 7;
    /**
     * Number of steps above zero in the mixed-sign scale; only drawChartFromZero reads it, and it
     * stays 0 for the other scales.
     */
    private int offsetIndex = 0;
    private TouchPoint touchPoint = new TouchPoint();
    private GestureDetector.OnGestureListener gestureListener = new GestureDetector.OnGestureListener() {
        @Override
        public boolean onDown(MotionEvent motionEvent) {
            return true;
        }

        @Override
        public void onShowPress(MotionEvent motionEvent) {

        }

        @Override
        public boolean onSingleTapUp(MotionEvent motionEvent) {
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent downEvent, MotionEvent moveEvent, float deltaX, float deltaY) {

            // Only drags whose current x differs from the press x move the highlight.
            if (downEvent.getX() != moveEvent.getX()) {
                touchPoint.setTouchX(moveEvent.getX());
                touchPoint.setTouchY(moveEvent.getY());
                invalidate();
            }
            return false;
        }

        @Override
        public void onLongPress(MotionEvent motionEvent) {

        }

        @Override
        public boolean onFling(MotionEvent downEvent, MotionEvent moveEvent, float velocityX, float velocityY) {
            return false;
        }
    };
    /**
     * Field initializers run after the View constructor, so getContext() already returns the
     * context here.
     */
    GestureDetectorCompat gestureDetector = new GestureDetectorCompat(getContext(), gestureListener);

    public CountWorkStatisticalGraph(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    /**
     * 绘制坐标轴
     */
    private void drawAxes(Canvas canvas) {
        // 绘制纵坐标轴，即Y轴
        canvas.drawLine(leftMargin, topMargin, leftMargin,
                Float.parseFloat(String.valueOf((getHeight()))) - bottomMargin, axisPaint);

        // 绘制横坐标轴，即X轴
        canvas.drawLine(leftMargin, Float.parseFloat(String.valueOf((getHeight()))) - bottomMargin,
                Float.parseFloat(String.valueOf(getWidth())) - rightMargin,
                Float.parseFloat(String.valueOf((getHeight()))) - bottomMargin, axisPaint);

        // 绘制分隔
        int graphWidth = getWidth() - ((int) leftMargin) - ((int) rightMargin);
        // Integer pixel sizes; grid positions use integer division, so with graphHeight 500 the
        // second line sits at topMargin + 71.
        int graphHeight = getHeight() - ((int) topMargin) - ((int) bottomMargin);

        // Lines run from the top of the plot downward; the next level after the last grid line is
        // the X axis itself.
        for (int i = 0; i < gridLineCount; i++) {
            canvas.drawLine(leftMargin, topMargin + (graphHeight * i) / gridLineCount,
                    leftMargin + graphWidth, topMargin + (graphHeight * i) / gridLineCount, gridPaint);

        }
    }

    /**
     * 绘制触摸选中点
     */
    private void drawTouchHighlight(List<Point> pointList, Canvas canvas, float gapWidth) {
        // Starts from a Point at (0,0); if the touch x falls in no column it stays there and the x
        // != 0 test below skips drawing. pointList needs at least one point for get(0).
        Point curPoint = new Point();
        int curIndex = 0;
        //如果触摸位置在第一列
        if (touchPoint.touchX >= leftMargin && touchPoint.touchX <= pointList.get(0).x + gapWidth / 2) {
            // The first column spans from leftMargin to half a gap right of its point.
            curPoint = pointList.get(0);
        }//如果触摸位置在最后一列
        else if (touchPoint.touchX >= pointList.get(pointList.size() - 1).x - gapWidth / 2
                && touchPoint.touchX <= pointList.get(pointList.size() - 1).x + gapWidth / 2) {
            curPoint = pointList.get(pointList.size() - 1);
            curIndex = pointList.size() - 1;
        } else {
            // Middle columns span half a gap either side of their point; with gapWidth 60 and a
            // point at x 150, touches from 120 to 180 select it. On a shared edge the later index
            // wins, because the loop keeps going.
            for (int i = 1; i < pointList.size() - 1; i++) {
                Point p = pointList.get(i);
                if (touchPoint.touchX >= p.x - gapWidth / 2 && touchPoint.touchX <= p.x + gapWidth / 2) {
                    curPoint = p;
                    curIndex = i;
                }
            }
        }


        // A 10px blue disc with a 6px white centre, then the tooltip for the same index.
        if (curPoint.x != 0) {
            canvas.drawCircle(curPoint.x, curPoint.y, 10, pointOuterPaint);
            canvas.drawCircle(curPoint.x, curPoint.y, 6, pointInnerPaint);
            drawTooltip(curPoint, curIndex, canvas);
        }

    }

    /**
     * 绘制提示框
     */
    private void drawTooltip(Point curPoint, int curIndex, Canvas canvas) {
        int content_width = getWidth() - ((int) leftMargin) - ((int) rightMargin);
        // Tip reads label, colon and float value, e.g. "Mon:3.0"; horizontalTimeStrings must be at
        // least as long as verticalCounts for the index to exist.
        String tip = horizontalTimeStrings.get(curIndex) + ":" + String.valueOf(verticalCounts.get(curIndex));
        float width = tooltipTextPaint.measureText(tip);
        // Text height is the full font box from the top metric to the bottom metric; the box adds
        // 10px of padding on each side and 5px above and below.
        float height = tooltipTextPaint.getFontMetrics().bottom - tooltipTextPaint.getFontMetrics().top;
        float paddingX = 10;
        float paddingY = 5;
        float dialogWidth = width + 2 * paddingX;
        float dialogHeight = height + 2 * paddingY;
        float bottomYOffset = 15;
        // The box is centred on the point, pushed right to leftMargin, then pulled back if its
        // right edge passes the plot end; a box wider than the plot ends up aligned to the right
        // end.
        float rectLeft = curPoint.x - dialogWidth / 2 < leftMargin ?
                leftMargin : curPoint.x - dialogWidth / 2;
        float rectRight = rectLeft + dialogWidth;
        if (rectRight > leftMargin + content_width) {
            rectRight = leftMargin + content_width;
            rectLeft = rectRight - dialogWidth;
        }
        // The box bottom sits 15px above the point, so near the top of the plot it can rise into
        // topMargin.
        float rectBottom = curPoint.y - bottomYOffset;
        float rectTop = rectBottom - dialogHeight;
        canvas.drawRoundRect(new RectF(rectLeft, rectTop, rectRight, rectBottom), 5, 5, tooltipPaint);
        // The x offset is half the spare width; the baseline is the box middle plus half the text
        // height minus the bottom metric, which centres the font box vertically.
        canvas.drawText(tip, rectLeft + (dialogWidth / 2 - width / 2), rectTop + dialogHeight / 2 + height / 2 -
                tooltipTextPaint.getFontMetrics().bottom, tooltipTextPaint);
    }

    /**
     * 从上往下绘制图表，即全为负值
     */
    private void drawChartFromTop(Canvas canvas) {
        // Used for scaleType 3: bars hang from topMargin and point y grows with the absolute
        // value, matching labels that run from 0 at the top down to -7 steps.
        int content_width = getWidth() - ((int) leftMargin) - ((int) rightMargin);
        int content_height = getHeight() - ((int) topMargin) - ((int) bottomMargin);


        // Value at full plot height; the zero test guards the divide, and each share is rounded up
        // to 4 places. Example: step 3 gives 21, so -6 maps to 0.2858 of content_height.
        BigDecimal fullScaleValue = new BigDecimal(segmentCount).multiply(stepValue);
        if (graphType == 0) {

            // Each label gets one slot; the bar takes the middle three fifths. With content_width
            // 700 and 7 labels: slot 100, side gap 20, bar 60.
            float gapWidth = (float) content_width / horizontalTimeStrings.size();
            float sideGapWidth = (float) 1 * gapWidth / 5;
            float barWidth = (gapWidth - 2 * sideGapWidth);

            for (int i = 0; i < verticalCounts.size(); i++) {
                // The slot start uses integer multiply and divide before the float side gap is
                // added.
                float left = leftMargin + content_width * i / horizontalTimeStrings.size() + sideGapWidth;
                float right = left + barWidth;
                float top = topMargin;
                float bottom = content_height * (fullScaleValue.compareTo(new BigDecimal(0)) == 0 ?
                        new BigDecimal(0) :
                        new BigDecimal(verticalCounts.get(i)).abs().
                                divide(fullScaleValue, 4, RoundingMode.UP)).floatValue() + topMargin;
                RectF rectF = new RectF(left, top, right, bottom);
                canvas.drawRect(rectF, barPaint);
            }
            List<Point> pointList = new ArrayList<>();
            for (int i = 0; i < verticalCounts.size(); i++) {
                // Points sit at the slot centres, the same x that drawTouchHighlight tests
                // against.
                float x = leftMargin + i * gapWidth + gapWidth / 2;
                float y = topMargin + content_height * (fullScaleValue.compareTo(new BigDecimal(0)) == 0 ?
                        new BigDecimal(0) : new BigDecimal(verticalCounts.get(i)).abs().
                        divide(fullScaleValue, 4, RoundingMode.UP)).floatValue();

                Point point = new Point();
                point.x = (int) x;
                point.y = (int) y;
                pointList.add(point);
            }
            drawTouchHighlight(pointList, canvas, gapWidth);
        } else {
            // The first point sits at leftMargin and the last at the right end, so spacing divides
            // by label count minus one, which needs at least two labels.
            float roundWidth = (float) content_width / (horizontalTimeStrings.size() - 1);
            List<Point> pointList = new ArrayList<>();
            for (int i = 0; i < verticalCounts.size(); i++) {
                float x = leftMargin + i * roundWidth;
                float y = topMargin + content_height * (fullScaleValue.compareTo(new BigDecimal(0)) == 0 ?
                        new BigDecimal(0) : new BigDecimal(verticalCounts.get(i)).abs().
                        divide(fullScaleValue, 4, RoundingMode.UP)).floatValue();

                Point point = new Point();
                point.x = (int) x;
                point.y = (int) y;
                pointList.add(point);
            }
            // The curve is drawn first so the marker and tooltip paint over it.
            drawSmoothCurve(pointList, canvas);
            drawTouchHighlight(pointList, canvas, roundWidth);
        }
    }

    /**
     * 从下往上绘制图表，即全为正值
     */
    private void drawChartFromBottom(Canvas canvas) {
        // Used for scaleType 1: bars grow up from the X axis by content_height times the value's
        // share of the full scale. Example: full scale 21 and value 10 give 0.4762 of the height.
        int content_width = getWidth() - ((int) leftMargin) - ((int) rightMargin);
        int content_height = getHeight() - ((int) topMargin) - ((int) bottomMargin);


        BigDecimal fullScaleValue = new BigDecimal(segmentCount).multiply(stepValue);

        if (graphType == 0) {
            float gapWidth = (float) content_width / horizontalTimeStrings.size();
            float sideGapWidth = (float) 1 * gapWidth / 5;
            float barWidth = (gapWidth - 2 * sideGapWidth);


            for (int i = 0; i < verticalCounts.size(); i++) {
                // Bar slots here divide by the value count, while the points below use gapWidth
                // from the label count; the two agree when both lists have the same length.
                float left = leftMargin + content_width * i / verticalCounts.size() + sideGapWidth;
                float right = left + barWidth;
                float bottom = getHeight() - bottomMargin;
                float top = bottom - content_height * (fullScaleValue.compareTo(new BigDecimal(0)) == 0 ?
                        new BigDecimal(0) : new BigDecimal(verticalCounts.get(i)).abs().
                        divide(fullScaleValue, 4, RoundingMode.UP)).floatValue();
                RectF rectF = new RectF(left, top, right, bottom);

                canvas.drawRect(rectF, barPaint);
            }

            List<Point> pointList = new ArrayList<>();
            for (int i = 0; i < verticalCounts.size(); i++) {
                float x = leftMargin + i * gapWidth + gapWidth / 2;

                float y = getHeight() - bottomMargin - content_height * (fullScaleValue.compareTo(new BigDecimal(0)) == 0 ?
                        new BigDecimal(0) : new BigDecimal(verticalCounts.get(i)).abs().
                        divide(fullScaleValue, 4, RoundingMode.UP)).floatValue();

                Point point = new Point();
                point.x = (int) x;
                point.y = (int) y;
                pointList.add(point);
            }
            drawTouchHighlight(pointList, canvas, gapWidth);
        } else {
            float roundWidth = content_width / (horizontalTimeStrings.size() - 1f);
            List<Point> pointList = new ArrayList<>();
            for (int i = 0; i < verticalCounts.size(); i++) {
                float x = leftMargin + i * roundWidth;
                float y = getHeight() - bottomMargin - content_height * (fullScaleValue.compareTo(new BigDecimal(0)) == 0 ?
                        new BigDecimal(0) : new BigDecimal(verticalCounts.get(i)).abs().
                        divide(fullScaleValue, 4, RoundingMode.UP)).floatValue();

                Point point = new Point();
                point.x = (int) x;
                point.y = (int) y;
                pointList.add(point);
            }
            drawSmoothCurve(pointList, canvas);
            drawTouchHighlight(pointList, canvas, roundWidth);
        }
    }

    /**
     * 获取Y轴坐标数字最长的字符串的长度
     */
    private int getMaxTextWidth() {
        // Widest Y label in labelPaint pixels, truncated to int; 0 when axisLabels is empty.
        int maxWidth = 0;
        for (String s : axisLabels) {
            if (labelPaint.measureText(s) > maxWidth) {
                maxWidth = (int) labelPaint.measureText(s);
            }
        }
        return maxWidth;
    }

    /**
     * 从0开始绘制图表
     */
    private void drawChartFromZero(Canvas canvas) {
        // Used for scaleType 2, with values on both sides of zero.
        int content_width = getWidth() - ((int) leftMargin) - ((int) rightMargin);
        int content_height = getHeight() - ((int) topMargin) - ((int) bottomMargin);

        // offsetIndex counts the steps above zero, so this counts the steps below zero.
        int upScaleCount = segmentCount - offsetIndex;

        BigDecimal fullScaleValue = new BigDecimal(segmentCount).multiply(stepValue);

        // zeroY lifts the zero line by that share of the height. Example: offsetIndex 5 of 7
        // leaves 2 steps below, which is the same y as the label at index 5, which reads 0.
        float zeroY = (getHeight() - bottomMargin) - content_height * ((float) upScaleCount / (float) segmentCount);

        //柱状统计图
        if (graphType == 0) {
            float gapWidth = (float) content_width / horizontalTimeStrings.size();
            float sideGapWidth = (float) 1 * gapWidth / 5;
            float barWidth = (gapWidth - 2 * sideGapWidth);
            //计算每根柱子的top，bottom
            for (int i = 0; i < verticalCounts.size(); i++) {
                float left = leftMargin + content_width * i / verticalCounts.size() + sideGapWidth;
                float right = left + barWidth;
                float bottom;
                float top;
                // Positive values rise from zeroY and negative ones drop from it; the float is
                // widened to double, so the BigDecimal holds its exact binary value.
                if (new BigDecimal(verticalCounts.get(i)).compareTo(new BigDecimal(0)) > 0) {
                    bottom = zeroY;
                    top = zeroY - content_height * (fullScaleValue.compareTo(new BigDecimal(0)) == 0 ?
                            new BigDecimal(0) :
                            new BigDecimal(verticalCounts.get(i)).abs().
                                    divide(fullScaleValue, 4, RoundingMode.UP)).floatValue();
                } else if (new BigDecimal(verticalCounts.get(i)).compareTo(new BigDecimal(0)) < 0) {
                    top = zeroY;
                    bottom = zeroY + content_height * (fullScaleValue.compareTo(new BigDecimal(0)) == 0 ?
                            new BigDecimal(0) :
                            new BigDecimal(verticalCounts.get(i)).abs().
                                    divide(fullScaleValue, 4, RoundingMode.UP)).floatValue();
                } else {
                    // A zero value gives a rect with top and bottom both 0, which has no height
                    // and draws nothing.
                    top = 0;
                    bottom = 0;
                }
                RectF rectF = new RectF(left, top, right, bottom);
                canvas.drawRect(rectF, barPaint);
            }
            List<Point> pointList = new ArrayList<>();
            for (int i = 0; i < verticalCounts.size(); i++) {

                Point point = new Point();
                float x = leftMargin + i * gapWidth + gapWidth / 2;
                point.x = (int) x;

                // Points for zero values stay on zeroY; other points move the same distance as
                // their bar ends.
                float y = zeroY;
                if (new BigDecimal(verticalCounts.get(i)).compareTo(new BigDecimal(0)) > 0) {
                    y = zeroY - content_height * (fullScaleValue.compareTo(new BigDecimal(0)) == 0 ?
                            new BigDecimal(0) : new BigDecimal(verticalCounts.get(i)).abs().
                            divide(fullScaleValue, 4, RoundingMode.UP)).floatValue();
                }
                if (new BigDecimal(verticalCounts.get(i)).compareTo(new BigDecimal(0)) < 0) {
                    y = zeroY + content_height * (fullScaleValue.compareTo(new BigDecimal(0)) == 0 ?
                            new BigDecimal(0) : new BigDecimal(verticalCounts.get(i)).abs().
                            divide(fullScaleValue, 4, RoundingMode.UP)).floatValue();
                }
                point.y = (int) y;
                pointList.add(point);
            }
            drawTouchHighlight(pointList, canvas, gapWidth);
        } else {
            float roundWidth = content_width / (horizontalTimeStrings.size() - 1f);
            List<Point> pointList = new ArrayList<>();
            for (int i = 0; i < verticalCounts.size(); i++) {
                Point point = new Point();
                float x = leftMargin + i * roundWidth;
                point.x = (int) x;
                float y = zeroY;
                if (new BigDecimal(verticalCounts.get(i)).compareTo(new BigDecimal(0)) > 0) {
                    y = zeroY - content_height * (fullScaleValue.compareTo(new BigDecimal(0)) == 0 ?
                            new BigDecimal(0) : new BigDecimal(verticalCounts.get(i)).abs().
                            divide(fullScaleValue, 4, RoundingMode.UP)).floatValue();
                }
                if (new BigDecimal(verticalCounts.get(i)).compareTo(new BigDecimal(0)) < 0) {
                    y = zeroY + content_height * (fullScaleValue.compareTo(new BigDecimal(0)) == 0 ?
                            new BigDecimal(0) : new BigDecimal(verticalCounts.get(i)).abs().
                            divide(fullScaleValue, 4, RoundingMode.UP)).floatValue();
                }
                point.y = (int) y;
                pointList.add(point);
            }
            drawSmoothCurve(pointList, canvas);
            drawTouchHighlight(pointList, canvas, roundWidth);
        }
    }

    /**
     * 底部坐标轴绘制
     */
    private void drawHorizontalLabels(Canvas canvas) {
        int content_width = getWidth() - ((int) leftMargin) - ((int) rightMargin);

        List<Float> strWidthList = new ArrayList<>();

        // cursor sums every label width; thinning starts only when that sum exceeds the plot
        // width.
        float cursor = 0;
        for (int i = 0; i < horizontalTimeStrings.size(); i++) {
            float strWidth = labelPaint.measureText(horizontalTimeStrings.get(i));
            cursor += strWidth;
            strWidthList.add(strWidth);
        }
        if (cursor > content_width) {
            float maxStrWidth = Collections.max(strWidthList);
            // keepCount widest-size labels fit; every interval-th label from index 0 is kept.
            // Example: 30 labels, 600px plot, widest 50px gives keepCount 12, interval 2, labels
            // 0, 2, …, 22. A label wider than the plot gives keepCount 0, and the next division
            // throws ArithmeticException.
            int keepCount = (int) (content_width / maxStrWidth);


            int interval = horizontalTimeStrings.size() / keepCount;
            int tempIndex = 0;
            List<String> substituteStrList = new ArrayList<>();
            for (int i = 0; i < keepCount; i++) {
                String s = horizontalTimeStrings.get(tempIndex);
                substituteStrList.add(s);
                tempIndex += interval;
            }
            // Baseline 20px above the view bottom, inside bottomMargin.
            int tempY = getHeight() - 20;
            if (graphType == 0) {

                // Kept label i belongs to slot i times interval, so each step is interval slots
                // wide.
                float gapWidth = (float) content_width * interval / horizontalTimeStrings.size();
                float slotWidth = (float) content_width / horizontalTimeStrings.size();
                for (int i = 0; i < substituteStrList.size(); i++) {
                    float fontWidth = labelPaint.measureText(substituteStrList.get(i));
                    float offset = 0;
                    // Each label goes over its own bar's slot. A label wider than that slot is
                    // left-aligned at the slot start instead of centred.
                    if (slotWidth > fontWidth)
                        offset = slotWidth / 2 - fontWidth / 2;
                    float tempX = leftMargin + i * gapWidth + offset;

                    canvas.drawText(substituteStrList.get(i),
                            tempX,
                            tempY,
                            labelPaint);
                }
            } else {

                // In line mode each kept label is centred under point i times interval.
                float gapWidth = (float) content_width * interval / (horizontalTimeStrings.size() - 1);
                for (int i = 0; i < substituteStrList.size(); i++) {
                    float fontWidth = labelPaint.measureText(substituteStrList.get(i));
                    float tempX = leftMargin + i * gapWidth - fontWidth / 2;

                    canvas.drawText(substituteStrList.get(i),
                            tempX,
                            tempY,
                            labelPaint);
                }
            }
        } else {
            int tempY = getHeight() - 20;
            if (graphType == 0) {

                // Every label is drawn, one per bar slot.
                float gapWidth = (float) content_width / horizontalTimeStrings.size();
                for (int i = 0; i < horizontalTimeStrings.size(); i++) {
                    float fontWidth = labelPaint.measureText(horizontalTimeStrings.get(i));
                    float offset = 0;
                    if (gapWidth > fontWidth)
                        offset = gapWidth / 2 - fontWidth / 2;
                    float tempX = leftMargin + content_width * i / horizontalTimeStrings.size() + offset;
                    canvas.drawText(horizontalTimeStrings.get(i),
                            tempX,
                            tempY,
                            labelPaint);
                }
            } else {
                // Line labels are centred on their points, so the first and last reach half their
                // width past the plot edges.
                float gapWidth = (float) content_width / (horizontalTimeStrings.size() - 1);
                for (int i = 0; i < horizontalTimeStrings.size(); i++) {
                    float fontWidth = labelPaint.measureText(horizontalTimeStrings.get(i));
                    float tempX = leftMargin + i * gapWidth - fontWidth / 2;
                    canvas.drawText(horizontalTimeStrings.get(i),
                            tempX,
                            tempY,
                            labelPaint);
                }
            }
        }

    }

    /**
     * 绘制平滑曲线
     */
    private void drawSmoothCurve(List<Point> pointList, Canvas canvas) {
        // Consecutive points are joined by cubic Béziers whose two control points share the
        // midpoint x, one at the current y and one at the next y, giving flat tangents at each
        // point and no overshoot past either y. Example: (0,100) to (40,20) uses controls (20,100)
        // and (20,20).
        Point[] datas = pointList.toArray(new Point[0]);
        Path path = new Path();
        for (int i = 0; i < datas.length; i++) {
            Point mCurrentPoint = datas[i];
            if (i != datas.length - 1) {
                Point mNextPoint = datas[i + 1];
                int midX = (mCurrentPoint.x + mNextPoint.x) / 2;
                Point control1 = new Point();
                Point control2 = new Point();
                control1.y = mCurrentPoint.y;
                control1.x = midX;
                control2.y = mNextPoint.y;
                control2.x = midX;
                if (i == 0) {
                    // moveTo runs once, at the first point; a single point builds no segment, so
                    // the empty path draws nothing.
                    path.moveTo(mCurrentPoint.x, mCurrentPoint.y);
                }
                path.cubicTo(control1.x, control1.y, control2.x, control2.y, mNextPoint.x,
                        mNextPoint.y);
            }
        }
        // Stroke style is set at draw time; initPaints leaves linePaint at its default fill style.
        linePaint.setStyle(Paint.Style.STROKE);

        canvas.drawPath(path, linePaint);
    }

    /**
     * 左侧坐标轴绘制
     */
    private void drawVerticalLabels(Canvas canvas) {
        // Sets leftMargin to the widest label plus a 20px indent plus labelSpacing; onDraw calls
        // this first, so the X labels, axes and chart use the new margin.
        int content_height = getHeight() - ((int) topMargin) - ((int) bottomMargin);
        //文字最大绘制宽度是偏移量20 + 文字最大宽度
        leftMargin = getMaxTextWidth() + 20 + labelSpacing;

        for (int i = 0; i < axisLabels.size(); i++) {

            // The baseline offset comes from a 16dp paint built here: half its font box height
            // minus its bottom metric, truncated to int. The text itself is drawn with labelPaint.
            Paint font = new TextPaint();

            font.setTextSize(dpToPx(16));
            font.setAntiAlias(true);

            Paint.FontMetrics fontMetrics = font.getFontMetrics();
            float baseLine = -fontMetrics.bottom + (fontMetrics.bottom - fontMetrics.top) / 2;
            int tempBaseline = (int) baseLine;


            // Label i sits on grid level i, the same position the grid uses, so index 7 lands on
            // the X axis.
            canvas.drawText(axisLabels.get(i),
                    20,
                    topMargin + content_height * i / gridLineCount + tempBaseline,
                    labelPaint);
        }
    }

    /**
     * Divides by 7 rounding up to a whole number, adds one and multiplies by 7. Example: 10 gives
     * 2, then 3, then 21; 14.5 gives 3, then 4, then 28. The plain divide by segmentCount after
     * each call is exact because segmentCount is 7.
     */
    private BigDecimal roundUpToStep(BigDecimal unpreparedValue) {
        return unpreparedValue.divide(new BigDecimal("7"), 0, RoundingMode.UP).add(new BigDecimal("1")).multiply(new BigDecimal(7));
    }


    /**
     * 刷新坐标轴
     */
    private void recalculateScale() {
        // verticalCounts must be non-empty, since Collections.max and min throw on an empty list.
        float max = Collections.max(verticalCounts);
        float min = Collections.min(verticalCounts);
        // String.valueOf keeps the short decimal form of the float, so 10.0f becomes 10.0 rather
        // than its binary expansion.
        BigDecimal maxSample = new BigDecimal(String.valueOf(max));
        BigDecimal minSample = new BigDecimal(String.valueOf(min));
        // Labels are built from the top value downward, segmentCount + 1 of them, one per grid
        // level.
        axisLabels = new ArrayList<>();
        if (maxSample.compareTo(new BigDecimal(0)) == 0 && minSample.compareTo(new BigDecimal(0)) == 0) {
            // All zeros: a fixed scale from 7 down to 0 with step 1.
            scaleType = 1;
            BigDecimal remainder = maxSample.divideAndRemainder(new BigDecimal(segmentCount))[1];
            BigDecimal scale = new BigDecimal("0");

            BigDecimal temp = new BigDecimal(7);
            stepValue = temp.divide(new BigDecimal(segmentCount));
            for (int i = 0; i <= segmentCount; i++) {
                String scaleString = String.valueOf(temp);
                // A fraction equal to zero is dropped, so 14.0 prints as 14 while 17.34 keeps its
                // decimals.
                if (scaleString.split("\\.").length > 1)
                    if (new BigDecimal(scaleString.split("\\.")[1]).compareTo(new BigDecimal("0")) == 0)
                        scaleString = scaleString.split("\\.")[0];
                axisLabels.add(scaleString);
                temp = temp.subtract(stepValue);
            }
        } else if (maxSample.compareTo(new BigDecimal("0")) < 1) {
            // Max at most zero with some value below zero: labels run from 0 at the top to -7
            // steps. Example: min -10 has remainder 3, rounds to 21, giving step 3 and labels 0,
            // -3, …, -21.
            scaleType = 3;
            //求余
            BigDecimal[] minAbsDiv = minSample.abs().divideAndRemainder(new BigDecimal(segmentCount));
            BigDecimal scale = new BigDecimal("0");

            BigDecimal temp;

            temp = minSample.abs();
            if (minAbsDiv[1].compareTo(new BigDecimal("0")) != 0)
                temp = roundUpToStep(temp);

            stepValue = temp.divide(new BigDecimal(segmentCount));

            temp = new BigDecimal(0);
            for (int i = 0; i <= segmentCount; i++) {
                String scaleString = String.valueOf(temp);
                if (scaleString.split("\\.").length > 1)
                    if (new BigDecimal(scaleString.split("\\.")[1]).compareTo(new BigDecimal("0")) == 0)
                        scaleString = scaleString.split("\\.")[0];
                axisLabels.add(scaleString);
                temp = temp.subtract(stepValue);
            }
        } else if (minSample.compareTo(new BigDecimal("0")) == -1) {
            // Max above zero and min below: the seven steps are split between the two sides of
            // zero.
            scaleType = 2;
            BigDecimal totalRange = minSample.abs().add(maxSample);

            //正向刻度数量
            BigDecimal[] positiveDiv = maxSample.multiply(new BigDecimal(segmentCount)).divideAndRemainder(totalRange);
            int positiveCount;
            if (positiveDiv[1].compareTo(new BigDecimal("0")) == 0)
                positiveCount = positiveDiv[0].intValue();
            else positiveCount = positiveDiv[0].intValue() + 1;

            //步幅
            BigDecimal stepWidth;
            // If every step would be positive, one is kept for the negatives and the step is (max
            // + max mod 6) / 6, rounded up to 2 places. Example: max 100, min -1 gives 7, so 6
            // steps of 104 / 6 = 17.34.
            if (positiveCount == segmentCount) {
                positiveCount = segmentCount - 1;
                stepWidth = maxSample.add(maxSample.divideAndRemainder(new BigDecimal(positiveCount))[1])
                        .divide(new BigDecimal(positiveCount), 2, RoundingMode.UP);
            } else {
                //负向刻度数量
                int negativeCount = segmentCount - positiveCount;
                //最小值绝对值除以负向刻度数量
                BigDecimal[] minDiv = minSample.abs().divideAndRemainder(new BigDecimal(negativeCount));
                // The negative side sets the step: the absolute min over the negative step count,
                // or (absolute min + remainder) / count rounded up. Example: min -4 over 2 steps
                // gives step 2 and labels 10, 8, …, 0, -2, -4.
                if (minDiv[1].compareTo(new BigDecimal("0")) == 0)
                    stepWidth = minDiv[0];
                else stepWidth = (minSample.abs().add(minDiv[1])).divide(new BigDecimal(negativeCount), 2, RoundingMode.UP);
            }

            // drawChartFromZero puts the zero line at this label index.
            offsetIndex = positiveCount;

            stepValue = stepWidth;

            // The top label is positiveCount steps, so the label at index positiveCount reads 0.
            BigDecimal scale = new BigDecimal(positiveCount).multiply(stepWidth);

            for (int i = 0; i <= segmentCount; i++) {
                String scaleString = String.valueOf(scale);
                if (scaleString.split("\\.").length > 1)
                    if (new BigDecimal(scaleString.split("\\.")[1]).compareTo(new BigDecimal("0")) == 0)
                        scaleString = scaleString.split("\\.")[0];
                axisLabels.add(scaleString);
                scale = scale.subtract(stepWidth);
            }

        } else {
            // No negative value and a positive max: labels run from a top value down to 0.
            scaleType = 1;
            //最大值整除segmentCount
            BigDecimal[] maxDiv = maxSample.divideAndRemainder(new BigDecimal(segmentCount));

            BigDecimal temp;

            //顶刻度向上取整（即当最大值不能够整除segmentCount时）


            temp = maxSample;

            // The top value is the max when segmentCount divides it, else the roundUpToStep
            // result. Example: max 10 has remainder 3 and becomes 21 with step 3; max 14 keeps 14
            // with step 2.
            if (maxDiv[1].compareTo(new BigDecimal("0")) != 0)
                temp = roundUpToStep(temp);

            stepValue = temp.divide(new BigDecimal(segmentCount));
            for (int i = 0; i <= segmentCount; i++) {
                String scaleString = String.valueOf(temp);
                if (scaleString.split("\\.").length > 1) {
                    if (new BigDecimal(scaleString.split("\\.")[1]).compareTo(new BigDecimal("0")) == 0)
                        scaleString = scaleString.split("\\.")[0];
                }
                axisLabels.add(scaleString);
                temp = temp.subtract(stepValue);
            }
        }
    }

    //dp值转像素值
    public int dpToPx(int dp) {
        // Converts density-independent pixels with the display metrics and truncates to int.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());

    }

    /**
     * 初始化控件
     */
    public void initPaints() {
        // Uses getResources through dpToPx, so it runs from the constructor after super has run.
        backgroundPaint.setColor(Color.WHITE);
        //坐标轴
        axisPaint.setColor(Color.BLACK);
        axisPaint.setStrokeWidth(3.0f);
        //分隔
        gridPaint.setColor(Color.parseColor("#9F9F9F"));

        // Initial value only; drawVerticalLabels replaces it on each draw.
        leftMargin = dpToPx(50);
        //坐标轴label
        labelPaint.setTextSize(dpToPx(14));
        labelPaint.setAntiAlias(true);

        //触摸绘制
        pointOuterPaint.setStyle(Paint.Style.FILL);
        pointOuterPaint.setColor(Color.BLUE);
        pointOuterPaint.setAntiAlias(true);

        pointInnerPaint.setStyle(Paint.Style.FILL);
        pointInnerPaint.setColor(Color.WHITE);
        pointInnerPaint.setAntiAlias(true);

        //提示框
        tooltipPaint.setColor(Color.parseColor("#EEEEF5"));
        // Setting alpha after the colour makes the tooltip background partly transparent.
        tooltipPaint.setAlpha(150);
        tooltipTextPaint.setTextSize(dpToPx(13));
        tooltipTextPaint.setAntiAlias(true);
        tooltipTextPaint.setColor(Color.BLACK);

        barPaint.setColor(Color.parseColor("#739EFA"));
        barPaint.setAntiAlias(true);

        linePaint.setColor(Color.parseColor("#739EFA"));
        linePaint.setStrokeWidth(3);
        linePaint.setAntiAlias(true);

        // Starts with an empty label list so it is not null before the setter runs.
        horizontalTimeStrings = new ArrayList<>();
        TextPaint mTextPaint = new TextPaint();
        mTextPaint.setTextSize(16);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // White rounded rect with 20px corners behind the whole view.
        canvas.drawRoundRect(new RectF(0, 0, this.getWidth(), this.getHeight()), 20, 20, backgroundPaint);

        // Vertical labels come first because they reset leftMargin, which every later step reads.
        drawVerticalLabels(canvas);
        drawHorizontalLabels(canvas);
        drawAxes(canvas);
        // scaleType 1 draws from the X axis up, 2 from the computed zero line, and any other
        // value, including 3 and the initial 0, from the top down.
        if (scaleType == 1)
            drawChartFromBottom(canvas);
        else if (scaleType == 2)
            drawChartFromZero(canvas);
        else
            drawChartFromTop(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector's onDown returns true, so a press is consumed here and the drag that
        // follows keeps reaching onScroll.
        if (gestureDetector.onTouchEvent(event)) {
            return true;

        }
        return super.onTouchEvent(event);
    }

    /**
     * 设置折线图横坐标
     */
    public void setHorizontalTimeStringList(List<String> horizontalTimeStringList) {
        // Does not request a redraw. recalculateScale reads verticalCounts, so the value list must
        // be set before this call.
        this.horizontalTimeStrings = horizontalTimeStringList;
        recalculateScale();

        recalculateScale();
    }

    /**
     * 设置图表类型
     */
    public void setStatisticsGraphType(int graphType) {
        // Takes effect on the next draw.
        this.graphType = graphType;
    }

    /**
     * 设置图表数据
     */
    public void setVerticalCountList(List<Float> verticalCountList) {
        // The list is kept by reference; the scale and labels are rebuilt, then a redraw is
        // requested.
        this.verticalCounts = verticalCountList;
        recalculateScale();
        invalidate();
    }

    class TouchPoint {
        /**
         * Last drag position in view pixels; it starts at 0, left of every column, so no highlight
         * shows before the first drag.
         */
        private float touchX = 0, touchY = 0;

        public void setTouchX(float touchX) {
            this.touchX = touchX;
        }

        public void setTouchY(float touchY) {
            this.touchY = touchY;
        }
    }
}
