/*
 * Draws a horizontal bar with three layers: a background line filling the view's height, a
 * gradient progress paint, and nine divider ticks at tenths of the width. Its look comes from a
 * ConfigManager control map found by the controlId and section attributes; with no map, or a map
 * marked invisible, the view is hidden. setProgress and size changes rebuild the paints.
 * startAnimation fades the ticks and progress in by re-invalidating every 40 ms until alpha
 * reaches 255.
 */
package com.brarera.iqos.views;

import interfaces.ConfigurableView;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.brarera.iqos.R;
import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.helpers.mediamanager.BlurUtils;

import java.util.HashMap;
import java.util.Map;

public class ProgressBarView extends View implements ConfigurableView {
  private static final int    FRAME_DELAY = 40;
  private static final String TAG         = "O";
  /**
   * Fraction of the width; for example, setProgressFraction(3, 10) stores 0.3.
   */
  private float progress;
  private Paint backgroundPaint;
  private Paint progressPaint;
  private Paint tickPaint;
  private float strokeHeight;
  private float borderWidth;
  private String section;
  private String controlId;
  private Map config;
  private boolean showTicks        = true;
  private boolean willBeAnimated   = true;
  private boolean animationEnded   = false;
  private int     duration         = 0;
  private int     alpha            = 0;
  /**
   * Alpha added per frame, set by startAnimation.
   */
  private int     alphaStep;

  public ProgressBarView(Context context) {
    super(context);
    applyConfig();
  }

  public ProgressBarView(Context context, AttributeSet attrs) {
    super(context, attrs);
    readAttributes(context, attrs);
    applyConfig();
  }

