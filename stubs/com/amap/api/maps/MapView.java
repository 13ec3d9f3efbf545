/* Stand-in for AMap (com.amap.api.maps): the map SDK cannot run on a JVM; only the members this app calls. */
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;

/** A plain view that draws its AMap; drag pans, pinch zooms, a tap reaches markers and places. */
public class MapView extends View {
    private final AMap map;
    private boolean loaded;
    private boolean destroyed;
    private float downX, downY, lastX, lastY;
    private boolean dragging;
    private boolean scaling;
    private final int touchSlop;
    private final ScaleGestureDetector scaleDetector;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        map = new AMap(this);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                scaling = true;
                map.zoomBy((float) (Math.log(detector.getScaleFactor()) / Math.log(2)));
                return true;
            }
        });
    }

    public AMap getMap() {
        return map;
    }

    /**
     * These lifecycle calls do nothing in this stub, which builds its map in the constructor.
     * AMap's MapView needs onCreate to set up its map, and the other calls to run and pause its
     * rendering.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
        destroyed = true;
        map.destroy();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!loaded) {
            // the map counts as loaded once it is in a window; the listener is read when this runs
            post(new Runnable() {
                @Override
                public void run() {
                    if (!loaded && !destroyed) {
                        loaded = true;
                        map.fireMapLoaded();
                    }
                }
            });
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        map.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean gestures = map.getUiSettings().isScrollGesturesEnabled();
        if (gestures) scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                dragging = false;
                scaling = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!gestures || scaling || event.getPointerCount() > 1) return true;
                if (!dragging && Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    map.dragBy(event.getX() - lastX, event.getY() - lastY);
                }
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging || scaling) {
                    map.gestureFinished();
                } else {
                    map.tap(event.getX(), event.getY());
                }
                dragging = false;
                scaling = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (dragging || scaling) map.gestureFinished();
                dragging = false;
                scaling = false;
                return true;
            default:
                return true;
        }
    }
}
