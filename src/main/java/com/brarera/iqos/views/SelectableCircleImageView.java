/*
 * Draws a filled circle in fillColor with a radius of a third of the view's width and, while
 * selected, a gray-by-default ring at the outer edge. The image is rendered into a fresh bitmap on
 * each draw. The superclass draw is not called, so any image set on this view is not shown. Colors
 * come from the constructor argument or from two XML attributes.
 */
package com.brarera.iqos.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.brarera.iqos.R;

public class SelectableCircleImageView extends AppCompatImageView
{
    private boolean selected;

    private int fillColor;

    private int borderColor;

    public SelectableCircleImageView(Context context, int color) {
        super(context);

        this.selected = false;
        this.fillColor = Color.parseColor("#ff0000");
        this.borderColor = Color.parseColor("#B5B5B5");
        // The red default set just above is replaced by the given color.
        this.fillColor = color;
    }

    public SelectableCircleImageView(Context context) {
        super(context);

        this.selected = false;
        this.fillColor = Color.parseColor("#ff0000");
        this.borderColor = Color.parseColor("#B5B5B5");
    }

    public SelectableCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.selected = false;
        this.fillColor = Color.parseColor("#ff0000");
        this.borderColor = Color.parseColor("#B5B5B5");
        // The XML attributes override the defaults set just above.
        loadAttributes(context, attrs);
    }

    private void loadAttributes(Context context, AttributeSet attrs) {
        TypedArray typedAttrs = context.obtainStyledAttributes(attrs, R.styleable.HomeScreenProgressBarView);
        try {
            // Attributes are read by index 0 and 1 of that styleable. A missing fill attribute
            // falls back to a different color than the constructors' red.
            this.fillColor = typedAttrs.getColor(0, Color.parseColor("#BAB399"));
            this.borderColor = typedAttrs.getColor(1, Color.parseColor("#B5B5B5"));
        } finally {
            // The TypedArray is recycled even if reading a color throws.
            typedAttrs.recycle();
        }
    }

    public Bitmap createCircleBitmap(int desiredSize) {
        Bitmap output = Bitmap.createBitmap(desiredSize, desiredSize, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        Paint shapePaint = new Paint();
        Paint borderPaint = new Paint();

        shapePaint.setAntiAlias(true);
        borderPaint.setAntiAlias(true);

        shapePaint.setFilterBitmap(true);
        borderPaint.setFilterBitmap(true);

        shapePaint.setDither(true);
        borderPaint.setDither(true);

        // Clears the new bitmap to fully transparent, so the corners outside the circles stay
        // see-through.
        canvas.drawARGB(0, 0, 0, 0);

        shapePaint.setColor(this.fillColor);
        borderPaint.setColor(this.borderColor);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(4);

        // Integer division sets the center and radius. For example, a size of 100 gives center 50
        // and radius 33.
        canvas.drawCircle(desiredSize / 2, desiredSize / 2, desiredSize / 3, shapePaint);

        shapePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        if (this.selected) {
            // The radius is reduced by half the 4-pixel stroke so the ring's outer edge meets the
            // bitmap edge. For example, a size of 100 gives radius 48.
            canvas.drawCircle(desiredSize / 2, desiredSize / 2, (desiredSize / 2) - borderPaint.getStrokeWidth() / 2, borderPaint);
        }

        return output;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = this.getWidth();
        int height = this.getHeight();
        if (width != 0 && height != 0) {

            // The bitmap is sized from the width only, so a square is drawn even when the height
            // differs.
            Bitmap bitmap = createCircleBitmap(width);
            canvas.drawBitmap(bitmap, 0, 0, null);
        }
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
        // A redraw is requested so the border ring appears or disappears at once.
        this.invalidate();
    }
}
