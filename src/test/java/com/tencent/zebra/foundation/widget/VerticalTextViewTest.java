/*
 * Robolectric tests that render a VerticalTextView into a bitmap and check its pixels against
 * text, images and brackets drawn or located independently. Each test builds a view, then calls
 * draw to measure it unconstrained, lay it out and paint it onto a transparent ARGB bitmap.
 * assertText redraws the expected "H" glyphs at the positions charY computes and compares them
 * pixel by pixel. ink and assertPlaced locate images and brackets, and png writes solid-colour
 * images into the per-test temporary folder for setImage to load.
 */
package com.tencent.zebra.foundation.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View.MeasureSpec;

import com.dongtai.tietuiwpqitpiweqtwet.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Native graphics mode makes drawing produce real pixels, so getPixel reflects what the view drew.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VerticalTextViewTest {
    private static final int TEXT = Color.BLUE;
    /**
     * Colour expected inside the image the view shows when no folder has been set.
     */
    private static final int SHIJU = 0xFF3060C0;
    /**
     * Colours expected inside the top and bottom bracket images; they are distinct so each bracket
     * can be located on its own.
     */
    private static final int TOP_BRACKET = 0xFFD03030;
    private static final int BOTTOM_BRACKET = 0xFF30A040;
    /** 14 characters: 11 in the first column, 3 in the second. */
    private static final String FOURTEEN = "HHHHHHHHHHHHHH";

    /**
     * A fresh empty folder for each test; with no bracket files in it, the view draws neither
     * brackets nor an image.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Application context from Robolectric; its resources supply the dimens.xml defaults compared
     * in the first test.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final Resources res = context.getResources();

    private static int spec(int size, int mode) {
        return MeasureSpec.makeMeasureSpec(size, mode);
    }

    private static Bitmap draw(VerticalTextView view) {
        // Both specs are UNSPECIFIED, so the measured size is the view's own size from attributes,
        // defaults or setSize, as measureTakesExactlyElseTruncatedSize shows.
        view.measure(spec(0, MeasureSpec.UNSPECIFIED), spec(0, MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // A new ARGB_8888 bitmap starts fully transparent, so every non-zero pixel was drawn by
        // the view.
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Fixes the typeface and colour so the view's glyphs match those textPaint draws for the
     * expected image.
     */
    private VerticalTextView textView(AttributeSet attrs, String text) {
        VerticalTextView view = new VerticalTextView(context, attrs);
        view.setTypeface(Typeface.DEFAULT);
        view.setTextColor(TEXT);
        view.setVerticalText(text);
        return view;
    }

    /**
     * Must match the view's text paint in anti-aliasing, typeface, size and colour, or the pixel
     * comparison in assertText fails at glyph edges.
     */
    private static Paint textPaint(float textSize) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTypeface(Typeface.DEFAULT);
        paint.setTextSize(textSize);
        paint.setColor(TEXT);
        return paint;
    }

    private static float fontHeight(float textSize) {
        Paint.FontMetrics fm = textPaint(textSize).getFontMetrics();
        return fm.bottom - fm.top;
    }

    /** The baseline y that layoutChar's comments give for index i. */
    private static float charY(int i, int perColumn, float textSize, float paddingTop,
                               float verticalSpace, float secondLineHeaderSpace,
                               float headerOffset) {
        float fontHeight = fontHeight(textSize);
        // Indices below perColumn take their own row; later ones restart at row 0 and wrap every
        // 14 rows. With perColumn 11, index 13 lands in row 2.
        int row = i < perColumn ? i : (i - perColumn) % 14;
        // With the defaults (textSize 20, paddingTop 10, verticalSpace 4, secondLineHeaderSpace 6,
        // headerOffset 0), index 0 sits at fh + 28 and index 13 at 6 + fh + 28 + (fh + 4) * 2.
        return (i < perColumn ? 0 : secondLineHeaderSpace) + fontHeight + paddingTop + 14
                + verticalSpace + (fontHeight + verticalSpace) * row + headerOffset;
    }

    /**
     * Asserts that the pixels in the text colour are exactly those of the text drawn at x1 for
     * the first perColumn indices, at x2 after them, and at charY.
     */
    private static void assertText(Bitmap actual, int count, int perColumn, float textSize,
                                   float x1, float x2,
                                   float paddingTop, float verticalSpace,
                                   float secondLineHeaderSpace, float headerOffset) {
        // Same size as the actual bitmap and transparent, so only the expected glyphs are inked.
        Bitmap expected = Bitmap.createBitmap(actual.getWidth(), actual.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(expected);
        Paint paint = textPaint(textSize);
        for (int i = 0; i < count; i++) {
            canvas.drawText("H", i < perColumn ? x1 : x2, charY(i, perColumn, textSize,
                    paddingTop, verticalSpace, secondLineHeaderSpace, headerOffset), paint);
        }
        int inked = 0;
        for (int x = 0; x < actual.getWidth(); x++) {
            for (int y = 0; y < actual.getHeight(); y++) {
                int e = expected.getPixel(x, y);
                int a = actual.getPixel(x, y);
                // Checks every pixel inked in the expected image and every visible actual pixel
                // whose RGB is the text colour, so stray text shows up while image and bracket
                // pixels are ignored.
                if (e != 0 || (a != 0 && (a & 0xFFFFFF) == (TEXT & 0xFFFFFF))) {
                    assertEquals("pixel " + x + "," + y, e, a);
                    inked++;
                }
            }
        }
        // Without this count, two empty bitmaps would pass.
        assertNotEquals(0, inked);
    }

    /** The bounding box of the pixels that are not transparent. */
    private static Rect ink(Bitmap bitmap) {
        Rect box = new Rect();
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                if (bitmap.getPixel(x, y) != 0) {
                    // Union grows the box one pixel at a time; a bitmap with no visible pixel
                    // leaves the empty Rect() the missing-file test compares against.
                    box.union(x, y, x + 1, y + 1);
                }
            }
        }
        return box;
    }

    /** Asserts that a solid width x height box of color has its corners at left, top. */
    private static void assertPlaced(Bitmap bitmap, int color, float left, float top,
                                     int width, int height) {
        // ceil gives the first whole pixel inside the box. For the top bracket at left 77, top 10
        // and size 30x12, the checks fall on (77,10) and (106,21) inside, and on (76,10) and
        // (77,9) outside.
        int x = (int) Math.ceil(left);
        int y = (int) Math.ceil(top);
        assertEquals(color, bitmap.getPixel(x, y));
        assertEquals(color, bitmap.getPixel((int) (left + width) - 1, (int) (top + height) - 1));
        assertEquals(0, bitmap.getPixel((int) left - 1, y));
        assertEquals(0, bitmap.getPixel(x, (int) top - 1));
    }

    /**
     * Returns the folder, not the file path, because setImage takes the directory and the file
     * name separately.
     */
    private String png(String name, int width, int height, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(new File(folder.getRoot(), name))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return folder.getRoot().getPath();
    }

    @Test
    public void styledAttributesOrDimenDefaultsSetSizeAndLayout() {
        // Every dimension is in px, so values stay exact pixels whatever the screen density.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.viewWidth, "150px")
                .addAttribute(R.attr.viewHeight, "500px")
                .addAttribute(R.attr.textSize, "30px")
                .addAttribute(R.attr.verticalSpace, "7px")
                .addAttribute(R.attr.horizontalSpace, "3px")
                .addAttribute(R.attr.paddingLeft, "6px")
                .addAttribute(R.attr.paddingTop, "20px")
                .addAttribute(R.attr.paddingRight, "4px")
                .addAttribute(R.attr.secondLineHeaderSpace, "9px")
                .addAttribute(R.attr.leftStartXOffset, "2px")
                .addAttribute(R.attr.rightStartXOffset, "1px")
                .addAttribute(R.attr.headerOffset, "5px")
                .build();
        VerticalTextView styled = textView(attrs, "HHHHHHHHHHHH");
        Bitmap bitmap = draw(styled);
        assertEquals(150, bitmap.getWidth());
        assertEquals(500, bitmap.getHeight());
        float fh = fontHeight(30);
        // Right to left: the first column is at width - paddingRight - fh - leftStartXOffset. Each
        // further column is one step of horizontalSpace + fh to the left. Twelve characters give
        // 11 in the first column and 1 in the second.
        assertText(bitmap, 12, 11, 30, 150 - 4 - fh - 2, 150 - 4 - (3 + fh) * 2 - 2, 20, 7, 9, 5);
        styled.setLineOrientation(VerticalTextView.LineOrientation.leftToRight);
        // Left to right starts at paddingLeft + rightStartXOffset = 7 and steps right by 3 + fh.
        assertText(draw(styled), 12, 11, 30, 6 + 1, 6 + 1 + 3 + fh, 20, 7, 9, 5);

        // With no attributes, the dimens.xml defaults; rightToLeftDrawsTwoColumnsBetweenTheBrackets
        // draws the text at them.
        bitmap = draw(new VerticalTextView(context));
        // The cast matches the truncation the view applies to fractional sizes.
        assertEquals((int) res.getDimension(R.dimen.vertical_text_default_width), bitmap.getWidth());
        assertEquals((int) res.getDimension(R.dimen.vertical_text_default_height), bitmap.getHeight());
    }

    @Test
    public void measureTakesExactlyElseTruncatedSize() {
        // Fractional sizes test truncation: 99.9 and 400.8.
        VerticalTextView view = new VerticalTextView(context, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.viewWidth, "99.9px")
                .addAttribute(R.attr.viewHeight, "400.8px")
                .build());
        // EXACTLY yields the spec size, 77. AT_MOST 300 is not applied, so the height is 400.8
        // truncated to 400, above the limit.
        view.measure(spec(77, MeasureSpec.EXACTLY), spec(300, MeasureSpec.AT_MOST));
        assertEquals(77, view.getMeasuredWidth());
        assertEquals(400, view.getMeasuredHeight());
        // AT_MOST 50 is likewise ignored, giving the truncated 99.
        view.measure(spec(50, MeasureSpec.AT_MOST), spec(33, MeasureSpec.EXACTLY));
        assertEquals(99, view.getMeasuredWidth());
        assertEquals(33, view.getMeasuredHeight());
        // setSize replaces the attribute sizes for unconstrained measuring.
        view.setSize(60, 80);
        view.measure(spec(0, MeasureSpec.UNSPECIFIED), spec(0, MeasureSpec.UNSPECIFIED));
        assertEquals(60, view.getMeasuredWidth());
        assertEquals(80, view.getMeasuredHeight());
    }

    @Test
    public void imageModeScalesTheImageIntoTheRightTwoThirds() throws Exception {
        // Default width 120: the image gets 80px from x = 40, at the default paddingTop 10.
        VerticalTextView view = new VerticalTextView(context);
        view.setImage(png("wide.png", 200, 100, Color.GREEN), "wide.png");
        // At scale 0.32, the 200x100 image becomes 64x32, so its box ends at 40 + 64 and 10 + 32.
        Bitmap bitmap = draw(view);
        // Wider than 80px: scaled by 80 / 200 - 0.08 = 0.32.
        assertEquals(new Rect(40, 10, 104, 42), ink(bitmap));
        assertEquals(Color.GREEN, bitmap.getPixel(70, 25));

        view.setImage(png("narrow.png", 60, 30, Color.RED), "narrow.png");
        // At scale 0.67, the 60x30 image becomes 40.2x20.1, whose ink box ends at 80 and 30.
        bitmap = draw(view);
        // Narrower than 80px: scaled by 60 / 80 - 0.08 = 0.67.
        assertEquals(new Rect(40, 10, 80, 30), ink(bitmap));
        assertEquals(Color.RED, bitmap.getPixel(60, 20));
    }

    @Test
    public void imageModeDrawsTheShijuAssetWithNoFolderAndNothingForAMissingFile() {
        // No setImage call: the view falls back to its asset image, placed from x = 40.
        VerticalTextView view = new VerticalTextView(context);
        Bitmap bitmap = draw(view);
        assertEquals(40, ink(bitmap).left);
        assertEquals(SHIJU, bitmap.getPixel(60, 30));

        VerticalTextView missing = new VerticalTextView(context);
        // A folder without the file leaves the whole bitmap transparent.
        missing.setImage(folder.getRoot().getPath(), "none.png");
        assertEquals(new Rect(), ink(draw(missing)));
    }

    @Test
    public void rightToLeftDrawsTwoColumnsBetweenTheBrackets() {
        // Null attributes give the defaults, including 11 characters per column.
        VerticalTextView view = textView(null, FOURTEEN);
        Bitmap bitmap = draw(view);
        float fh = fontHeight(20);
        // Defaults: width 120, paddings 10, leftStartXOffset 5, horizontalSpace 8, textSize 20.
        float x1 = 120 - 10 - fh - 5;
        float x2 = 120 - 10 - (8 + fh) * 2 - 5;
        assertText(bitmap, 14, 11, 20, x1, x2, 10, 4, 6, 0);
        // The 50x20 top bracket is scaled by 20 / 50 + 0.2 = 0.6 to 30x12, right edge at 120 - 10 - 5 + 2.
        assertPlaced(bitmap, TOP_BRACKET, 107 - 30, 10, 30, 12);
        // The bottom bracket hangs from the last character, index 13.
        assertPlaced(bitmap, BOTTOM_BRACKET, x2 - 20f / 80 * 19,
                charY(13, 11, 20, 10, 4, 6, 0) + 20f / 3, 30, 12);

        // With 5 per column, indices 5 to 13 all fall in the second column, since charY lets later
        // columns run to 14 rows.
        view.setCharsPerColumn(5);
        assertText(draw(view), 14, 5, 20, x1, x2, 10, 4, 6, 0);
    }

    @Test
    public void lineOrientationByName() {
        VerticalTextView view = textView(null, FOURTEEN);
        // A missing image keeps images and brackets out of the bitmap, so only text is compared.
        view.setImage(folder.getRoot().getPath(), "none.png");
        view.setLineOrientation("leftToRight");
        // An unrecognised name leaves the orientation unchanged, as the next assertion expects.
        view.setLineOrientation("upward");
        assertEquals(VerticalTextView.LineOrientation.leftToRight, view.getLineOrientation());
        float fh = fontHeight(20);
        // paddingLeft 10 and rightStartXOffset 5; the second column one step of 8 + fh right.
        assertText(draw(view), 14, 11, 20, 15, 15 + 8 + fh, 10, 4, 6, 0);
        // 15 rows fit in the first column once the view is tall enough.
        view.setSize(120, 480);
        // Sixteen characters at 15 per column leave one for the second column.
        view.setCharsPerColumn(15);
        view.setVerticalText(FOURTEEN + "HH");
        assertText(draw(view), 16, 15, 20, 15, 15 + 8 + fh, 10, 4, 6, 0);

        // A null name falls back to rightToLeft.
        view.setLineOrientation((String) null);
        assertEquals(VerticalTextView.LineOrientation.rightToLeft, view.getLineOrientation());
    }

    @Test
    public void aFolderWithNoBracketsStillDrawsTheText() {
        VerticalTextView view = textView(null, FOURTEEN);
        view.setImage(folder.getRoot().getPath(), "none.png");
        Bitmap bitmap = draw(view);
        float fh = fontHeight(20);
        assertText(bitmap, 14, 11, 20, 120 - 10 - fh - 5, 120 - 10 - (8 + fh) * 2 - 5, 10, 4, 6, 0);
        // The mask keeps only the red and green bytes. TEXT has neither, while both bracket
        // colours do, so any bracket pixel fails.
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                assertEquals(0, bitmap.getPixel(x, y) & 0xFFFF00);
            }
        }
    }

    @Test
    public void shadowSurvivesTheResetUnlessItsRadiusIsZero() {
        VerticalTextView view = textView(null, "H");
        view.setImage(folder.getRoot().getPath(), "none.png");
        // Radius 1 with an offset of -40 puts the shadow about 40px left of the glyph, past x =
        // 60.
        view.setShadow(1, -40, 0, Color.RED);
        // The character stands at x = 120 - 10 - fh - 5, about 78, and its shadow 40px left of it.
        assertTrue(ink(draw(view)).left < 60);
        // With radius 0, nothing appears left of the glyph near x = 78.
        view.setShadow(0, -40, 0, Color.RED);
        assertTrue(ink(draw(view)).left > 70);
    }

    @Test
    public void horizontalMarginSplitsIntoViewPadding() {
        VerticalTextView view = new VerticalTextView(context);
        // Integer halving: a margin of 5 gives 2 on each side and drops the remainder.
        view.setHorizontalMargin(5);
        assertEquals(2, view.getPaddingLeft());
        assertEquals(2, view.getPaddingRight());
        view.setPadding(7, 0, 7, 0);
        view.setHorizontalMargin(0);
        // Zero and negative margins leave the padding set just before untouched.
        view.setHorizontalMargin(-4);
        assertEquals(7, view.getPaddingLeft());
        assertEquals(7, view.getPaddingRight());
    }
}
