package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

/**
 * Stands in for AMap's MapView (the map needs native libraries and an online key). It draws plainly:
 * a background, each marker's icon (or a dot) at its Web-Mercator place around the camera, and the
 * device position as a circle. A tap on a marker's icon goes to the map's marker click listener.
 */
public class MapView extends FrameLayout {
    private static final String CAMERA = "amap.camera";
    private final AMap map = new AMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public AMap getMap() {
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
        double[] camera = savedInstanceState == null ? null : savedInstanceState.getDoubleArray(CAMERA);
        if (camera != null) {
            map.target = new LatLng(camera[0], camera[1]);
            map.zoom = (float) camera[2];
        }
    }

    public void onResume() {
        map.startLocating();
    }

    public void onPause() {
        map.stopLocating();
    }

    public void onDestroy() {
        map.destroy();
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putDoubleArray(CAMERA, new double[]{map.target.latitude, map.target.longitude, map.zoom});
    }

    /** Screen x and y of a point for the current camera. */
    private float[] toScreen(double lat, double lon) {
        double scale = 256 * getResources().getDisplayMetrics().density * Math.pow(2, map.zoom);
        double x = (lon - map.target.longitude) / 360 * scale;
        double y = (mercator(map.target.latitude) - mercator(lat)) / (2 * Math.PI) * scale;
        return new float[]{(float) (getWidth() / 2.0 + x), (float) (getHeight() / 2.0 + y)};
    }

    private static double mercator(double lat) {
        return Math.log(Math.tan(Math.PI / 4 + Math.toRadians(lat) / 2));
    }

    private float dotRadius() {
        return 6 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(0xFFEDEAE2);
        paint.setStyle(Paint.Style.FILL);
        for (Marker marker : map.markers) {
            float[] p = toScreen(marker.getPosition().latitude, marker.getPosition().longitude);
            BitmapDescriptor icon = marker.getIcon();
            if (icon != null && icon.getBitmap() != null) {
                canvas.drawBitmap(icon.getBitmap(), p[0] - icon.getWidth() / 2f, p[1] - icon.getHeight(), paint);
            } else {
                paint.setColor(0xFFE53935);
                canvas.drawCircle(p[0], p[1], dotRadius(), paint);
            }
        }
        if (map.myLocation != null) {
            float[] p = toScreen(map.myLocation.getLatitude(), map.myLocation.getLongitude());
            paint.setColor(map.myLocationStyle.getRadiusFillColor());
            // The accuracy circle here always has three times the dot's radius, whereas AMap sizes
            // it by the accuracy of the fix.
            canvas.drawCircle(p[0], p[1], 3 * dotRadius(), paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(map.myLocationStyle.getStrokeColor());
            canvas.drawCircle(p[0], p[1], 3 * dotRadius(), paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xFF1E88E5);
            canvas.drawCircle(p[0], p[1], dotRadius(), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Unlike AMap's MapView, which pans and pinch-zooms the map, this stub takes every touch
        // but acts only when the finger lifts, so a drag ends as a tap where it is released.
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return true;
        }
        // the last drawn (topmost) marker under the finger gets the tap
        for (int i = map.markers.size() - 1; i >= 0; i--) {
            Marker marker = map.markers.get(i);
            float[] p = toScreen(marker.getPosition().latitude, marker.getPosition().longitude);
            BitmapDescriptor icon = marker.getIcon();
            boolean hit;
            if (icon != null && icon.getBitmap() != null) {
                hit = Math.abs(event.getX() - p[0]) <= icon.getWidth() / 2f
                        && event.getY() <= p[1] && event.getY() >= p[1] - icon.getHeight();
            } else {
                hit = Math.hypot(event.getX() - p[0], event.getY() - p[1]) <= 2 * dotRadius();
            }
            if (hit) {
                map.clickMarker(marker);
                break;
            }
        }
        performClick();
        return true;
    }
}
