/*
 * Draws a horizontal bar split into coloured segments whose boundaries come from a list of values,
 * with a white label inside each segment and the inner boundary values printed below the bar.
 * Segments are either equal width or sized by the gaps between consecutive values, scaled to
 * barWidth, which comes from the view width. drawSegments fills three per-frame lists of segment
 * ends, centres and widths, and drawLabels reads and then clears them, so the two must run in that
 * order on every draw. Setters only store data and return the view for chaining, and refresh()
 * asks for the redraw.
 */
package com.quanolin.smartscale.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.quanolin.smartscale.R;
import com.quanolin.smartscale.data.ScaleUtils;

import java.util.ArrayList;
import java.util.List;

public class HeathStateProgress extends View {

    private static final String TAG = "HeathStateProgress";
    private Paint barPaint;
    private Paint textPaint;
    private int selectedIndex = 0;
    /**
     * Field initializers run after the View constructor has returned, so dpToPx can already reach
     * the context here.
     */
    private float offsetX = dpToPx(0f);
    private int barWidth;
    private float barHeight;
    private float spacing = dpToPx(10f);//标签和笔记进度条的间隔
    private float labelTextSize = dpToPx(12);
    private float valueTextSize = dpToPx(14);
    private List<Float> values;// 笔记进度条数据
    private List<Integer> labelIds;// 笔记进度条上标签数据
    private boolean equalSegments;

    private List<Float> segmentEnds;//笔记进度条的每段末端的横坐标数据，点在进度条左侧
    private List<Float> segmentCenters;//笔记进度条的每段中心点的横坐标数据，点在进度条左侧
    private List<Float> segmentWidths;//笔记进度条的每段长度
    private List<Float> ratios;//笔记进度条每段的百分比
    private float viewHeight;
    /**
     * Default colour for each segment, by segment number; with no custom colours, at most five
     * segments can be drawn.
     */
    private int[] segmentColors = new int[]{Color.parseColor("#9CCE00"),
            Color.parseColor("#00C244"), Color.parseColor("#FFDC1F"), Color.parseColor("#FFA02D"), Color.parseColor("#FF6B64")};
    /**
     * When non-empty it replaces segmentColors and must hold a colour for every segment index; the
     * proportional mode also reads indexes 3 and 4 directly.
     */
    private List<Integer> customColors;

    public HeathStateProgress(Context context) {
        this(context, null);
    }

    public HeathStateProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeathStateProgress(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.B, defStyle, 0);

