/*
 * Bitmap helpers. blur shrinks a bitmap and runs RenderScript's intrinsic Gaussian blur on the
 * smaller copy, then returns that reduced-size result without scaling it back up. The gradient
 * methods read an angle, a colour list and a position list from a map and build a Paint with a
 * LinearGradient for either the display size or a given size; drawGradient then fills a whole
 * bitmap with that paint.
 */
package com.brarera.iqos.helpers.mediamanager;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.DisplayMetrics;

import com.brarera.iqos.helpers.configuration.ValueConverter;

import java.util.List;
import java.util.Map;

public class BlurUtils {
    /**
     * Blurring a copy at 40% of the source size costs less, and the same radius spreads across
     * more of the image.
     */
    private static final float BLUR_SCALE = 0.4f;
    private static final String ANGLE_KEY = "angle";
    private static final String COLORS_KEY = "COLORS";
    private static final String POSITIONS_KEY = "POSITIONS";

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public static Bitmap blur(Context context, Bitmap src, float radius) {
        int scaledWidth = Math.round(src.getWidth() * BLUR_SCALE);
        int scaledHeight = Math.round(src.getHeight() * BLUR_SCALE);

        // Max supported.
        if (radius > 25) {
            // The intrinsic accepts a radius of at most 25, so each unit above 25 removes another
            // 0.1 from the scale instead. For radius 27 the scale is 0.4 - 0.2 = 0.2, so a
            // 1000px-wide source becomes 200px wide; from radius 29 up the scale is 0 or less and
            // max clamps each side to 1 pixel.
            scaledWidth = Math.max(1, Math.round(src.getWidth() *
                    (BLUR_SCALE - (radius - 25) / 10f)));
            scaledHeight = Math.max(1, Math.round(src.getHeight() *
                    (BLUR_SCALE - (radius - 25) / 10f)));
            radius = 25;
        }
        Bitmap out = Bitmap.createScaledBitmap(src, scaledWidth, scaledHeight, false);
        // The second bitmap is the output buffer, so the input and output allocations are backed
        // by separate bitmaps.
        Bitmap b = Bitmap.createBitmap(out);
        RenderScript rs = RenderScript.create(context);

        ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        Allocation tmpIn = Allocation.createFromBitmap(rs, out);
        Allocation tmpOut = Allocation.createFromBitmap(rs, b);
        theIntrinsic.setRadius(radius);
        theIntrinsic.setInput(tmpIn);
        theIntrinsic.forEach(tmpOut);
        // The blurred pixels are copied back into b before every RenderScript object created in
        // this call is destroyed.
        tmpOut.copyTo(b);
        tmpIn.destroy();
        tmpOut.destroy();
        theIntrinsic.destroy();
        rs.destroy();
        return b;
    }


    /**
     * Canvas requires a mutable bitmap. The paint covers the whole bitmap, and it is returned so
     * the caller can reuse it.
     */
    public static Paint drawGradient(Context c, final Bitmap bitmap, final Map<String, Object> map) {
        Paint p = createGradientPaint(c, map);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawPaint(p);
        return p;
    }


    public static Paint createGradientPaint(final Context context, final Map<String, Object> map) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return buildGradientPaint(map, displayMetrics.widthPixels, displayMetrics.heightPixels);
    }

    /**
     * Returns null unless all three keys are present. The colour and position lists must have the
     * same length, because LinearGradient throws an exception when they differ.
     */
    public static Paint buildGradientPaint(final Map<String, Object> map, final float w, final float h) {
        if (map.containsKey(ANGLE_KEY)
                && map.containsKey(COLORS_KEY)
                && map.containsKey(POSITIONS_KEY)) {
            List<String> hexColors = ValueConverter.toList(map.get(COLORS_KEY), String.class);
            List<Double> poss = ValueConverter.toList(map.get(POSITIONS_KEY), Double.class);
            float positions[] = new float[poss.size()];

            int colors[] = new int[hexColors.size()];
            for (int i = 0; i < hexColors.size(); i++) {
                // Each entry must be a string that Color.parseColor accepts, or it throws an
                // IllegalArgumentException.
                colors[i] = Color.parseColor(hexColors.get(i));
            }
            for (int i = 0; i < poss.size(); i++) {
                positions[i] = poss.get(i).floatValue();
            }
            // The angle is stored in degrees and must be a Double, because of the cast.
            double angleRad = Math.toRadians(((Double) map.get(ANGLE_KEY)).doubleValue());
            float endX = w;
            float endY = 0.0f;
            // The gradient starts at the bottom-left (0,h) and ends on the top edge when the angle
            // is steeper than the diagonal, otherwise on the right edge. With w=1000 and h=500 the
            // diagonal is about 26.57°: 45° gives the end point (500,0), and 10° gives endY = 500
            // - 1000*0.1763 ≈ 323.7 at x=1000.
            if (angleRad > Math.atan(h / w)) {
                endY = 0.0f;
                endX = (float) Math.min(h / Math.tan(angleRad), w);
            } else {
                endY = (float) Math.max(h - (w * Math.tan(angleRad)), 0.0d);
                endX = w;
            }

            // CLAMP repeats the first and last colours beyond the ends of the gradient line.
            Shader g = new LinearGradient(0.0f, h, endX, endY, colors, positions, Shader.TileMode.CLAMP);
            final Paint paint = new Paint();
            paint.setShader(g);

            return paint;
        }
        return null;
    }
}
