/*
 * Draws soft shadow edges: straight sides as linear gradients and corners as radial gradients
 * drawn as arcs, fading from a translucent base color to transparent. setColor derives the three
 * gradient colors from one color and also colors borderPaint. The gradient color and stop arrays
 * are static, so every instance shares them and each draw call rewrites them.
 */
package app.ui.shadow;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;

import androidx.core.graphics.ColorUtils;

public class GradientBorderRenderer {
    /**
     * Stops 1 and 2 are recomputed by each drawArcShadow call from the shadow size.
     */
    public static final float[] radialStops = new float[]{0, 0, 0.5f, 1f};
    public static final int[] radialColors = new int[radialStops.length];

    public static final float[] linearStops = new float[]{0, 0.5f, 1f};
    public static final int[] linearColors = new int[linearStops.length];

    public final Paint shadowPaint;
    public final Paint arcPaint;
    public final Path arcPath = new Path();
    public final Paint borderPaint = new Paint();
    public Paint clearPaint = new Paint();
    public int color;
    public int midColor;
    public int endColor;

    public GradientBorderRenderer() {
        this(Color.BLACK);
    }

    public GradientBorderRenderer(int color) {
        setColor(color);

        clearPaint.setColor(Color.TRANSPARENT);

        arcPaint = new Paint(Paint.DITHER_FLAG);
        arcPaint.setStyle(Paint.Style.FILL);

        shadowPaint = new Paint(arcPaint);
    }

    public Paint getBorderPaint() {
        return borderPaint;
    }

    public void drawLinearShadow(Canvas canvas, Matrix matrix, RectF rect, int shadowSize) {

        // Together these two lines move the top edge up by shadowSize and keep the bottom. For
        // example, top 10, bottom 20 and size 4 give top 6 and bottom 20. The caller's rect is
        // changed in place.
        rect.bottom += shadowSize;
        rect.offset(0, -shadowSize);

        // From top to bottom the gradient runs from transparent to the base color, so the strip is
        // darkest at its bottom edge.
        linearColors[0] = endColor;
        linearColors[1] = midColor;
        linearColors[2] = color;

        Shader shader = new LinearGradient(
                rect.left, rect.top, rect.left, rect.bottom,
                linearColors, linearStops, Shader.TileMode.CLAMP);

        shadowPaint.setShader(shader);

        canvas.save();

        // The matrix maps the strip into place, so the caller picks its position and orientation
        // through it.
        canvas.concat(matrix);

        canvas.drawRect(rect, shadowPaint);


        canvas.restore();
    }

    /**
     * Draw an arc with a shadow the same as shadow around rect
     *
     * @param canvas     the canvas to draw
     * @param matrix     the matrix to draw
     * @param rect       the rect to draw with shadow
     * @param shadowSize the size of shadow
     * @param startAngle the start angle of arc
     * @param sweepAngle the sweep angle of arc
     */
    public void drawArcShadow(Canvas canvas, Matrix matrix, RectF rect, int shadowSize,
                              float startAngle, float sweepAngle) {

        // A negative sweep means a concave corner: the rect is kept as given and the colors rise
        // from transparent toward the base color at the rim.
        boolean isConcave = sweepAngle < 0;
        Path arcPath = this.arcPath;
        if (isConcave) {
            radialColors[0] = Color.TRANSPARENT;
            radialColors[1] = endColor;
            radialColors[2] = midColor;
            radialColors[3] = color;
        } else {
            // For a convex corner the wedge of the unenlarged rect is recorded first, then the
            // rect grows by shadowSize on each side.
            arcPath.rewind();
            arcPath.moveTo(rect.centerX(), rect.centerY());
            arcPath.arcTo(rect, startAngle, sweepAngle);
            arcPath.close();

            rect.inset(-shadowSize, -shadowSize);

            radialColors[0] = Color.TRANSPARENT;
            radialColors[1] = color;
            radialColors[2] = midColor;
            radialColors[3] = endColor;
        }
        float width = rect.width() / 2;
        // A zero or negative half-width returns without drawing, which also keeps the division
        // below from dividing by zero.
        if (width <= 0) return;
        // The shadow band takes the outer shadowSize of the radius; for example, width 20 and size
        // 5 give stops 0, 0.75, 0.875 and 1.
        float radiusFraction = (1f - shadowSize / width);
        radialStops[1] = radiusFraction;
        radialStops[2] = radiusFraction + (1f - radiusFraction) / 2;

        Shader shader = new RadialGradient(rect.centerX(), rect.centerY(),
                width, radialColors, radialStops, Shader.TileMode.CLAMP);
        arcPaint.setShader(shader);

        canvas.save();
        canvas.concat(matrix);

        // The y axis is scaled by height over width, which makes the circular gradient elliptical.
        canvas.scale(1f, rect.height() / rect.width());

        if (!isConcave) {
            // Clipping out the inner wedge leaves the shadow only in the band outside the original
            // corner.
            canvas.clipPath(arcPath, Region.Op.DIFFERENCE);
            canvas.drawPath(arcPath, clearPaint);
        }

        canvas.drawArc(rect, startAngle, sweepAngle, true, arcPaint);

        canvas.restore();
    }

    public void setColor(int color) {
        // The alphas are 0x44 for the base, 0x14 for the middle and 0 for the end, and the RGB of
        // the given color is kept.
        this.color = ColorUtils.setAlphaComponent(color, 2 * 0x22);
        this.midColor = ColorUtils.setAlphaComponent(color, 2 * 0x0a);
        this.endColor = ColorUtils.setAlphaComponent(color, 0);

        borderPaint.setColor(this.color);
    }
}
