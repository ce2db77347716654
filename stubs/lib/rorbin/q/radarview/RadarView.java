// Stand-in for the RadarView library (not served): draws a web of layer rings, one spoke per
// vertex text, each data set as a filled polygon scaled to the max value, and the vertex labels
// (with icons when the icon size is above 0). Shows the empty hint while it has no data.
package rorbin.q.radarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class RadarView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<RadarData> data = new ArrayList<>();
    private List<Integer> layerColors = new ArrayList<>();
    private List<String> vertexTexts = new ArrayList<>();
    private List<Integer> vertexIcons = new ArrayList<>();
    private String emptyHint = "";
    private float iconSize;
    private float maxValue;
    private boolean rotationEnable = true;
    private double startAngle = -Math.PI / 2;
    private double touchAngle;

    public RadarView(Context context) {
        this(context, null);
    }

    public RadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // XML attributes here reach only View. The RadarView library reads its own attributes,
        // such as layer count, colors and rotation, which this stub ignores; it takes all of these
        // from the setters.
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setEmptyHint(String hint) {
        emptyHint = hint;
        invalidate();
    }

    public void setLayerColor(List<Integer> colors) {
        layerColors = colors;
        invalidate();
    }

    public void setVertexText(List<String> texts) {
        vertexTexts = texts;
        invalidate();
    }

    public void setVertexIconResid(List<Integer> resIds) {
        vertexIcons = resIds;
        invalidate();
    }

    public void setVertexIconSize(float size) {
        iconSize = size;
        invalidate();
    }

    public void setRotationEnable(boolean enable) {
        rotationEnable = enable;
    }

    public void addData(RadarData radarData) {
        data.add(radarData);
        invalidate();
    }

    public void setMaxValue(float max) {
        maxValue = max;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        int n = vertexTexts.size();
        for (RadarData d : data) {
            n = Math.max(n, d.values.size());
        }
        if (data.isEmpty() || n < 3) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.GRAY);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(emptyHint == null ? "" : emptyHint, cx, cy, paint);
            return;
        }
        float radius = Math.min(cx, cy) * 0.65f;
        int layers = Math.max(1, layerColors.size());
        paint.setStyle(Paint.Style.FILL);
        for (int k = layers; k >= 1; k--) {
            paint.setColor(layerColors.isEmpty() ? 0x11000000 : layerColors.get(k - 1));
            canvas.drawPath(polygon(n, cx, cy, radius * k / layers, null), paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);
        paint.setColor(Color.LTGRAY);
        for (int i = 0; i < n; i++) {
            canvas.drawLine(cx, cy, x(cx, radius, i, n), y(cy, radius, i, n), paint);
        }
        float max = maxValue;
        for (RadarData d : data) {
            for (Float v : d.values) {
                max = Math.max(max, v == null ? 0 : v);
            }
        }
        for (RadarData d : data) {
            Path path = polygon(n, cx, cy, radius / (max > 0 ? max : 1), d.values);
            paint.setStyle(Paint.Style.FILL);
            // Every data set is filled and outlined in one fixed orange here, while the RadarView
            // library draws each RadarData in its own color.
            paint.setColor(0x66ff9800);
            canvas.drawPath(path, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(d.lineWidth);
            paint.setColor(0xffff9800);
            canvas.drawPath(path, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < n; i++) {
            float tx = x(cx, radius * 1.2f, i, n);
            float ty = y(cy, radius * 1.2f, i, n);
            if (i < vertexTexts.size()) {
                canvas.drawText(vertexTexts.get(i), tx, ty, paint);
            }
            if (iconSize > 0 && i < vertexIcons.size()) {
                Drawable icon = getResources().getDrawable(vertexIcons.get(i));
                icon.setBounds((int) (tx - iconSize / 2), (int) (ty - paint.getTextSize() - iconSize), (int) (tx + iconSize / 2), (int) (ty - paint.getTextSize()));
                icon.draw(canvas);
            }
        }
    }

    /** values null: a regular polygon of the given radius; else each vertex at value * scale. */
    private Path polygon(int n, float cx, float cy, float scale, List<Float> values) {
        Path path = new Path();
        for (int i = 0; i < n; i++) {
            float r = values == null ? scale : scale * (i < values.size() && values.get(i) != null ? values.get(i) : 0);
            if (i == 0) {
                path.moveTo(x(cx, r, i, n), y(cy, r, i, n));
            } else {
                path.lineTo(x(cx, r, i, n), y(cy, r, i, n));
            }
        }
        path.close();
        return path;
    }

    private float x(float cx, float r, int i, int n) {
        return cx + (float) (r * Math.cos(startAngle + 2 * Math.PI * i / n));
    }

    private float y(float cy, float r, int i, int n) {
        return cy + (float) (r * Math.sin(startAngle + 2 * Math.PI * i / n));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!rotationEnable) {
            return super.onTouchEvent(event);
        }
        double angle = Math.atan2(event.getY() - getHeight() / 2f, event.getX() - getWidth() / 2f);
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            startAngle += angle - touchAngle;
            invalidate();
        }
        touchAngle = angle;
        return true;
    }
}
