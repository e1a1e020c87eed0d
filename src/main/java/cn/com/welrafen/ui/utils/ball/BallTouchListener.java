/*
 * Turns touch events on a view into rotate and zoom calls on a MotionListener: one finger drags, a
 * second finger switches to pinch zoom, and lifting the last finger starts a fling that keeps
 * sending rotation. Drag deltas are scaled by a sensitivity chosen from the zoom level held in
 * scale, so zoom and rotate share that state. A VelocityTracker lives from ACTION_DOWN until
 * ACTION_UP or ACTION_CANCEL. The fling runs on its own thread, so MotionListener.rotate is called
 * both from the thread delivering touch events and from that thread, and a new ACTION_DOWN asks a
 * running fling to stop.
 */
package cn.com.welrafen.ui.utils.ball;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.Scroller;

/**
 * 球体视图的触摸处理：单指拖动旋转，双指缩放，抬起后惯性滑动
 */
public class BallTouchListener implements View.OnTouchListener {
	private static final int MODE_DRAG = 1;
	private static final int MODE_ZOOM = 2;
	/**
	 * Zoom level tracked alongside the listener: starts at 4, is clamped to 0.1..4 in MODE_ZOOM,
	 * and notifyMove reads it to pick the rotation sensitivity.
	 */
	private float scale = 4f;
	/**
	 * 0 means no gesture (set on ACTION_UP); otherwise MODE_DRAG or MODE_ZOOM.
	 */
	private int mode;
	/**
	 * Finger spacing when the second finger went down; each zoom step measures against it.
	 */
	private float startDistance;
	/**
	 * Spread change already reported in this pinch, so each move sends only the increment since
	 * the last one; reset to 0 when a finger lifts.
	 */
	private float lastDelta;
	/**
	 * Position of the previous event, used for drag deltas; overwritten at the end of every
	 * onTouch call.
	 */
	private PointF lastPoint = new PointF();
	private MotionListener listener;
	private Context context;

	public BallTouchListener(MotionListener l, Context context) {
		listener = l;
		this.context = context;
	}

	@Override
	public boolean onTouch(View v, MotionEvent e) {
		switch (e.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			mode = MODE_DRAG;
			// A fresh tracker per gesture; it is recycled on ACTION_UP or ACTION_CANCEL.
			velocityTracker = VelocityTracker.obtain();
			if (velocityTracker != null) {
				velocityTracker.addMovement(e);
			}
			// Touching the ball stops a running fling; the thread exits at its next loop check.
			if (flingThread != null) {
				flingThread.requestStop();
			}
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			mode = MODE_ZOOM;
			startDistance = spacing(e);
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// Back to one finger; clearing lastDelta keeps the next pinch from subtracting the old
			// spread.
			lastDelta = 0f;
			mode = MODE_DRAG;
			break;
		case MotionEvent.ACTION_CANCEL:
			// Dropping the tracker here means no fling starts for this gesture; mode is left
			// unchanged.
			if (velocityTracker != null) {
				velocityTracker.recycle();
				velocityTracker = null;
			}
			break;
		case MotionEvent.ACTION_UP:
			lastDelta = 0f;
			mode = 0;
			if (velocityTracker != null) {
				velocityTracker.addMovement(e);
				// Velocity in pixels per second, since the unit is 1000 ms.
				velocityTracker.computeCurrentVelocity(1000);
				float x1 = velocityTracker.getXVelocity();
				float y1 = velocityTracker.getYVelocity();
				// The fling starts at the lift-off point and carries on from the release velocity.
				flingThread = new FlingThread((int) e.getX(), (int) e.getY(),
						x1, y1);
				flingThread.start();
				velocityTracker.recycle();
				velocityTracker = null;

			}
			break;
		case MotionEvent.ACTION_MOVE:
			switch (mode) {
			case MODE_DRAG:
				float dx = e.getX() - lastPoint.x;
				float dy = e.getY() - lastPoint.y;
				// 横向移动超过50像素，则不计入本次移动事件。
				if (Math.abs(dx) > 50) {
					// Example: a jump from x 100 to x 180 gives dx 80, which is reported as 0.
					dx = 0;
					lastPoint.x = e.getX();
				}
				// 纵向移动超过50像素，则不计入本次移动事件。
				if (Math.abs(dy) > 50) {
					dy = 0;
					lastPoint.y = e.getY();
				}
				notifyMove(dx, dy);
				if (velocityTracker != null) {
					velocityTracker.addMovement(e);
				}
				lastPoint.x = e.getX();
				lastPoint.y = e.getY();
				break;
			case MODE_ZOOM:
				float curDistance = spacing(e);
				// Example: spacing 200 at start, 260 now, lastDelta 40: delta 60, deltaChange 20,
				// changeX 0.2, so scale goes from 4 to 3.8; spreading the fingers lowers scale.
				float delta = curDistance - startDistance;
				float deltaChange = delta - lastDelta;
				float changeX = 0.01f * (deltaChange);
				scale -= changeX;
				scale = scale < 0.1 ? 0.1f : scale > 4 ? 4 : scale;
				if (listener != null) {
					// The unclamped step is sent; BallView subtracts and clamps it the same way
					// from the same start of 4, so both scales move together.
					listener.zoom(changeX);
				}
				lastDelta = delta;
				lastPoint.x = e.getX();
				lastPoint.y = e.getY();
				break;
			default:
				break;

			}
		default:
			break;
		}
		// Runs for every action, so after ACTION_DOWN the first drag delta is measured from the
		// touch-down point.
		lastPoint.x = e.getX();
		lastPoint.y = e.getY();
		return true;
	}

