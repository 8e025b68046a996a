package com.valrorel.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Speedometer of the e-dog page: the current speed in km/h inside a ring. The ring turns red
 * while the speed is over a limit (0 means no limit), whose value shows under the speed.
 */
public class SpeedoView extends View {
    private int speed = 0;
    private int speedLimit = 0;
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();

    public SpeedoView(Context context) {
        this(context, null);
    }

    public SpeedoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.WHITE);
    }

    public final int getSpeed() {
        return speed;
    }

    public final void setSpeed(int speed) {
        this.speed = speed;
        invalidate();
    }

    public final int getSpeedLimit() {
        return speedLimit;
    }

    public final void setSpeedLimit(int speedLimit) {
        this.speedLimit = speedLimit;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        float stroke = Math.max(2, size / 16);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        ringPaint.setStrokeWidth(stroke);
        bounds.set(cx - size / 2 + stroke, cy - size / 2 + stroke, cx + size / 2 - stroke, cy + size / 2 - stroke);
        boolean over = speedLimit > 0 && speed > speedLimit;
        ringPaint.setColor(over ? Color.rgb(0xE5, 0x39, 0x35) : Color.rgb(0x33, 0x99, 0xFF));
        canvas.drawArc(bounds, 0, 360, false, ringPaint);
        textPaint.setTextSize(size / 3);
        canvas.drawText(String.valueOf(speed), cx, cy + size / 10, textPaint);
        textPaint.setTextSize(size / 9);
        canvas.drawText(speedLimit > 0 ? "限速" + speedLimit : "km/h", cx, cy + size / 3, textPaint);
    }
}
