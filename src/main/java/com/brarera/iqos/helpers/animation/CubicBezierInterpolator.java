package com.brarera.iqos.helpers.animation;

import android.graphics.PointF;
import android.view.animation.Interpolator;

/**
 * interpolator that represent cubic bezier animation style
 */
public class CubicBezierInterpolator implements Interpolator {

    protected PointF startPoint, endPoint;
    protected PointF coefficientA, coefficientB, coefficientC;

    /**
     * Both control points lie between the fixed ends (0,0) and (1,1). Only x is range-checked,
     * which keeps x growing with t so every input has one t. y may leave [0, 1] to overshoot.
     */
    public CubicBezierInterpolator(PointF a, PointF b) throws IllegalArgumentException{
        this.coefficientA = new PointF();
        this.coefficientB = new PointF();
        this.coefficientC = new PointF();
        if (a.x < 0 || a.x > 1) {
            throw new IllegalArgumentException("startX value must be in the range [0, 1]");
        }
        if (b.x < 0 || b.x > 1) {
            throw new IllegalArgumentException("endX value must be in the range [0, 1]");
        }
        this.startPoint = a;
        this.endPoint = b;
    }

    /**
     * generate interpolator from double control point coordinates
     *
     * @param xStart double parameter
     * @param yStart double parameter
     * @param xEnd   double parameter
     * @param yEnd   double parameter
     */
    public CubicBezierInterpolator(double xStart, double yStart, double xEnd, double yEnd) {
        this((float) xStart, (float) yStart, (float) xEnd, (float) yEnd);
    }

    /**
     * generate interpolator from float control point coordinates
     *
     * @param xStart float parameter
     * @param yStart float parameter
     * @param xEnd   float parameter
     * @param yEnd   float parameter
     */
    public CubicBezierInterpolator(float xStart, float yStart, float xEnd, float yEnd) {
        this(new PointF(xStart, yStart), new PointF(xEnd, yEnd));
    }

    /**
     * Recomputes the polynomial x(t) = a*t^3 + b*t^2 + c*t on every call. For start x 0.25 and end
     * x 0.1: c = 0.75, b = -1.2, a = 1.45, so x(1) = 1.
     */
    private float sampleCurveX(float t) {
        coefficientC.x = 3 * startPoint.x;
        coefficientB.x = 3 * (endPoint.x - startPoint.x) - coefficientC.x;
        coefficientA.x = 1 - coefficientC.x - coefficientB.x;
        return ((coefficientA.x * t + coefficientB.x) * t + coefficientC.x) * t;
    }

    /**
     * Derivative dx/dt. It reads the coefficients left by sampleCurveX, so it must run after that
     * call.
     */
    private float slopeX(float t) {
        return 3 * coefficientA.x * t * t + 2 * coefficientB.x * t + coefficientC.x;
    }

    protected float sampleCurveY(float t) {
        coefficientC.y = 3 * startPoint.y;
        coefficientB.y = 3 * (endPoint.y - startPoint.y) - coefficientC.y;
        coefficientA.y = 1 - coefficientC.y - coefficientB.y;
        return ((coefficientA.y * t + coefficientB.y) * t + coefficientC.y) * t;
    }

    // Newton's method: finds the curve parameter t whose x equals the given x
    protected float solveCurveX(float x) {
        // Starts the guess at t = x and stops once x is within 1e-3, or after 13 steps. The last
        // estimate is returned either way.
        float t2 = x;
        float x2;

        for (int i = 1; i < 14; i++) {
            x2 = sampleCurveX(t2) - x;
            if (Math.abs(x2) < 1e-3) {
                break;
            }
            t2 = t2 - x2 / slopeX(t2);
        }
        return t2;
    }

    @Override
    public float getInterpolation(float input) {
        // Maps input x to curve parameter t, then returns y at that t. The result can fall outside
        // [0, 1] when a y control point does.
        return sampleCurveY(solveCurveX(input));
    }
}
