/*
 * Draws a horizontal rating bar. `values` holds the boundary strings that split a 14px stroke into
 * values.size()+1 coloured segments, and `grades` holds the text printed under each segment. A
 * smiling-face bitmap is placed along the bar where `value` falls among the numeric boundaries.
 * onDraw runs four steps in a fixed order: initRect sets the content rectangle and clip,
 * initSoildLinePaint draws the segments and stores the boundary x positions in xPos0..xPos3,
 * drawXLabels reads those positions for dashed dividers and text, and setBitmapLocation reads them
 * again to place the bitmap. Only one to four boundaries are handled; other list sizes draw no
 * bar, labels or bitmap.
 */
package dalredex.wifi.fsrank.com.wifi.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import dalredex.wifi.fsrank.com.wifi.R;
import dalredex.wifi.fsrank.com.wifi.util.Tools;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xutils.common.util.LogUtil;

/**
 * The four-argument View constructor called below exists only from API 21, which is what the
 * NewApi suppression covers.
 */
@SuppressLint("NewApi")
public class CustomProgressbar extends View {

    /**
     * Fixed pixel margins between the view bounds and the content rectangle; e.g. a 300x100 view
     * gives content (13,12)-(287,88).
     */
    private final int mOffSetLeft = 13;
    private final int mOffSetRight = 13;
    private final int mOffSetTop = 12;
    private final int mOffSetBottom = 12;

    /**
     * Recomputed on every draw by initRect; its width is the bar length used for all boundary,
     * label and bitmap positions.
     */
    private RectF mContentRect = new RectF();

    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mPaint;
    Paint mVerticalLinePaint = new Paint();

    /**
     * Bar length from the last drawXLabels call; it is 0 until the first draw, and onMeasure reads
     * it for the desired width.
     */
    private float mColorLineLen = 0;

    /**
     * Boundary x positions written by initSoildLinePaint and read by drawXLabels and
     * setBitmapLocation in the same onDraw; only the first values.size() of them are updated, the
     * rest keep older values.
     */
    private float xPos0 = 0;
    private float xPos1 = 0;
    private float xPos2 = 0;
    private float xPos3 = 0;
    /**
     * Segments take these colours from the left (blue, green, yellow, red, deep red), as many as
     * there are segments, except the two-boundary isVFAL palette, which runs green, yellow, red.
     */
    private int colorRed = Color.parseColor("#FC5D7B");
    private int colorYellow = Color.parseColor("#FBB73F");
    private int colorGreen = Color.parseColor("#90CB33");
    private int colorBlue = Color.parseColor("#8DCEFB");
    private int colorDeepRed = Color.parseColor("#ff0000");

    /**
     * Every constructor does the same setup: an anti-aliased paint for the bar and the dashed
     * divider paint.
     */
    public CustomProgressbar(Context context) {
        super(context);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        initVerticalLinePaint();
    }