	/**
	 * Called from onTouch and from FlingThread. Example: at scale 3.8 the ratio is 0.16, so a 10
	 * px drag sends 1.6; at scale 0.4 the same drag sends 0.5.
	 */
	private void notifyMove(float dX, float dY) {
		if (listener != null) {
			// 缩放越小，旋转灵敏度越低
			float ratio = scale <= 0.5 ? 0.05f : scale <= 1 ? 0.08f
					: scale <= 1.5 ? 0.11f : scale <= 2 ? 0.13f : 0.16f;
			dX *= ratio;
			dY *= ratio;
			listener.rotate(dX, dY);
		}
	}

	/**
	 * 计算两个手指间的距离。
	 */
	public float spacing(MotionEvent event) {
		// Reads pointer indices 0 and 1, so the event must carry at least two pointers.
		float x = event.getX(1) - event.getX(0);
		float y = event.getY(1) - event.getY(0);
		return (float) Math.sqrt(x * x + y * y);
	}

	/**
	 * 计算两手指坐标差的一半。
	 */
	public PointF midpoint(MotionEvent event) {
		float x = (event.getX(1) - event.getX(0)) / 2;
		float y = (event.getY(1) - event.getY(0)) / 2;
		return new PointF(x, y);
	}

	public interface MotionListener {
		public void rotate(float x, float y);

		public void zoom(float scale);
	}

	private VelocityTracker velocityTracker;
	private FlingThread flingThread;

	private class FlingThread extends Thread {
		/**
		 * Written by requestStop on the touch thread and read by run on the fling thread, hence
		 * volatile.
		 */
		private volatile boolean stopped = false;

		private Scroller scroller;

		/**
		 * Bounds the scroller's position, not its speed: a fling starting at x 500 can travel at
		 * most 2500 px to the right.
		 */
		private final int maxFling = 3000;
		private int lastX;
		private int lastY;

		public FlingThread(int x0, int y0, float vX, float vY) {
			super();
			scroller = new Scroller(context);
			scroller.fling(x0, y0, (int) vX, (int) vY, -maxFling, maxFling,
					-maxFling, maxFling);
			lastX = x0;
			lastY = y0;
		}

		public void requestStop() {
			stopped = true;
		}

		@Override
		public void run() {
			// Ends when the scroller finishes or a stop is requested; each pass sends the movement
			// since the previous pass, about every 5 ms.
			while (scroller.computeScrollOffset() && !stopped) {
				int newX = scroller.getCurrX();
				int newY = scroller.getCurrY();
				int offsetX = lastX - newX;
				int offsetY = lastY - newY;
				// Negating lastX - newX gives newX - lastX, the same sign as a drag delta.
				notifyMove(-offsetX, -offsetY);
				lastX = newX;
				lastY = newY;
				try {
					Thread.sleep(5);
				} catch (InterruptedException e) {
					// An interrupt is only printed; the loop keeps running.
					e.printStackTrace();
				}
			}
		}
	}
}
