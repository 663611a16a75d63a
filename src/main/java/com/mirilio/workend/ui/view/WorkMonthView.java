/*
 * Draws each day cell of the calendar library's month view. A selected day gets a filled rectangle
 * inset from the cell. A marked day gets a small circle in its own color near the top-right
 * corner, with the mark text in white on it. The day number and lunar text are then drawn with a
 * paint chosen by selection, mark, today and current month. Sizes are converted from dp once, in
 * the constructor.
 */
package com.mirilio.workend.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.MonthView;
import com.mirilio.workend.utils.Util;

public class WorkMonthView extends MonthView {
    /**
     * The inset from each cell edge is 4 dp. The mark circle's radius is 7 dp. mSchemeBaseLine is
     * the offset from the top inset to the mark text's baseline.
     */
    private int mPadding;
    private Paint mSchemeBasicPaint = new Paint();
    private Paint mTextPaint = new Paint();
    private float mRadius;
    private float mSchemeBaseLine;

    public WorkMonthView(Context context) {
        super(context);
        // The mark text is 8 dp, white and bold, so it can be read on the colored circle.
        mTextPaint.setTextSize(Util.dip2px(context, 8));
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setFakeBoldText(true);

        mSchemeBasicPaint.setAntiAlias(true);
        mSchemeBasicPaint.setStyle(Paint.Style.FILL);
        mSchemeBasicPaint.setTextAlign(Paint.Align.CENTER);
        // This default color is replaced in onDrawScheme by each day's own scheme color.
        mSchemeBasicPaint.setColor(0xffed5353);
        mSchemeBasicPaint.setFakeBoldText(true);

        mRadius = Util.dip2px(getContext(), 7f) ;
        mPadding = Util.dip2px(getContext(), 4f);

        Paint.FontMetrics metrics = mSchemeBasicPaint.getFontMetrics();
        mSchemeBaseLine = mRadius - metrics.descent + (metrics.bottom - metrics.top) / 2 + Util.dip2px(getContext(), 1f);
    }

    /**
     * 绘制选中的日子
     *
     * @param canvas     canvas
     * @param calendar   日历日历calendar
     * @param x          日历Card x起点坐标
     * @param y          日历Card y起点坐标
     * @param hasScheme hasScheme 是否标记的日期
     * @return true 则绘制onDrawScheme，因为这里背景色是互斥的
     */
    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        mSelectedPaint.setStyle(Paint.Style.FILL);
        // The rectangle is inset by mPadding on every side. A 100×80 cell with a padding of 8
        // gives the rectangle (8, 8) to (92, 72), relative to the cell.
        canvas.drawRect(x + mPadding,y + mPadding,x + mItemWidth - mPadding,y + mItemHeight -mPadding, mSelectedPaint);
        return true;
    }

    /**
     * 绘制事件
     *
     * @param canvas   canvas
     * @param calendar 日历日历calendar
     * @param x        日历Card x起点坐标
     * @param y        日历Card y起点坐标
     */
    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
        mSchemeBasicPaint.setColor(calendar.getSchemeColor());
        // The circle's center sits radius/2 left of the inset right edge, so it overhangs that
        // edge by half a radius. With a width of 100, a padding of 8 and a radius of 14, the
        // center is at x+85 and the right edge at x+99.
        canvas.drawCircle(x + mItemWidth - mPadding - mRadius / 2, y + mPadding + mRadius,mRadius, mSchemeBasicPaint);
        // The text is centered on the circle's x by subtracting half its measured width.
        canvas.drawText(calendar.getScheme(), x + mItemWidth - mPadding - mRadius / 2 -
                getTextWidth(calendar.getScheme()) / 2, y + mPadding + mSchemeBaseLine, mTextPaint);
    }

    private float getTextWidth(String text) {
        return mTextPaint.measureText(text);
    }

    /**
     * 绘制日期
     *
     * @param canvas      canvas
     * @param calendar    日历日历calendar
     * @param x           日历Card x起点坐标
     * @param y           日历Card y起点坐标
     * @param hasScheme   是否时标记的日期
     * @param isSelected  是否选中
     */
    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        int cx = x + mItemWidth / 2;
        // The day number is raised by a sixth of the cell height, and the lunar text is lowered by
        // a tenth. With a height of 120, the baselines are mTextBaseLine+y−20 and
        // mTextBaseLine+y+12.
        int top = y - mItemHeight / 6;
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, mTextBaseLine + top,
                    mSelectTextPaint);
            canvas.drawText(calendar.getLunar(), cx, mTextBaseLine + y + mItemHeight / 10,
                    mSelectedLunarTextPaint);
        } else if (hasScheme) {
            // Today's paint takes precedence. A marked day in the shown month uses the scheme
            // paint, and a marked day from a neighboring month uses the other-month paint.
            canvas.drawText(String.valueOf(calendar.getDay()), cx, mTextBaseLine + top,
                    calendar.isCurrentDay() ? mCurDayTextPaint :
                            calendar.isCurrentMonth() ? mSchemeTextPaint : mOtherMonthTextPaint);

            canvas.drawText(calendar.getLunar(), cx, mTextBaseLine + y + mItemHeight / 10,
                    calendar.isCurrentDay() ? mCurDayLunarTextPaint :
                            mSchemeLunarTextPaint);

        } else {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, mTextBaseLine + top,
                    calendar.isCurrentDay() ? mCurDayTextPaint :
                            calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);

            canvas.drawText(calendar.getLunar(), cx, mTextBaseLine + y + mItemHeight / 10,
                    calendar.isCurrentDay() ? mCurDayLunarTextPaint :
                            calendar.isCurrentMonth() ? mCurMonthLunarTextPaint : mOtherMonthLunarTextPaint);
        }
    }
}
