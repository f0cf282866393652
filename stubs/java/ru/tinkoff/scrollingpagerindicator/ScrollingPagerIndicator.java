/*
 * Stand-in for the ScrollingPagerIndicator view of ru.tinkoff.scrollingpagerindicator (not served
 * by Maven Central): a plain view that draws one dot per page of the pager it is attached to,
 * the current page's dot in the selected colour.
 */
package ru.tinkoff.scrollingpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class ScrollingPagerIndicator extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int dotCount;
    private int currentPosition;
    private int dotColor = 0x80FFFFFF;
    private int selectedDotColor = 0xFFFFFFFF;

    public ScrollingPagerIndicator(Context context) {
        this(context, null);
    }

    public ScrollingPagerIndicator(Context context, @Nullable AttributeSet attrs) {
        // Only View gets the attributes; this stub reads none of the library's own, so colours and
        // dot size keep the values fixed here.
        super(context, attrs);
    }

    public void attachToPager(RecyclerView pager, RecyclerViewAttacher attacher) {
        attacher.attachToPager(this, pager);
    }

    public void setDotCount(int count) {
        if (dotCount != count) {
            dotCount = count;
            requestLayout();
        }
        invalidate();
    }

    public void setCurrentPosition(int position) {
        currentPosition = position;
        invalidate();
    }

    public int getDotCount() {
        return dotCount;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    private float dotSize() {
        return 6 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) Math.ceil(dotSize());
        setMeasuredDimension(Math.max(0, dotCount * size * 2 - size), size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = dotSize();
        // Every dot is drawn in one row, with no cap on visible dots and no scrolling, unlike the
        // library's indicator.
        for (int i = 0; i < dotCount; i++) {
            paint.setColor(i == currentPosition ? selectedDotColor : dotColor);
            canvas.drawCircle(size / 2 + i * size * 2, size / 2, size / 2, paint);
        }
    }
}
