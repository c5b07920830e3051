/*
 * Draws a view in one of two modes, chosen by whether a typeface is set. With no typeface, it
 * decodes a named image from imageDir, scales it and draws it in the right two-thirds of the view.
 * With a typeface, it draws verticalText one character at a time in up to two vertical columns,
 * then decodes, scales and places a top and a bottom bracket image. Sizes, spacing and paddings
 * come from styled attributes with resource defaults, and setters can override them. layoutChar
 * writes each glyph position into the shared charX and charY fields, and layoutBottomBracket reads
 * them afterwards, so the bottom bracket is anchored to the last character laid out.
 */
package com.tencent.zebra.foundation.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.dongtai.tietuiwpqitpiweqtwet.R;
import com.tencent.zebra.util.BitmapUtils;

import java.io.IOException;
import java.io.InputStream;

public class VerticalTextView extends View {
    private final static String TAG = "VerticalTextView";
    /**
     * Modulus for the row index in the second column: row = (index - charsPerColumn) % 14, so with
     * the default 11, index 25 lands on the same row as index 11.
     */
    private final static int MAX_CHARS_WRAP = 14;
    /**
     * Starting charsPerColumn: layoutChar puts indices 0 to 10 in the first column and every
     * later index in the second.
     */
    private final static int DEFAULT_CHARS_PER_LINE = 11;
    private final static float DEFAULT_TEXT_SIZE = 14;

    /**
     * File names looked up with imageDir through BitmapUtils.decodeBitmap; image mode uses
     * imageName, which starts as this name.
     */
    private final static String DEFAULT_IMAGE_NAME = "shiju.png";

    private final static String TOP_BRACKET_IMAGE = "top_bracket.png";
    private final static String BOTTOM_BRACKET_IMAGE = "bottom_bracket.png";
    /**
     * Size reported by onMeasure when the parent's spec is not EXACTLY, and the reference width
     * for every right-aligned x position.
     */
    protected float viewWidth;
    protected float viewHeight;
    protected int textColor;
    protected Typeface typeface;
    protected String text;
    /**
     * Gap added between rows, and once more before the first row.
     */
    protected float verticalSpace;
    protected float horizontalSpace;
    private float textSize;
    /**
     * Added only to the y of second-column characters, which pushes that column down.
     */
    protected float secondLineHeaderSpace;
    /**
     * In rightToLeft layout this shifts the characters and the top bracket left; in leftToRight
     * layout rightStartXOffset shifts them right.
     */
    private float leftStartXOffset;
    private float rightStartXOffset;
    /**
     * Added to the y of every character.
     */
    private float headerOffset;
    private int maxLines;
    private float topBracketX;
    private float topBracketY;
    private float bottomBracketX;
    private float bottomBracketY;
    private String verticalText;
    private Paint paint;
    private float horizontalMargin;
    /**
     * Kept so onDraw can apply the shadow layer again after paint.reset() clears it.
     */
    private float shadowRadius;
    private float shadowDx;
    private float shadowDy;
    private int shadowColor;
    /**
     * Left edge of the scaled image; every image-mode draw recomputes it as viewWidth minus
     * two-thirds of viewWidth.
     */
    private int imageX = 70;
    private Bitmap backgroundImage;
    private Bitmap topBracketBitmap;
    private Bitmap bottomBracketBitmap;
    private Bitmap scaledImage;
    private float topBracketWidth;
    /**
     * This view's own paddings, separate from the View padding that setHorizontalMargin sets; only
     * these feed the layout math.
     */
    private float paddingLeft = 0;
    private float paddingRight = 0;
    private float paddingTop = 0;
    private float paddingBottom = 0;
    /**
     * Pixel offset added before the first row; it starts at the numeric value of DEFAULT_TEXT_SIZE
     * and no setter changes it.
     */
    private float textStartOffset = DEFAULT_TEXT_SIZE;
    public enum LineOrientation {leftToRight, rightToLeft}