    public CustomProgressbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        initVerticalLinePaint();
    }

    public CustomProgressbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        initVerticalLinePaint();
    }

    public CustomProgressbar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        initVerticalLinePaint();
    }

    /**
     * 初始化垂直于x轴的竖线画笔
     */
    private void initVerticalLinePaint() {
        // reset clears any earlier settings, so the divider paint ends up in the same state
        // however often this runs.
        mVerticalLinePaint.reset();
        mVerticalLinePaint.setColor(Color.GRAY);
        mVerticalLinePaint.setStrokeWidth(2);
        mVerticalLinePaint.setStyle(Paint.Style.STROKE);//设置绘制的是空心的
        mVerticalLinePaint.setAntiAlias(true);
        // Dashes of 3px on and 3px off, with the pattern starting 1px in.
        mVerticalLinePaint.setPathEffect(new DashPathEffect(new float[]{3, 3, 3, 3}, 1));//intervals:用于指定虚线形状的数组，长度必须为偶数
    }

    /**
     * 数值区间
     */
    private List<String> values = new ArrayList<>();

    /**
     * Returns the stored list itself, so edits made through it change what the next draw shows.
     */
    public List<String> getValues() {
        return values;
    }

    /**
     * Every entry must contain digits for setBitmapLocation to parse it; the list is stored as
     * given and no redraw is requested, so set it before setValue or invalidate afterwards.
     */
    public void setValues(List<String> values) {
        this.values = values;
    }

    /**
     * 等级文字
     */
    private List<String> grades = new ArrayList<>();
    // 为true时两个区间的颜色条从绿色开始
    private boolean isVFAL = false;

    /**
     * Only read when values has two entries; like the other setters except setValue, it does not
     * redraw.
     */
    public void setVFAL(boolean VFAL) {
        isVFAL = VFAL;
    }

    public boolean isVFAL() {
        return isVFAL;
    }

    /**
     * Centre of the band used when values has one entry; 0 means no centre, and the band is then
     * built around the threshold instead.
     */
    private float index = 0;

    public void setIndex(float index) {
        this.index = index;
    }

    public float getIndex() {
        return index;
    }

    public List<String> getGrades() {
        return grades;
    }

    public void setGrades(List<String> grades) {
        this.grades = grades;
    }


    /**
     * Current reading that positions the bitmap; it is compared directly against the parsed
     * thresholds, not treated as a fraction of the bar.
     */
    private float value = .15f;

    /**
     * The only setter that calls invalidate, so it triggers the redraw that picks up earlier
     * setValues, setGrades, setIndex and setVFAL calls.
     */
    public void setValue(float value) {
        this.value = value;
        invalidate();
    }

    /**
     * 图表绘制区域
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The bar step must run before the label and bitmap steps because it fills xPos0..xPos3,
        // which they read.
        initRect(canvas);

        // 画颜色条
        initSoildLinePaint(canvas);

        // 画坐标label
        drawXLabels(canvas);

        //添加图片
        setBitmapLocation(canvas);
    }

    /**
     * Runs first in onDraw because clipRect only affects drawing issued after it.
     */
    private void initRect(Canvas canvas) {
        //内容区域
        mContentRect.set(mOffSetLeft, mOffSetTop, getWidth() - mOffSetRight, getHeight() - mOffSetBottom);
        // The clip reaches 8px left of the content, to the right edge of the view and 60px below
        // the content bottom, so the bitmap and labels may spill past the content; with the
        // 300x100 example it is (5,0)-(300,148).
        canvas.clipRect(mContentRect.left - 8, 0, mContentRect.right + mOffSetLeft, mContentRect.bottom + 60);
    }

    /**
     * Splits the content width into values.size()+1 equal parts and draws each as a coloured
     * segment at half the view height, leaving a 10px gap at each boundary: a segment stops 5px
     * before it and the next starts 5px after.
     */
    private void initSoildLinePaint(Canvas canvas) {
        // Stroke width sets the bar thickness; only the colour changes between segments.
        mPaint.setStrokeWidth(14);

        if (values.size() == 1) {
            mPaint.setColor(colorBlue);
            // Boundaries are fractions of the content width, with mContentRect.left not added; a
            // 274px content width gives xPos0 = 137 here.
            xPos0 = (mContentRect.right - mContentRect.left) / 2;
            canvas.drawLine(mContentRect.left, getHeight() / 2, xPos0 - 5, getHeight() / 2, mPaint);
            mPaint.setColor(colorGreen);
            canvas.drawLine(xPos0 + 5, getHeight() / 2, mContentRect.right, getHeight() / 2, mPaint);
        } else if (values.size() == 2) {
            if (isVFAL) {
                mPaint.setColor(colorGreen);
                xPos0 = (mContentRect.right - mContentRect.left) / 3;
                canvas.drawLine(mContentRect.left, getHeight() / 2, xPos0 - 5, getHeight() / 2, mPaint);
                mPaint.setColor(colorYellow);
                xPos1 = (mContentRect.right - mContentRect.left) * 2 / 3;
                canvas.drawLine(xPos0 + 5, getHeight() / 2, xPos1 - 5, getHeight() / 2, mPaint);
                mPaint.setColor(colorRed);
                canvas.drawLine(xPos1 + 5, getHeight() / 2, mContentRect.right, getHeight() / 2, mPaint);
            } else {
                mPaint.setColor(colorBlue);
                xPos0 = (mContentRect.right - mContentRect.left) / 3;
                canvas.drawLine(mContentRect.left, getHeight() / 2, xPos0 - 5, getHeight() / 2, mPaint);
                mPaint.setColor(colorGreen);
                xPos1 = (mContentRect.right - mContentRect.left) * 2 / 3;
                canvas.drawLine(xPos0 + 5, getHeight() / 2, xPos1 - 5, getHeight() / 2, mPaint);
                mPaint.setColor(colorYellow);
                canvas.drawLine(xPos1 + 5, getHeight() / 2, mContentRect.right, getHeight() / 2, mPaint);
            }
        } else if (values.size() == 3) {
            // 蓝色
            mPaint.setColor(colorBlue);
            // Three boundaries make quarters: a 274px width gives xPos0 = 68.5, xPos1 = 137 and
            // xPos2 = 205.5.
            xPos0 = (mContentRect.right - mContentRect.left) / 4;
            canvas.drawLine(mContentRect.left, getHeight() / 2, xPos0 - 5, getHeight() / 2, mPaint);
            // 绿色
            mPaint.setColor(colorGreen);
            xPos1 = (mContentRect.right - mContentRect.left) / 2;
            canvas.drawLine((xPos0 + 5), getHeight() / 2, xPos1 - 5, getHeight() / 2, mPaint);
            // 黄色
            mPaint.setColor(colorYellow);
            xPos2 = (mContentRect.right - mContentRect.left) * 3 / 4;
            canvas.drawLine((xPos1 + 5), getHeight() / 2, xPos2 - 5, getHeight() / 2, mPaint);
            // 红色
            mPaint.setColor(colorRed);
            canvas.drawLine(xPos2 + 5, getHeight() / 2, mContentRect.right, getHeight() / 2, mPaint);
        } else if (values.size() == 4) {
            // 蓝色
            mPaint.setColor(colorBlue);
            xPos0 = (mContentRect.right - mContentRect.left) / 5;
            canvas.drawLine(mContentRect.left, getHeight() / 2, xPos0 - 5, getHeight() / 2, mPaint);
            // 绿色
            mPaint.setColor(colorGreen);
            xPos1 = (mContentRect.right - mContentRect.left) * 2 / 5;
            canvas.drawLine((xPos0 + 5), getHeight() / 2, xPos1 - 5, getHeight() / 2, mPaint);
            // 黄色
            mPaint.setColor(colorYellow);
            xPos2 = (mContentRect.right - mContentRect.left) * 3 / 5;
            canvas.drawLine((xPos1 + 5), getHeight() / 2, xPos2 - 5, getHeight() / 2, mPaint);
            // 红色
            mPaint.setColor(colorRed);
            xPos3 = (mContentRect.right - mContentRect.left) * 4 / 5;
            canvas.drawLine(xPos2 + 5, getHeight() / 2, xPos3 - 5, getHeight() / 2, mPaint);
            //深红色
            mPaint.setColor(colorDeepRed);
            canvas.drawLine(xPos3 + 5, getHeight() / 2, mContentRect.right, getHeight() / 2, mPaint);
        }
    }

    /**
     * 测量控件的宽度和高度
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Desired height is padding plus (top - bottom), which is minus the content height, plus
        // the current height; e.g. a 100px view without padding gives -76 + 100 = 24.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // 计算宽度以及宽度限制
        final int desiredWidth = getPaddingLeft() + getPaddingRight() + (int) mColorLineLen;

        // Under AT_MOST the desired width is capped at the offered size; EXACTLY and UNSPECIFIED
        // keep the desired width.
        int widthResult = desiredWidth;
        switch (widthMode) {
            case MeasureSpec.AT_MOST:
                widthResult = Math.min(widthSize, desiredWidth);
                break;
            case MeasureSpec.EXACTLY:
            case MeasureSpec.UNSPECIFIED:
            default:
                break;
        }

        // 计算高度
        final int desiredHeight = getPaddingTop() + getPaddingBottom() + (int) (mContentRect.top - mContentRect.bottom) + getHeight();

        // Same capping rule as for the width.
        int heightResult = desiredHeight;
        switch (heightMode) {
            case MeasureSpec.AT_MOST:
                heightResult = Math.min(heightSize, desiredHeight);
                break;
            case MeasureSpec.EXACTLY:
            case MeasureSpec.UNSPECIFIED:
            default:
                break;
        }

        //设置尺寸值
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
    }


    /**
     * 画颜色条上方的数值、下方的等级文字以及分隔虚线
     */
    private void drawXLabels(Canvas mCanvas) {
        //颜色条总长度
        mColorLineLen = mContentRect.right - mContentRect.left;
        // Text is centred on each x given, so labels sit exactly on boundaries and segment
        // midpoints.
        textPaint.setColor(Color.parseColor("#596463"));//文字颜色
        textPaint.setStrokeWidth(3);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(Tools.dip2px(getContext(), 9));
        // Grade text baseline is 54dp from the top, below the bar; value text baseline is 14dp,
        // above it.
        float yPos = Tools.dip2px(getContext(), 54);
        float yPos1 = Tools.dip2px(getContext(), 14);

        // One path collects every divider; each moveTo starts a new 36px vertical line centred on
        // the bar, and each drawPath draws all lines added so far.
        Path path = new Path();
        path.reset();
        // Reads grades.get(values.size()), so grades needs values.size()+1 entries or get throws
        // IndexOutOfBoundsException.
        if (values.size() == 1) {
            // The first grade is centred at xPos0/2, between 0 and the first boundary; each middle
            // grade is centred between two adjacent boundaries.
            mCanvas.drawText(grades.get(0), (xPos0 / 2), yPos, textPaint);
            path.moveTo(xPos0, getHeight() / 2 - 18);
            path.lineTo(xPos0, getHeight() / 2 + 18);
            mCanvas.drawPath(path, mVerticalLinePaint);
            mCanvas.drawText(values.get(0), xPos0, yPos1, textPaint);
            // The last grade is centred between the last boundary and mColorLineLen; with 274px
            // and a boundary at 137 it lands at 205.5.
            mCanvas.drawText(grades.get(1), (mColorLineLen - xPos0) / 2 + xPos0, yPos, textPaint);
        } else if (values.size() == 2) {
            mCanvas.drawText(grades.get(0), (xPos0 / 2), yPos, textPaint);
            path.moveTo(xPos0, getHeight() / 2 - 18);
            path.lineTo(xPos0, getHeight() / 2 + 18);
            mCanvas.drawPath(path, mVerticalLinePaint);
            mCanvas.drawText(values.get(0), xPos0, yPos1, textPaint);
            mCanvas.drawText(grades.get(1), (xPos1 - xPos0) / 2 + xPos0, yPos, textPaint);
            path.moveTo(xPos1, getHeight() / 2 - 18);
            path.lineTo(xPos1, getHeight() / 2 + 18);
            mCanvas.drawPath(path, mVerticalLinePaint);
            mCanvas.drawText(values.get(1), xPos1, yPos1, textPaint);
            mCanvas.drawText(grades.get(2), (mColorLineLen - xPos1) / 2 + xPos1, yPos, textPaint);
        } else if (values.size() == 3) {
            mCanvas.drawText(grades.get(0), (xPos0 / 2), yPos, textPaint);
            path.moveTo(xPos0, getHeight() / 2 - 18);
            path.lineTo(xPos0, getHeight() / 2 + 18);
            mCanvas.drawPath(path, mVerticalLinePaint);
            mCanvas.drawText(values.get(0), xPos0, yPos1, textPaint);
            mCanvas.drawText(grades.get(1), (xPos1 - xPos0) / 2 + xPos0, yPos, textPaint);
            path.moveTo(xPos1, getHeight() / 2 - 18);
            path.lineTo(xPos1, getHeight() / 2 + 18);
            mCanvas.drawPath(path, mVerticalLinePaint);
            mCanvas.drawText(values.get(1), xPos1, yPos1, textPaint);
            mCanvas.drawText(grades.get(2), (xPos2 - xPos1) / 2 + xPos1, yPos, textPaint);
            path.moveTo(xPos2, getHeight() / 2 - 18);
            path.lineTo(xPos2, getHeight() / 2 + 18);
            mCanvas.drawPath(path, mVerticalLinePaint);
            mCanvas.drawText(values.get(2), xPos2, yPos1, textPaint);
            mCanvas.drawText(grades.get(3), (mColorLineLen - xPos2) / 2 + xPos2, yPos, textPaint);
        } else if (values.size() == 4) {
            mCanvas.drawText(grades.get(0), (xPos0 / 2), yPos, textPaint);
            path.moveTo(xPos0, getHeight() / 2 - 18);
            path.lineTo(xPos0, getHeight() / 2 + 18);
            mCanvas.drawPath(path, mVerticalLinePaint);
            mCanvas.drawText(values.get(0), xPos0, yPos1, textPaint);
            mCanvas.drawText(grades.get(1), (xPos1 - xPos0) / 2 + xPos0, yPos, textPaint);
            path.moveTo(xPos1, getHeight() / 2 - 18);
            path.lineTo(xPos1, getHeight() / 2 + 18);
            mCanvas.drawPath(path, mVerticalLinePaint);
            mCanvas.drawText(values.get(1), xPos1, yPos1, textPaint);
            mCanvas.drawText(grades.get(2), (xPos2 - xPos1) / 2 + xPos1, yPos, textPaint);
            path.moveTo(xPos2, getHeight() / 2 - 18);
            path.lineTo(xPos2, getHeight() / 2 + 18);
            mCanvas.drawPath(path, mVerticalLinePaint);
            mCanvas.drawText(values.get(2), xPos2, yPos1, textPaint);
            mCanvas.drawText(grades.get(3), (xPos3 - xPos2) / 2 + xPos2, yPos, textPaint);
            path.moveTo(xPos3, getHeight() / 2 - 18);
            path.lineTo(xPos3, getHeight() / 2 + 18);
            mCanvas.drawPath(path, mVerticalLinePaint);
            mCanvas.drawText(values.get(3), xPos3, yPos1, textPaint);
            mCanvas.drawText(grades.get(4), (mColorLineLen - xPos3) / 2 + xPos3, yPos, textPaint);
        }
    }


    /**
     * Parses the boundary strings into thresholds, decodes the bitmap, then maps value to an x
     * position. Inside a segment it interpolates linearly between that segment's boundaries; past
     * the ends it extrapolates or clamps to the bar ends. Whenever the bitmap is drawn it is
     * centred vertically on the bar.
     */
    private void setBitmapLocation(Canvas mCanvas) {
        // 把区间字符串解析为数值，带小数的只保留一位小数
        float[] thresholds = new float[values.size()];
        for (int i = 0; i < values.size(); i++) {
            // A decimal string keeps its integer part and only its first fractional digit, e.g.
            // "12.345" becomes 12.3; parts[1].substring(0, 1) needs at least one digit after the
            // dot.
            if (values.get(i).contains(".")) {
                String[] parts = values.get(i).split("\\.");
                LogUtil.e("------aa0--" + parts[0] + "----aa1--" + parts[1]);
                thresholds[i] = Float.parseFloat(parts[0] + "." + parts[1].substring(0, 1));
            } else {
                //去掉value字符串中非数字的字符
                String regEx = "[^0-9]";
                // Every non-digit is removed, so "-60dBm" parses as 60 and signs are lost; a
                // string with no digits leaves "", which Float.parseFloat rejects with
                // NumberFormatException.
                Pattern p = Pattern.compile(regEx);
                Matcher m = p.matcher(values.get(i));
                thresholds[i] = Float.parseFloat(m.replaceAll("").trim());
            }
        }

        //进行等比例压缩
        BitmapFactory.Options options = new BitmapFactory.Options();
        int realwidth = options.outWidth;
        int realheight = options.outHeight;
        System.out.println("图片真实高度" + realheight + "宽度" + realwidth);

        // Sample size is the smaller of outWidth and outHeight divided by 100, raised to at least
        // 1; e.g. 450 by 320 gives 3.
        int subValue = realheight > realwidth ? realwidth : realheight;
        int scal = subValue / 100;
        if (scal <= 0) {
            scal = 1;
        }
        //设置采样率
        options.inSampleSize = scal;
        // 此时就可以加载图片了
        options.inJustDecodeBounds = false;
        // The decoded bitmap's width and height drive the horizontal centring and edge clamps
        // below.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.smiling_face, options);
        // With one boundary the mapping uses a band around a centre: index when set, otherwise
        // thresholds[0].
        if (values.size() == 1) {
            float scale = 0.2f;
            float startValue, endValue;
            float xpos = mContentRect.left;
            // With index set the band is index ±20%. At or above the threshold the bitmap moves
            // from xPos0 toward the right end as value goes from thresholds[0] to endValue. Below
            // it, the bitmap moves from the left end toward xPos0 as value goes from startValue to
            // thresholds[0].
            if (index != 0.0f) {
                startValue = index * (1 - scale);
                endValue = index * (1 + scale);
                if (value >= thresholds[0]) {
                    if (value > endValue) {
                        xpos = mContentRect.right - bitmap.getWidth();
                    } else {
                        // Example with threshold 20 and index 25: the band is 20..30. A value of 25
                        // lands (25 - 20) / (30 - 20), halfway across the right segment, offset
                        // 5px past the gap and centred on the bitmap.
                        xpos = (mContentRect.right - xPos0) * (value - thresholds[0]) / (endValue - thresholds[0]) + xPos0 + 5 - bitmap.getWidth() / 2;
                        if (xpos > mContentRect.right) {
                            xpos = mContentRect.right - bitmap.getWidth();
                        }
                    }

                } else {
                    // Below the band the bitmap pins to the left end; above it the bitmap pins so
                    // its right edge meets the bar end.
                    if (value < startValue) {
                        xpos = mContentRect.left;
                    } else {
                        // The fraction (value - startValue) / (thresholds[0] - startValue) scales
                        // the span from left to xPos0, then the bitmap shifts 5px left for the gap
                        // and centres; e.g. index 25 (start 20), threshold 24 and value 22 give
                        // half the span.
                        xpos = (xPos0 - mContentRect.left) * (value - startValue) / (thresholds[0] - startValue) + mContentRect.left - 5 - bitmap.getWidth() / 2;
                        if (xpos < mContentRect.left) {
                            xpos = mContentRect.left;
                        }
                    }
                }
            } else {
                // Without index the band is thresholds[0] ±40%; e.g. threshold 50 gives 30..70, so
                // value 60 sits halfway across the right segment and value 40 halfway across the
                // left one.
                scale = 0.4f;
                startValue = thresholds[0] * (1 - scale);
                endValue = thresholds[0] * (1 + scale);
                if (value >= thresholds[0]) {
                    if (value > endValue) {
                        xpos = mContentRect.right - bitmap.getWidth();
                    } else {
                        xpos = (mContentRect.right - xPos0) * (value - thresholds[0]) / (endValue - thresholds[0]) + xPos0 + 5 - bitmap.getWidth() / 2;
                        if (xpos > mContentRect.right) {
                            xpos = mContentRect.right - bitmap.getWidth();
                        }
                    }

                } else {
                    if (value < startValue) {
                        xpos = mContentRect.left;
                    } else {
                        xpos = (xPos0 - mContentRect.left) * (value - startValue) / (thresholds[0] - startValue) + mContentRect.left - 5 - bitmap.getWidth() / 2;
                        if (xpos < mContentRect.left) {
                            xpos = mContentRect.left;
                        }
                    }
                }
            }
            // Top edge is half the view height minus half the bitmap height, centring the bitmap
            // on the bar.
            mCanvas.drawBitmap(bitmap, xpos, getHeight() / 2 - bitmap.getHeight() / 2, null);
        } else if (values.size() == 2) {
            // One linear scale passes through xPos0 at thresholds[0] and xPos1 at thresholds[1],
            // extended both ways, with no centring on the bitmap; e.g. thresholds 10 and 20 with
            // value 15 give the midpoint of xPos0 and xPos1, and value 25 gives xPos1 plus one
            // segment width.
            float xpos = (xPos1 - xPos0) * (value - thresholds[0]) / (thresholds[1] - thresholds[0]) + xPos0;
            // Past the right end the bitmap pins so its right edge meets the bar end; left of the
            // bar it pins to the left end.
            if (xpos > mContentRect.right) {
                xpos = mContentRect.right - bitmap.getWidth();
            } else if (xpos < mContentRect.left) {
                xpos = mContentRect.left;
            }
            mCanvas.drawBitmap(bitmap, xpos, getHeight() / 2 - bitmap.getHeight() / 2, null);

        } else if (values.size() == 3) {
            // Three boundaries expect ascending thresholds: the chain of >= tests picks the
            // highest threshold that value has reached, then interpolates within that segment.
            float xpos = mContentRect.left;
            if (value >= thresholds[2]) {
                // Above the last threshold the position extends past xPos2 with the slope of the
                // thresholds[1]..thresholds[2] segment; e.g. thresholds 10, 20, 30 and value 35
                // land half a segment right of xPos2, before the gap and centring offsets.
                xpos = (xPos2 - xPos1) * (value - thresholds[2]) / (thresholds[2] - thresholds[1]) + xPos2 + 5 - bitmap.getWidth() / 2;
                if (xpos > mContentRect.right) {
                    xpos = mContentRect.right - bitmap.getWidth();
                    mCanvas.drawBitmap(bitmap, xpos, getHeight() / 2 - bitmap.getHeight() / 2, null);
                    return;
                }
            } else if (value >= thresholds[1]) {
                // E.g. thresholds 10, 20, 30 and value 25 give (25 - 20) / (30 - 20) = 0.5, midway
                // between xPos1 and xPos2, then 5px right for the gap and half the bitmap width
                // left to centre.
                xpos = (xPos2 - xPos1) * (value - thresholds[1]) / (thresholds[2] - thresholds[1]) + xPos1 + 5 - bitmap.getWidth() / 2;
            } else if (value >= thresholds[0]) {
                xpos = (xPos1 - xPos0) * (value - thresholds[0]) / (thresholds[1] - thresholds[0]) + xPos0 + 5 - bitmap.getWidth() / 2;
            } else {
                // Below the first threshold, value - thresholds[0] is negative, so with ascending
                // thresholds the result falls left of the content edge and the clamp pins the
                // bitmap to the left end.
                xpos = (xPos1 - xPos0) * (value - thresholds[0]) / (thresholds[1] - thresholds[0]) + mContentRect.left - bitmap.getWidth() / 2;
                if (xpos < mContentRect.left) {
                    xpos = mContentRect.left;
                }
            }
            mCanvas.drawBitmap(bitmap, xpos, getHeight() / 2 - bitmap.getHeight() / 2, null);

        } else if (values.size() == 4) {
            float xpos = mContentRect.left;
            // Four boundaries follow the same scheme with one more segment: above thresholds[3]
            // the point extends beyond xPos3 with the thresholds[2]..thresholds[3] slope, and once
            // past the right end it is pinned and drawn at once.
            if (value >= thresholds[3]) {
                xpos = (xPos3 - xPos2) * (value - thresholds[3]) / (thresholds[3] - thresholds[2]) + xPos3 + 5 - bitmap.getWidth() / 2;
                if (xpos > mContentRect.right) {
                    xpos = mContentRect.right - bitmap.getWidth();
                    mCanvas.drawBitmap(bitmap, xpos, getHeight() / 2 - bitmap.getHeight() / 2, null);
                    return;
                }
            } else if (value >= thresholds[2]) {
                // In this branch the offset is measured from the third threshold, using the pixel
                // span and value span between the third and fourth thresholds.
                xpos = (xPos3 - xPos2) * (value - thresholds[2]) / (thresholds[3] - thresholds[2]) + xPos2 + 5 - bitmap.getWidth() / 2;
            } else if (value >= thresholds[1]) {
                // E.g. thresholds 10, 20, 30, 40 and value 22 give (22 - 20) / (30 - 20) = 0.2 of
                // the way from xPos1 to xPos2.
                xpos = (xPos2 - xPos1) * (value - thresholds[1]) / (thresholds[2] - thresholds[1]) + xPos1 + 5 - bitmap.getWidth() / 2;
            } else if (value >= thresholds[0]) {
                xpos = (xPos1 - xPos0) * (value - thresholds[0]) / (thresholds[1] - thresholds[0]) + xPos0 + 5 - bitmap.getWidth() / 2;
            } else {
                // As with three boundaries, ascending thresholds put this result left of the
                // content edge, so the bitmap pins to the left end.
                xpos = (xPos1 - xPos0) * (value - thresholds[0]) / (thresholds[1] - thresholds[0]) + mContentRect.left - bitmap.getWidth() / 2;
                if (xpos < mContentRect.left) {
                    xpos = mContentRect.left;
                }
            }
            mCanvas.drawBitmap(bitmap, xpos, getHeight() / 2 - bitmap.getHeight() / 2, null);
        }
    }

}
