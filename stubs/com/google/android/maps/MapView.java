package com.google.android.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ZoomControls;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Google's on-device map library and its renderer, which can't be had here: a plain
 * view that draws no tiles, only a background and its overlays, and hands each touch to the
 * overlays, then a tap with the point under the finger.
 */
public class MapView extends ViewGroup {

	private final MapController controller = new MapController(this);

	private final List<Overlay> overlays = new ArrayList<Overlay>();

	private ZoomControls zoomControls;

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
	}

	public MapController getController() {
		return controller;
	}

	public View getZoomControls() {
		zoomControls = new ZoomControls(getContext());
		zoomControls.setOnZoomInClickListener(new OnClickListener() {
			public void onClick(View v) {
				controller.zoomIn();
			}
		});
		zoomControls.setOnZoomOutClickListener(new OnClickListener() {
			public void onClick(View v) {
				controller.zoomOut();
			}
		});
		return zoomControls;
	}

	public void displayZoomControls(boolean takeFocus) {
		zoomControls.show();
		if (takeFocus) {
			zoomControls.requestFocus();
		}
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	public Projection getProjection() {
		return new Projection(this);
	}

	/**
	 * Children are never laid out, unlike Google's MapView, which places them by their
	 * MapView.LayoutParams.
	 */
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(Color.rgb(232, 224, 200));
		for (Overlay overlay : overlays) {
			overlay.draw(canvas, this, false, getDrawingTime());
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		for (Overlay overlay : overlays) {
			if (overlay.onTouchEvent(event, this)) {
				return true;
			}
		}
		if (event.getAction() == MotionEvent.ACTION_UP) {
			GeoPoint point = getProjection().fromPixels((int) event.getX(), (int) event.getY());
			for (Overlay overlay : overlays) {
				if (overlay.onTap(point, this)) {
					break;
				}
			}
		}
		return true;
	}
}