    private LineOrientation lineOrientation = LineOrientation.rightToLeft;
    private int charsPerColumn = DEFAULT_CHARS_PER_LINE;
    private Context context;
    /**
     * The position to layout the char
     */
    float charX = 0.0F, charY = 0.0F;
    /**
     * Directory used for all three image lookups; null until setImage is called.
     */
    private String imageDir = null;
    private String imageName = DEFAULT_IMAGE_NAME;


    public Typeface getTypeface() {
        return this.typeface;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Reads each dimension from the styleable array by numeric index and falls back to the
     * matching resource dimension; the indices must stay aligned with the order of the
     * VerticalTextView styleable entries. initPaint runs first so setShadow always has a paint to
     * modify.
     */
    public VerticalTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;

        this.initPaint();
        Resources r = this.context.getResources();

        float default_vertical_text_width = r.getDimension(R.dimen.vertical_text_default_width);
        float default_vertical_text_height = r.getDimension(R.dimen.vertical_text_default_height);
        float default_vertical_text_text_size = r.getDimension(R.dimen.vertical_text_default_text_size);
        float default_vertical_text_vertical_space = r.getDimension(R.dimen.vertical_text_default_vertical_space);
        float default_vertical_text_horizontal_space = r.getDimension(R.dimen.vertical_text_default_horizontal_space);
        float default_vertical_text_second_line_header_space = r.getDimension(R.dimen.vertical_text_default_second_line_header_space);
        float default_vertical_text_left_start_x_offset = r.getDimension(R.dimen.vertical_text_default_left_start_x_offset);
        float default_vertical_text_right_start_x_offset = r.getDimension(R.dimen.vertical_text_default_right_start_x_offset);
        float default_vertical_text_padding_left = r.getDimension(R.dimen.vertical_text_default_padding_left);
        float default_vertical_text_padding_top = r.getDimension(R.dimen.vertical_text_default_padding_top);
        float default_vertical_text_padding_right = r.getDimension(R.dimen.vertical_text_default_padding_right);
        float default_vertical_text_padding_bottom = r.getDimension(R.dimen.vertical_text_default_padding_bottom);
        float default_vertical_text_header_offset = r.getDimension(R.dimen.vertical_text_default_header_offset);

        TypedArray typedArray = this.context.obtainStyledAttributes(attrs,
                com.tencent.mojime.R.styleable.VerticalTextView, defStyle, 0);

        this.viewWidth = typedArray.getDimension(3, default_vertical_text_width);
        this.viewHeight = typedArray.getDimension(4, default_vertical_text_height);
        this.textSize = typedArray.getDimension(1, default_vertical_text_text_size);
        this.verticalSpace = typedArray.getDimension(5, default_vertical_text_vertical_space);
        this.horizontalSpace = typedArray.getDimension(6, default_vertical_text_horizontal_space);
        this.secondLineHeaderSpace = typedArray.getDimension(12, default_vertical_text_second_line_header_space);
        this.leftStartXOffset = typedArray.getDimension(13, default_vertical_text_left_start_x_offset);
        this.rightStartXOffset = typedArray.getDimension(14, default_vertical_text_right_start_x_offset);
        this.headerOffset = typedArray.getDimension(15, default_vertical_text_header_offset);
        this.paddingLeft = typedArray.getDimension(7, default_vertical_text_padding_left);
        this.paddingTop = typedArray.getDimension(8, default_vertical_text_padding_top);
        this.paddingRight = typedArray.getDimension(9, default_vertical_text_padding_right);
        this.paddingBottom = typedArray.getDimension(10, default_vertical_text_padding_bottom);
        // Every read happens before recycle, because the TypedArray must not be used afterwards.
        typedArray.recycle();
    }

    /**
     * Passes null attrs, so every dimension takes its resource default.
     */
    public VerticalTextView(Context context) {
        this(context, null);

    }

    public VerticalTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public void setVerticalText(String text) {
        this.verticalText = text;
    }

    public void setPaddingLeft(int padding) {
        this.paddingLeft = padding;
    }

    public void setPaddingRight(int padding) {
        this.paddingRight = padding;
    }

    public void setPaddingBottom(int padding) {
        this.paddingBottom = padding;
    }

    public void setPaddingTop(int padding) {
        this.paddingTop = padding;
    }