        try {
            // Attribute index 0 of the styleable selects equal-width segments; without it the
            // segments are proportional.
            equalSegments = a.getBoolean(0, false);
        } finally {
            a.recycle();
        }
        initPaints();
        segmentEnds = new ArrayList<>();
        segmentCenters = new ArrayList<>();
        segmentWidths = new ArrayList<>();
        customColors = new ArrayList<>();
        initValues();
    }

    /**
     * 初始化值
     */
    private void initValues() {
        // Six boundaries give five segments; the gaps 10, 20, 30, 20 and 20 out of a total of 100
        // make widths of 10%, 20%, 30%, 20% and 20%.
        values = new ArrayList<>();
        values.add(0f);
        values.add(10f);
        values.add(30f);
        values.add(60f);
        values.add(80f);
        values.add(100f);
        // One label resource per segment, so this list has one entry fewer than values.
        labelIds = new ArrayList<>();
        labelIds.add(R.string.Normal);
        labelIds.add(R.string.Normal);
        labelIds.add(R.string.Normal);
        labelIds.add(R.string.Normal);
        labelIds.add(R.string.Normal);
        // This is also the height onMeasure reports when it is not given an exact height; the 40dp
        // bar sits in its middle.
        viewHeight = dpToPx(80f);
        barHeight = dpToPx(40f);
    }

    /**
     * 初始化笔刷
     */
    private void initPaints() {
        barPaint = new Paint();
        barPaint.setStrokeWidth(dpToPx(10f));
        barPaint.setDither(true);
        barPaint.setAntiAlias(true);
        barPaint.setStyle(Paint.Style.FILL);

        textPaint = new Paint();
        textPaint.setColor(getResources().getColor(R.color.yellow_1));
        textPaint.setTextSize(labelTextSize);
        textPaint.setAntiAlias(true);
    }

    public boolean isEqualSegments() {
        return equalSegments;
    }

    public void refresh() {
        // postInvalidate can be called off the UI thread; it is needed after any setter, because
        // setters do not redraw.
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Moves y = 0 to the vertical middle of the view, so the bar and both label rows are
        // placed around it.
        canvas.translate(offsetX, this.getHeight() / 2);
        canvas.save();
        drawSegments(canvas);
        drawLabels(canvas);
        canvas.restore();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void drawSegments(Canvas canvas) {
        // The segment count is one less than the number of boundaries.
        int len_x = values.size() - 1;
        if (equalSegments) {

            for (int i = 0; i < len_x; i++) {
                if (customColors.size() > 0) {
                    barPaint.setColor(customColors.get(i));
                } else {
                    barPaint.setColor(segmentColors[i]);
                }

                // Example: barWidth 500 with 5 segments gives segment 1 from 100 to 200, centre
                // 150, width 100.
                float left = barWidth * i * 1.0f / len_x;
                float right = barWidth * (i + 1) * 1.0f / len_x;

                segmentCenters.add((left + right) / 2);
                segmentWidths.add(right - left);
                segmentEnds.add(right);
                canvas.drawRect(left, -barHeight / 2, right, barHeight / 2, barPaint);

            }
        } else {
            // Recomputed on every draw so that a list passed to setValues takes effect.
            computeRatios();
            // 画笔记进度条色块
            float left = 0f;
            float right = 0f;
            float temp_left = 0f;
            float temp_right = 0f;
            for (int i = 0; i < ratios.size(); i++) {
                if (customColors.size() > 0) {
                    barPaint.setColor(customColors.get(i));
                } else {
                    barPaint.setColor(segmentColors[i]);
                }
                // With the default values and barWidth 500, the ends come to 50, 150, 300, 400 and
                // 500.
                right += barWidth * ratios.get(i);
                segmentEnds.add(right);
                // 记录标签的中心点
                segmentCenters.add((left + right) / 2);
                // 记录分段长度
                segmentWidths.add(right - left);

                if (i == 3) {  //分段3的位置缓存一下，在分段4之后绘制，覆盖在其上面
                    temp_right = right;
                    temp_left = left;
                    // Painted now as well, for a bar that has no segment 4.
                    canvas.drawRect(left, -barHeight / 2, right, barHeight / 2, barPaint);
                } else if (i == 4) {
                    //高值，过肥的绘制，有覆盖，所以涉及到先绘制长的一个，再绘制短的，长的为圆角矩形
                    barPaint.setColor(customColors.size() > 0 ? customColors.get(4) : segmentColors[4]);
                    // Segment 4 is widened by 8dp on both sides with rounded corners; redrawing
                    // segment 3 next hides the left widening, leaving only a rounded right end
                    // past barWidth.
                    canvas.drawRoundRect(left - dpToPx(8f), -barHeight / 2, right + dpToPx(8f), barHeight / 2 - 1, dpToPx(7f), dpToPx(7f), barPaint);
                    barPaint.setColor(customColors.size() > 0 ? customColors.get(3) : segmentColors[3]);
                    canvas.drawRect(temp_left, -barHeight / 2, temp_right, barHeight / 2, barPaint);
                } else if (i == 0) { //很挫的给一个圆角矩形做开始
                    // Extends 8dp to the right so that segment 1, drawn next, covers the right
                    // corners, leaving only the left end rounded.
                    canvas.drawRoundRect(left, -barHeight / 2, right + dpToPx(8f), barHeight / 2 - 1, dpToPx(7f), dpToPx(7f), barPaint);
                } else {
                    canvas.drawRect(left, -barHeight / 2, right, barHeight / 2, barPaint);//其它段
                }
                left = right;//切换到下一个分段
            }
        }
    }

    /**
     * 绘制标签
     *
     * @param canvas
     */
    private void drawLabels(Canvas canvas) {
        // 所有标签使用相同颜色
        textPaint.setColor(getResources().getColor(R.color.color_666));
        textPaint.setTextSize(labelTextSize);
        // Only inner boundaries get a number: for n segments, ends 0 to n-2 carry values 1 to n-1
        // (10.0, 30.0, 60.0, 80.0 by default, as Float.toString prints them).
        for (int i = 0; i < segmentEnds.size() - 1; i++) {
            if (i < labelIds.size() - 1) {
                float textSize = (int) textPaint.measureText(String.valueOf(values.get(i + 1)));
                // Centred on the boundary, with the baseline 5dp short of half the view height;
                // with the 80dp view and 40dp bar that is 15dp below the bar's edge.
                canvas.drawText(String.valueOf(values.get(i + 1)), segmentEnds.get(i) - textSize / 2, viewHeight / 2 - dpToPx(5f), textPaint);
            }
        }
        textPaint.setColor(Color.WHITE);
        // One label per segment, so labelIds needs at least as many entries as there are segments.
        for (int i = 0; i < segmentWidths.size(); i++) {
            textPaint.setTextSize(valueTextSize);
            float textSize = (int) textPaint.measureText(getResources().getString(labelIds.get(i)));

            // A label wider than two thirds of its segment switches to two-thirds text size; the
            // width is scaled by the same factor rather than measured again. Example: a 60px label
            // in an 80px segment exceeds 53.3 and shrinks.
            if (textSize > segmentWidths.get(i) * 2 / 3) {
                textPaint.setTextSize(valueTextSize * 2 / 3);
                textSize = textSize * 2 / 3;
            }
            Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
            // Negating half of top plus bottom places the middle of the glyphs on y = 0, the bar's
            // centre.
            float y = 0f - fontMetrics.top / 2 - fontMetrics.bottom / 2;
            // Segment 4 extends 8dp past the bar end, so its label moves right by half of that. With
            // equal segments it is not extended.
            if (i == 4 && !equalSegments) {
                canvas.drawText(getResources().getString(labelIds.get(i)), segmentCenters.get(i) - textSize / 2 + dpToPx(8f) / 2, y, textPaint);
            } else {
                canvas.drawText(getResources().getString(labelIds.get(i)), segmentCenters.get(i) - textSize / 2, y, textPaint);
            }
        }
        // drawSegments appends to these lists on every draw, so clearing them keeps each frame's
        // indexes pointing at that frame's positions.
        segmentEnds.clear();
        segmentWidths.clear();
        segmentCenters.clear();
    }

    /**
     * compute ratios
     */
    private void computeRatios() {
        ratios = new ArrayList<>();
        for (int i = 0; i < values.size() - 1; i++) {
            // Each gap is divided by the last value; the ratios add up to (last - first) / last,
            // so the bar fills barWidth only when the first value is 0.
            ratios.add((values.get(i + 1) - values.get(i)) / values.get(values.size() - 1));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int requestedWidth = MeasureSpec.getSize(widthMeasureSpec);
        int requestedHeight = MeasureSpec.getSize(heightMeasureSpec);

        int requestWidthMode = MeasureSpec.getMode(widthMeasureSpec);
        int requestHeightMode = MeasureSpec.getMode(heightMeasureSpec);

        int width;
        int height;

        if (requestWidthMode == MeasureSpec.EXACTLY) {
            width = requestedWidth;
        } else {
            // Without an exact width, the view asks for 800dp, within the parent's limit.
            width = (int) dpToPx(800);
            if (requestWidthMode == MeasureSpec.AT_MOST) {
                width = Math.min(width, requestedWidth);
            }
        }
        if (requestHeightMode == MeasureSpec.EXACTLY) {
            height = requestedHeight;
        } else {
            // Without an exact height, the view uses its 80dp default height regardless of any
            // AT_MOST limit.
            height = (int) viewHeight;
        }

        //MUST CALL THIS
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int x, int y, int ox, int oy) {
        super.onSizeChanged(x, y, ox, oy);
        // The bar width is the view width less 24 pixels (not dp); segment 4 can reach 8dp past
        // it.
        barWidth = x - 24;

    }

    private float dpToPx(float dp) {
        return ScaleUtils.dpToPx(getContext(), dp);
    }

    /**
     * The list is stored as given; it needs at least two entries, and its size sets the segment
     * count that colours and labels must cover.
     */
    public HeathStateProgress setValues(List<Float> values) {
        this.values = values;
        return this;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public HeathStateProgress setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        return this;
    }

    public HeathStateProgress setEqualSegments(boolean equalSegments) {
        this.equalSegments = equalSegments;
        return this;
    }

    public List<Integer> getCustomColors() {
        return customColors;
    }

    public HeathStateProgress setCustomColors(List<Integer> customColors) {
        this.customColors = customColors;
        return this;
    }

    /**
     * Takes string resource ids, one per segment; drawLabels loads each one on every draw.
     */
    public HeathStateProgress setLabelIds(List<Integer> labelIds) {
        this.labelIds = labelIds;
        return this;
    }
}