  public ProgressBarView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    readAttributes(context, attrs);
    applyConfig();
  }

  @TargetApi(21)
  public ProgressBarView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    readAttributes(context, attrs);
    applyConfig();
  }

  private void applyConfig() {
    config = ConfigManager.getInstance().getControlMap(getConfig());
    // Hidden views get no paints, so the drawing code is reached only when a visible config was
    // found.
    if (config == null || !ConfigManager.getInstance().isVisible(config)) {
      setVisibility(View.GONE);
      return;
    }
    backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    // Copied before style and colour are set, so the tick paint inherits only the anti-alias flag.
    tickPaint = new Paint(backgroundPaint);
    backgroundPaint.setStyle(Paint.Style.FILL);
    Object backgroundColor = config.get("background_color");
    if (backgroundColor instanceof String) {
      try {
        // An unparseable colour string is ignored and the paint keeps its default colour.
        backgroundPaint.setColor(Color.parseColor((String) backgroundColor));
      } catch (IllegalArgumentException ignored) {
      }
    }
    // Height is 0 during construction, so the stroke is set again in onSizeChanged.
    backgroundPaint.setStrokeWidth(strokeHeight = getHeight());
    tickPaint.setStyle(Paint.Style.STROKE);
    tickPaint.setStrokeWidth(borderWidth = getContext().getResources().getDimension(R.dimen.support_progress_border));
    Object borderColor = config.get("border_color");
    if (borderColor instanceof String) {
      try {
        tickPaint.setColor(Color.parseColor((String) borderColor));
      } catch (IllegalArgumentException ignored) {
      }
    }
    Object gradient = config.get("TRACK_GRADIENT");
    if (gradient instanceof Map) {
      // The gradient width is progress times the view width, so it is rebuilt whenever either
      // changes.
      progressPaint = BlurUtils.buildGradientPaint((Map) gradient, getProgress() * getWidth(), getHeight());
    }
  }

  private void readAttributes(Context context, AttributeSet attrs) {
    TypedArray attribs = context.obtainStyledAttributes(attrs, R.styleable.HomeScreenProgressBarView);
    try {
      controlId = attribs.getString(R.styleable.HomeScreenProgressBarView_hspControlId);
      section = attribs.getString(R.styleable.HomeScreenProgressBarView_hspSection);
      willBeAnimated = attribs.getBoolean(R.styleable.HomeScreenProgressBarView_hspWillBeAnimated, true);
      showTicks = attribs.getBoolean(R.styleable.HomeScreenProgressBarView_hspShowTicks, true);
    } finally {
      attribs.recycle();
    }
  }

  @Override
  public boolean isReversed() {
    return false;
  }

  public float getProgress() {
    return progress;
  }

  /**
   * Re-reads the whole config so the gradient follows the new value; for example, 0.5 on a 400 px
   * view builds it for 200 px.
   */
  public void setProgress(float progress) {
    this.progress = progress;
    applyConfig();
    invalidate();
  }

  public void setProgressFraction(float value, float maximumValue) {
    // A maximumValue of 0 gives an infinite or NaN fraction.
    setProgress(value / maximumValue);
  }

  @Override
  @Nullable
  public String getSection() {
    return section;
  }

  @Override
  public void setSection(String section) {
    this.section = section;
  }

  @Override
  public void setReversed(Boolean reversed) {

  }

  @Override
  public void applyConfiguration() {

  }

  public void setWillBeAnimated(boolean willBeAnimated) {
    this.willBeAnimated = willBeAnimated;
  }

  public void startAnimation(int duration) {
    if (duration > 0) {
      this.duration = duration;
      alpha = 0;
      animationEnded = false;
      // For example, 1000 ms gives 25 frames and a step of 10, so alpha reaches 255 on the 26th
      // frame; any duration under 40 ms gives a step of 255, a single frame.
      alphaStep = 255 / Math.max(1, duration / FRAME_DELAY);
      // Clearing the flag lets onDraw start drawing the progress paint.
      willBeAnimated = false;
      invalidate();
    }
  }

  @Override
  protected void onDraw(Canvas canvas) {
    if (config == null) {
      return;
    }
    // Drawn along the vertical middle with a stroke as wide as the view is tall, so it fills the
    // bar.
    canvas.drawLine(0, canvas.getHeight() / 2, canvas.getWidth(), canvas.getHeight() / 2, backgroundPaint);
    if (duration > 0) {
      // Clamped at 255, after which no more frames are posted.
      if (alpha >= 255) {
        alpha = 255;
        animationEnded = true;
      }
      if (progressPaint != null) {
        progressPaint.setAlpha(alpha);
      }
      tickPaint.setAlpha(alpha);
      if (!animationEnded) {
        alpha += alphaStep;
        postInvalidateDelayed(FRAME_DELAY);
      }
    }
    // drawPaint covers the whole canvas with progressPaint; it is drawn only when positive
    // progress exists and the view is not waiting for an animation.
    if (!willBeAnimated && progress > 0 && progressPaint != null) {
      canvas.drawPaint(progressPaint);
    }
    if (showTicks) {
      // Tenths of the width, excluding both ends; for example, a width of 200 gives lines at 20,
      // 40 up to 180, and a width of 0 draws none.
      for (float tick = canvas.getWidth() / 10.0f; tick < canvas.getWidth(); tick += canvas.getWidth() / 10.0f) {
        canvas.drawLine(tick, 0, tick, canvas.getHeight(), tickPaint);
      }
    }
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    if (config != null) {
      Object gradient = config.get("TRACK_GRADIENT");
      backgroundPaint.setStrokeWidth(strokeHeight = getHeight());
      if (gradient instanceof Map) {
        progressPaint = BlurUtils.buildGradientPaint((Map) gradient, w * getProgress(), h);
      }
    }
  }

  @Override
  public HashMap<String, String> getConfig() {
    HashMap<String, String> analyticsParams = new HashMap<>();
    analyticsParams.put("controlId", controlId);
    analyticsParams.put("section", section);
    return analyticsParams;
  }

  /**
   * Passing true stops the fade from posting further frames on the next draw.
   */
  public void setAnimationEnded(boolean animationEnded) {
    this.animationEnded = animationEnded;
  }
}
