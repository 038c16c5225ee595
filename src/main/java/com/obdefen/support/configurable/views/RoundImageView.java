/*
 * FrameLayout that inflates a layout holding one ImageView and sets it up from XML attributes: an
 * optional source drawable and a corner radius. Construction inflates first, then reads the
 * attributes, then creates an anti-aliased bitmap paint and a paint that clears pixels using
 * PorterDuff CLEAR mode, and turns on drawing for this layout. getImageView hands out the inner
 * view.
 */
package com.obdefen.support.configurable.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brarera.iqos.R;

public class RoundImageView extends FrameLayout {

    private final ImageView imageView;
    private Drawable drawable;
    private float cornerRadius;
    private Paint bitmapPaint, clearPaint;
    private Bitmap maskBitmap;
    
    public RoundImageView(@NonNull Context context) {
        this(context, null);
    }

    public RoundImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.layout_rounded_image_view, this, true);
        imageView = view.findViewById(R.id.round_image);

        // This must follow inflation, because setupViews puts the drawable into imageView.
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attributes) {
        TypedArray ta = context.obtainStyledAttributes(attributes, R.styleable.RoundImageView);
        try {
            drawable = ta.getDrawable(R.styleable.RoundImageView_rivSrc);
            cornerRadius = ta.getDimension(R.styleable.RoundImageView_rivCornerRadius, 0);
        } finally {
            ta.recycle();

            // Runs from the finally block, so the paints are created even if reading the
            // attributes throws.
            setupViews();
        }
    }

    private void setupViews() {
        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        // Layouts skip onDraw by default; this turns it on.
        setWillNotDraw(false);

        // Without an rivSrc attribute, the ImageView keeps whatever image the inflated layout gave
        // it.
        if (drawable != null) {
            imageView.setImageDrawable(drawable);
        }
    }

    /**
     * Lets callers set or change the image at runtime.
     */
    public ImageView getImageView() {
        return imageView;
    }
}