    /**
     * Does not invalidate, so the new size appears at the next redraw; it also drives the bracket
     * scale and the bottom bracket offset.
     */
    public void setTextSize(int size) {
        this.textSize = size;

    }

    public void setTextColor(int color) {
        this.textColor = color;
        this.invalidate();
    }

    public void setSize(int width, int height) {
        this.viewWidth = width;
        this.viewHeight = height;
        this.invalidate();
    }

    /**
     * Applies the shadow to the current paint at once and stores the values. onDraw resets the
     * paint and calls this again only when the radius is positive, so a radius of 0 or less draws
     * text without a shadow.
     */
    public void setShadow(float radius, float dx, float dy, int color) {
        this.paint.setShadowLayer(radius, dx, dy, color);
        this.shadowRadius = radius;
        this.shadowDx = dx;
        this.shadowDy = dy;
        this.shadowColor = color;

    }

    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
    }

    /**
     * Splits a positive margin evenly into left and right View padding, truncating, so a margin of
     * 5 gives 2 on each side. A zero or negative margin is stored without touching the padding.
     * layoutChar does not read this View padding.
     */
    public void setHorizontalMargin(float margin) {
        this.horizontalMargin = margin;
        if (this.horizontalMargin > 0) {
            int m = (int) (this.horizontalMargin / 2);
            this.setPadding(m, 0, m, 0);
        }
    }

    /**
     * An EXACTLY spec wins. AT_MOST and UNSPECIFIED both report viewWidth and viewHeight truncated
     * to int, with no clamping to an AT_MOST bound.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSizeSpec = MeasureSpec.getSize(widthMeasureSpec);
        int heightSizeSpec = MeasureSpec.getSize(heightMeasureSpec);
        width = (widthMode == MeasureSpec.EXACTLY) ? widthSizeSpec
                : (int) this.viewWidth;
        height = (heightMode == MeasureSpec.EXACTLY) ? heightSizeSpec
                : (int) this.viewHeight;
        this.setMeasuredDimension(width, height);

    }

    private void initPaint() {
        this.paint = new Paint();

    }

    /**
     * Scale that makes the bracket width equal textSize plus a fifth of the bitmap's width:
     * textSize 40 with a 50px bitmap gives 40/50 + 0.2 = 1.0. The caller must have a non-null
     * topBracketBitmap.
     */
    public float getTopBracketScale(Context context) {
        return (float) (this.textSize / topBracketBitmap.getWidth() + 0.2);
    }

    public float getBottomBracketScale(Context context) {
        return (float) (this.textSize / bottomBracketBitmap.getWidth() + 0.2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Log.d(TAG, "VerticalTextView mWidth = " + this.viewWidth + " mHeight = " + this.viewHeight);

        // Clears any shadow or settings left from the previous draw; each branch below sets up the
        // paint again.
        this.paint.reset();

        // A null typeface selects image mode, and verticalText is then ignored.
        if (isImageMode()) {
            InputStream is = null;
            try {
                BitmapFactory.Options opts = new BitmapFactory.Options();
                backgroundImage = BitmapUtils.decodeBitmap(context, imageDir, imageName, 0, opts);

                Matrix m = new Matrix();
                // The image gets the right two-thirds of the view: viewWidth 300 gives scalWi 200
                // and imageX 100. A 400px-wide bitmap scales by 200/400 - 0.08 = 0.42 to 168px. A
                // 150px bitmap scales by 150/200 - 0.08 = 0.67 to about 100px, so smaller bitmaps
                // are shrunk as well.
                int scalWi = (int) (viewWidth * 2 / 3);
                imageX = (int) (viewWidth - scalWi);
                int bitmapW = backgroundImage.getWidth();
                float realScale = (bitmapW > scalWi) ? ((float) scalWi / bitmapW)
                        : ((float) bitmapW / scalWi);
                realScale -= 0.08f;

                m.postScale(realScale, realScale);
                scaledImage = Bitmap.createBitmap(backgroundImage, 0, 0, backgroundImage.getWidth(), backgroundImage.getHeight(), m, true);
            } catch (Exception e) {
                e.printStackTrace();
                Log.d(TAG, e.getMessage());
            } finally {
                try {
                    if (is != null)
                        is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (backgroundImage != null) {
                canvas.save();
                this.paint.reset();
                this.paint.setAntiAlias(true); // 设置画笔的锯齿效果
                this.paint.setFilterBitmap(true);
                this.paint.setDither(true);

                Log.d(TAG, "VerticalTextView replace img X= " + imageX + " Y= " + paddingTop);
                // The scaled image is top-aligned at paddingTop.
                canvas.drawBitmap(scaledImage, imageX, paddingTop, this.paint);
                canvas.restore();
            }

        } else if (verticalText != null) {

            canvas.save();
            this.paint.reset();
            this.paint.setAntiAlias(true); // 设置画笔的锯齿效果
            this.paint.setTypeface(this.typeface);
            this.paint.setTextSize(this.textSize);
            this.paint.setColor(this.textColor);

            // Needed because the reset above removed the shadow layer that setShadow had applied.
            if (this.shadowRadius > 0) {
                setShadow(this.shadowRadius, this.shadowDx, this.shadowDy,
                        this.shadowColor);
            }

            // Each character is laid out and drawn on its own, and drawText treats charY as the
            // baseline.
            int maxLenth = verticalText.length();
            for (int idx = 0; idx < maxLenth; idx++) {
                canvas.save();
                layoutChar(idx);
                Log.d(TAG, "VerticalTextView " + String.valueOf(verticalText.charAt(idx)) + " X= " + this.charX + " Y= " + this.charY);
                canvas.drawText(String.valueOf(verticalText.charAt(idx)), this.charX, this.charY,
                        this.paint);
                canvas.restore();

            }
            // After the loop, charX and charY still hold the last character's position, which
            // layoutBottomBracket reads.
            canvas.restore();

            InputStream is = null;
            try {
                BitmapFactory.Options opts = new BitmapFactory.Options();
                // Decoding again on every draw matters because the lines below replace these
                // fields with scaled copies, and scaling an earlier copy again would compound the
                // scale.
                topBracketBitmap = BitmapUtils.decodeBitmap(context, imageDir, TOP_BRACKET_IMAGE, 0, opts);
                bottomBracketBitmap = BitmapUtils.decodeBitmap(context, imageDir, BOTTOM_BRACKET_IMAGE, 0, opts);

            } catch (Exception e) {
                e.printStackTrace();
                Log.d(TAG, e.getMessage());
            } finally {
                try {
                    if (is != null)
                        is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (topBracketBitmap != null) {
                canvas.save();
                this.paint.reset();
                this.paint.setAntiAlias(true); // 设置画笔的锯齿效果
                this.paint.setFilterBitmap(true);
                this.paint.setDither(true);

                Matrix m = new Matrix();

                // With the example scale of 1.0, a 50px bracket is drawn 50px wide; a larger
                // textSize widens it in proportion.
                float scale = getTopBracketScale(context);
                m.postScale(scale, scale);
                topBracketBitmap = Bitmap.createBitmap(topBracketBitmap, 0, 0, topBracketBitmap.getWidth(), topBracketBitmap.getHeight(), m, true);
                Log.d(TAG, "VerticalTextView TopBracket X= " + this.topBracketX + " Y= " + this.topBracketY);
                // Must run after the scaled copy replaces topBracketBitmap, because it reads that
                // bitmap's width.
                layoutTopBracket();
                canvas.drawBitmap(topBracketBitmap, this.topBracketX, this.topBracketY, this.paint);
                canvas.restore();
            }
            if (bottomBracketBitmap != null) {
                canvas.save();
                this.paint.reset();
                this.paint.setAntiAlias(true); // 设置画笔的锯齿效果
                this.paint.setFilterBitmap(true);
                this.paint.setDither(true);

                Matrix m = new Matrix();

                float scale = getBottomBracketScale(context);
                m.postScale(scale, scale);
                bottomBracketBitmap = Bitmap.createBitmap(bottomBracketBitmap, 0, 0, bottomBracketBitmap.getWidth(), bottomBracketBitmap.getHeight(), m, true);

                Log.d(TAG, "VerticalTextView bottomBracket X= " + this.bottomBracketX + " Y= " + this.bottomBracketY);
                // Reads charX and charY from the last character drawn.
                layoutBottomBracket();
                canvas.drawBitmap(bottomBracketBitmap, this.bottomBracketX, this.bottomBracketY, this.paint);
                canvas.restore();
            }
        }
    }

    /**
     * The typeface alone chooses the mode: a fresh view has no typeface and starts in image mode.
     */
    private boolean isImageMode() {

        return (this.typeface == null);

    }

    /**
     * Writes one character's baseline into charX and charY. With fontHeight 20, paddingTop 10,
     * textStartOffset 14, verticalSpace 4 and headerOffset 0, index 0 gets y = 20 + 10 + 14 + 4 =
     * 48, and each later row adds 20 + 4, so index 10 gets 288.
     */
    private void layoutChar(int charIndex) {
        Paint.FontMetrics fm = this.paint.getFontMetrics();

        // Full line height from the top to the bottom metric, used both as the row pitch and as
        // the column step.
        float fontHeight = fm.bottom - fm.top;

        switch (lineOrientation) {
            case rightToLeft:
                // The first column's x is viewWidth - paddingRight - fontHeight -
                // leftStartXOffset, for example 200 - 10 - 20 - 5 = 165. The ternary below is
                // always false in this branch, so secondLineHeaderSpace is not added.
                if (charIndex < this.charsPerColumn) {
                    this.charX = this.viewWidth - this.paddingRight
                            - (0 + 1) * fontHeight - this.leftStartXOffset;
                    this.charY = (charIndex + 1 > this.charsPerColumn ? this.secondLineHeaderSpace : 0)
                            + (fontHeight
                            + (this.paddingTop + this.textStartOffset
                            + this.verticalSpace + (fontHeight + this.verticalSpace)
                            * (charIndex % this.charsPerColumn)))
                            + this.headerOffset;
                } else {
                    // The second column sits 2 * (horizontalSpace + fontHeight) in from the right
                    // edge: with horizontalSpace 8 that is 200 - 10 - 56 - 5 = 129, which is 36px
                    // left of the first column. The ternary is always true here, so a
                    // secondLineHeaderSpace of 6 gives index 11 a y of 6 + 48 = 54.
                    this.charX = this.viewWidth
                            - this.paddingRight
                            - (this.horizontalSpace + fontHeight) * 2
                            - this.leftStartXOffset;
                    this.charY = (charIndex + 1 > this.charsPerColumn ? this.secondLineHeaderSpace : 0)
                            + (fontHeight
                            + (this.paddingTop + this.textStartOffset
                            + this.verticalSpace + (fontHeight + this.verticalSpace)
                            * ((charIndex - this.charsPerColumn) % MAX_CHARS_WRAP)))
                            + this.headerOffset;
                }
                break;
            case leftToRight:
                // The first column starts at paddingLeft + rightStartXOffset. Here charIndex %
                // charsPerColumn equals charIndex, because charIndex is below charsPerColumn.
                if (charIndex < this.charsPerColumn) {
                    this.charX = this.paddingLeft + 0
                            * fontHeight + this.rightStartXOffset;
                    this.charY = (charIndex + 1 > this.charsPerColumn ? this.secondLineHeaderSpace : 0)
                            + (fontHeight
                            + (this.paddingTop + this.textStartOffset
                            + this.verticalSpace + (fontHeight + this.verticalSpace)
                            * (charIndex % this.charsPerColumn)))
                            + this.headerOffset;
                } else {
                    // The second column is one step of horizontalSpace + fontHeight to the right
                    // of the first, and rows repeat every 14 indices as in rightToLeft.
                    this.charX = this.paddingLeft
                            + (1 * (this.horizontalSpace + fontHeight))
                            + this.rightStartXOffset;
                    this.charY = (charIndex + 1 > this.charsPerColumn ? this.secondLineHeaderSpace : 0)
                            + (fontHeight
                            + (this.paddingTop + this.textStartOffset
                            + this.verticalSpace + (fontHeight + this.verticalSpace)
                            * ((charIndex - this.charsPerColumn) % MAX_CHARS_WRAP)))
                            + this.headerOffset;
                }
                break;

            // Gives the same positions as rightToLeft.
            default:
                if (charIndex < this.charsPerColumn) {
                    this.charX = this.viewWidth - this.paddingRight
                            - (0 + 1) * fontHeight - this.leftStartXOffset;
                    this.charY = (charIndex + 1 > this.charsPerColumn ? this.secondLineHeaderSpace : 0)
                            + (fontHeight
                            + (this.paddingTop + this.textStartOffset
                            + this.verticalSpace + (fontHeight + this.verticalSpace)
                            * (charIndex % this.charsPerColumn)))
                            + this.headerOffset;
                } else {
                    this.charX = this.viewWidth
                            - this.paddingRight
                            - (this.horizontalSpace + fontHeight) * 2
                            - this.leftStartXOffset;
                    this.charY = (charIndex + 1 > this.charsPerColumn ? this.secondLineHeaderSpace : 0)
                            + (fontHeight
                            + (this.paddingTop + this.textStartOffset
                            + this.verticalSpace + (fontHeight + this.verticalSpace)
                            * ((charIndex - this.charsPerColumn) % MAX_CHARS_WRAP)))
                            + this.headerOffset;
                }
                break;
        }

    }

    /**
     * Places the bracket from the last laid-out character: textSize 40 puts it 40/80*19 = 9.5px
     * left of charX and about 13.3px below the baseline. With empty verticalText, charX and charY
     * still hold the previous draw's values, or 0 on the first draw.
     */
    private void layoutBottomBracket() {
        bottomBracketX = this.charX - this.textSize / 80 * 19;
        bottomBracketY = this.charY + this.textSize / 3;
    }

    /**
     * Uses the scaled bracket width. In rightToLeft the bracket's right edge lands at viewWidth -
     * paddingRight - leftStartXOffset + 2, which is fontHeight + 2 to the right of the first
     * column's x. In leftToRight its right edge lands exactly on the first column's x, so it sits
     * left of the text. y is paddingTop in every case.
     */
    private void layoutTopBracket() {
        topBracketWidth = topBracketBitmap.getWidth();
        switch (lineOrientation) {
            case rightToLeft:
                topBracketX = this.viewWidth - this.paddingRight - this.topBracketWidth
                        - this.leftStartXOffset + 2;
                topBracketY = this.paddingTop;
                break;
            case leftToRight:
                topBracketX = this.paddingLeft - this.topBracketWidth
                        + this.rightStartXOffset;
                topBracketY = this.paddingTop;
                break;

            default:
                this.topBracketX = this.viewWidth - this.paddingRight - this.topBracketWidth
                        - this.leftStartXOffset + 2;
                this.topBracketY = this.paddingTop;
                break;
        }
    }

    public int getCharsPerColumn() {
        return charsPerColumn;
    }

    public void setCharsPerColumn(int charsPerColumn) {
        this.charsPerColumn = charsPerColumn;
    }

    public LineOrientation getLineOrientation() {
        return lineOrientation;
    }

    public void setLineOrientation(LineOrientation lineOrientation) {
        this.lineOrientation = lineOrientation;
    }

    /**
     * Matches the exact enum constant names. null resets the orientation to rightToLeft, and any
     * other unmatched string leaves the current orientation unchanged.
     */
    public void setLineOrientation(String lineOrientation) {
        if (lineOrientation == null) {
            this.lineOrientation = LineOrientation.rightToLeft;
        } else {
            if (LineOrientation.rightToLeft.toString().equals(lineOrientation)) {
                this.lineOrientation = LineOrientation.rightToLeft;
            } else if (LineOrientation.leftToRight.toString().equals(lineOrientation)) {
                this.lineOrientation = LineOrientation.leftToRight;
            }

        }
    }

    public String getImageName() {
        return imageName;
    }

    /**
     * Does not invalidate; the new image is decoded on the next onDraw, and only in image mode.
     */
    public void setImage(String imageDir, String imageName) {
        this.imageDir = imageDir;
        this.imageName = imageName;
    }

}
