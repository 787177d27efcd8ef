/*
 * Text view that draws its own text in a bold anti-aliased paint instead of using the inherited
 * text drawing. When the text fits the width at the scaleTextSize attribute size, it is drawn
 * centered at 95 percent of that size. Otherwise it is drawn from the left edge at 90 percent of
 * the size that just fills the width. onMeasure keeps the parent's sizes.
 */
package cn.lordafen.counter.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import cn.lordafen.counter.R;

public class ScaleTextView extends AppCompatTextView {
    private TextPaint textPaint;

    Rect textBounds;

    /**
     * Default of 30 sp in pixels, for example 90 px at a scaled density of 3; the constructor
     * replaces it when the attribute is set.
     */
    private int textSizePx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
            30, getResources().getDisplayMetrics());

    public ScaleTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ScaleTextView);
        textSizePx = ta.getDimensionPixelSize(R.styleable.ScaleTextView_scaleTextSize, textSizePx);
        ta.recycle();
        initPaint();
    }

    /**
     * Returns the smallest whole size whose width reaches match, stepping up by one: if size 20
     * measures 98 px and size 21 measures 103 px, a match of 100 gives 21. It uses a plain Paint
     * rather than the bold textPaint, and a match of 0 or less returns 1.
     */
    private int measureTextSize(String text, float match) {
        int textSize = 0;
        Paint paint = new Paint();
        // 空文本的宽度始终为0，无法撑满
        if (text.isEmpty()) {
            return textSize;
        }
        do {
            textSize++;
            paint.setTextSize(textSize);
        } while (paint.measureText(text) < match);
        return textSize;
    }

    private void initPaint() {
        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
    }



    /**
     * Also sets textPaint to the configured size and leaves the bounds in textBounds, which onDraw
     * reads afterwards.
     */
    private Rect measureTextBounds() {
        textBounds = new Rect();
        textPaint.setTextSize(textSizePx);
        textPaint.getTextBounds(getText().toString(), 0, getText().length(), textBounds);
        return textBounds;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();
        int textWidth = measureTextBounds().width();
        int viewWidth = getWidth();
        int fitTextSizePx = measureTextSize(getText().toString(), getWidth());
        //这里是实际绘制部分的时候注意 y 坐标是文本的 baseline
        // drawText绘制时的坐标(x,y)是基于文本左下角的位置的。

        if (viewWidth >= textWidth) {
            // Integer math: a configured 90 px becomes 90 * 95 / 100 = 85 px.
            textPaint.setTextSize(textSizePx * 95 / 100);

            Paint.FontMetrics fm = textPaint.getFontMetrics();
            // Shifting the baseline by half the font box height minus its bottom centers the text
            // box on the view's vertical middle.
            float baselineOffset = (fm.bottom - fm.top) / 2 - fm.bottom;
            float txtY = baselineOffset + getMeasuredHeight() / 2;

            // The centering width comes from bounds measured at the full configured size, not at
            // the 95 percent size that is drawn.
            int left = getWidth() / 2 - (textBounds.right - textBounds.left) / 2;
            canvas.drawText(getText().toString(), left, txtY, textPaint);
        } else {
            // A fitting size of 40 px gives 36 px here.
            textPaint.setTextSize(fitTextSizePx * 9 / 10);

            Paint.FontMetrics fm = textPaint.getFontMetrics();
            float baselineOffset = (fm.bottom - fm.top) / 2 - fm.bottom;
            float txtY = baselineOffset + getMeasuredHeight() / 2;
            int left = getWidth() / 2 - (textBounds.right - textBounds.left) / 2;
            canvas.drawText(getText().toString(), 0, txtY, textPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //测量自定义view的关键方法
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //获取布局中自定义view宽度的尺寸
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        //获取宽度的模式
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        //获取高度尺寸
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        //获取高度的模式
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        textPaint.setTextSize(textSizePx);
        Rect rect = measureTextBounds();
        float measureText = textPaint.measureText(getText().toString());
        int height = rect.height();

        // Takes the spec sizes as given, so wrap_content gets the full size the parent offers; an
        // unspecified height, which has no size, takes the text's height.
        setMeasuredDimension(widthSize, heightMode == MeasureSpec.UNSPECIFIED ? height : heightSize);
    }
}
