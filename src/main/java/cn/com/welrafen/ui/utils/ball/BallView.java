/*
 * GLSurfaceView that shows a textured sphere through SphereRenderer and applies
 * BallTouchListener's gestures to it. The renderer exists only after setTexture, and until then
 * rotate and zoom do nothing; afterwards they write yaw, pitch and scale straight into the
 * renderer, which reads them on every frame.
 */
package cn.com.welrafen.ui.utils.ball;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

public class BallView extends GLSurfaceView implements BallTouchListener.MotionListener {
	private Bitmap texture;
	private Context context;
	private SphereRenderer renderer;

	public BallView(Context context) {
		this(context, null);
	}

	public BallView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// Requests an OpenGL ES 2.0 context, which the GLES20 calls in SphereRenderer need; it has
		// to be set before setRenderer.
		setEGLContextClientVersion(2);
		setOnTouchListener(new BallTouchListener(this, context));

	}




	public void setTexture(Bitmap texture) {
		try {
			SphereRenderer newRenderer = new SphereRenderer(context, texture);
			// GLSurfaceView accepts only one renderer; a second call throws, the catch swallows
			// it, and renderer and texture keep their first values.
			setRenderer(newRenderer);
			renderer = newRenderer;
			this.texture = texture;

		} catch (Exception e) {
		}
	}

	@Override
	public void rotate(float x, float y) {
		if (renderer != null) {
			renderer.yaw += x;
			// Yaw is in degrees and wrapped back into 0..360: 359 + 3 becomes 2.
			if (renderer.yaw < 0) {
				renderer.yaw += 360;
			} else if (renderer.yaw > 360) {
				renderer.yaw -= 360;
			}

			renderer.pitch += y;
			// Pitch is clamped, not wrapped, to -45..70 degrees.
			if (renderer.pitch < -45) {
				renderer.pitch = -45;
			} else if (renderer.pitch > 70) {
				renderer.pitch = 70;
			}
		}
	}

	@Override
	public void zoom(float scale) {
		if (renderer != null) {
			// Subtracts and clamps in the same way as BallTouchListener's scale.
			renderer.scale -= scale;
			renderer.scale = renderer.scale < 0.1 ? 0.1f
					: renderer.scale > 4 ? 4 : renderer.scale;
		}
	}

	public void releaseTexture() {
		if (texture != null) {
			texture.recycle();
			texture = null;
		}
	}

}
