/*
 * Draws a textured unit sphere with OpenGL ES 2.0. The constructor builds the triangle mesh and
 * its texture coordinates into direct buffers. onSurfaceChanged then creates the shader program,
 * uploads the bitmap, binds both buffers to the shader attributes and sets the projection, and
 * onDrawFrame rebuilds the model matrix from yaw, pitch, roll and scale on each frame.
 * onSurfaceChanged has to run before the first draw, since onSurfaceCreated only zeroes the
 * program and texture ids.
 */
package cn.com.welrafen.ui.utils.ball;

import static java.lang.Math.cos;
import static java.lang.Math.sin;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class SphereRenderer implements GLSurfaceView.Renderer {
	/**
	 * Angles are in degrees, as Matrix.rotateM expects; roll stays 0 unless set from outside.
	 */
	public float yaw;
	public float pitch;
	public float roll;

	private final float[] projectionMatrix = new float[16];
	final float[] modelMatrix = new float[16];
	final float[] mvpMatrix = new float[16];
	/**
	 * Scales only the z axis in onDrawFrame; x and y are fixed at 4.
	 */
	public float scale = 4f;
	private final float near = 1f;// 此处为假设实际坐标，非像素
	/**
	 * Depth range of the frustum; onSurfaceChanged also shifts the projection back by near.
	 */
	private final float far = 20.0f;
	private FloatBuffer vertexBuffer;
	private FloatBuffer texCoordBuffer;
	private int vertexCount;
	private int textureId;
	private int mvpHandle;
	private int texCoordHandle;
	private int positionHandle;
	private int program;

	Context context;
	private Bitmap bitmap;

	public SphereRenderer(Context context, Bitmap texture) {
		this.context = context;
		this.bitmap = texture;
		buildSphere();
	}

	public void buildSphere() {
		// 36 steps split longitude into 10° slices and latitude into 5° slices (half of UNIT_RAD),
		// giving 36 x 36 quads of two triangles each, or 7776 vertices.
		final int DEGREE = 36;
		final double UNIT_RAD = 2 * Math.PI / DEGREE;

		final double STEP_TEXTURE_U = 1f / DEGREE;
		final double STEP_TEXTURE_V = 1f / DEGREE;

		List<Float> vertexpos = new ArrayList<Float>();
		List<Float> textcoords = new ArrayList<Float>();

		for (int i = 0; i < DEGREE; ++i) {
			for (int j = 0; j < DEGREE; ++j) {
				// Row and column fractions run 0..1 in steps of 1/36; each pair is stored column
				// first, so texture s follows longitude j and t follows latitude i.
				float u = (float) (i * STEP_TEXTURE_V);
				float v = (float) (j * STEP_TEXTURE_U);

				float unv = (float) ((i + 1) * STEP_TEXTURE_V);
				float unu = (float) ((j + 1) * STEP_TEXTURE_U);

				// Six texture pairs per quad, in the same corner order as the six positions below:
				// (i,j), (i+1,j), (i+1,j+1) twice, (i,j+1), (i,j).
				textcoords.add(v);
				textcoords.add(u);

				textcoords.add((float) (j * STEP_TEXTURE_U));
				textcoords.add((float) ((i + 1) * STEP_TEXTURE_V));

				textcoords.add(unu);
				textcoords.add(unv);

				textcoords.add(unu);
				textcoords.add(unv);

				textcoords.add((float) ((j + 1) * STEP_TEXTURE_U));
				textcoords.add((float) (i * STEP_TEXTURE_V));

				textcoords.add(v);
				textcoords.add(u);

				// a is the polar angle, 0..π, and b the azimuth, 0..2π; i = 0 puts every corner at
				// the pole, stored as (0, 1, 0).
				double a0 = i * UNIT_RAD / 2.0;
				double b0 = j * UNIT_RAD;

				float vx = (float) (sin(a0) * cos(b0));
				float vy = (float) (sin(a0) * sin(b0));
				float vz = (float) cos(a0);

				double a1 = (i + 1) * UNIT_RAD / 2.0;
				double b1 = j * UNIT_RAD;

				float ux = (float) (sin(a1) * cos(b1));
				float uy = (float) (sin(a1) * sin(b1));
				float uz = (float) cos(a1);

				double a2 = (i + 1) * UNIT_RAD / 2.0;
				double b2 = (j + 1) * UNIT_RAD;

				float nx = (float) (sin(a2) * cos(b2));
				float ny = (float) (sin(a2) * sin(b2));
				float nz = (float) cos(a2);

				double a3 = i * UNIT_RAD / 2.0;
				double b3 = (j + 1) * UNIT_RAD;

				float mx = (float) (sin(a3) * cos(b3));
				float my = (float) (sin(a3) * sin(b3));
				float mz = (float) cos(a3);

				// Points are stored as (x, z, y), so the pole from cos(a) lies on the y axis, the
				// axis the yaw rotation turns about.
				vertexpos.add(vx);
				vertexpos.add(vz);
				vertexpos.add(vy);

				vertexpos.add(ux);
				vertexpos.add(uz);
				vertexpos.add(uy);

				vertexpos.add(nx);
				vertexpos.add(nz);
				vertexpos.add(ny);

				vertexpos.add(nx);
				vertexpos.add(nz);
				vertexpos.add(ny);

				vertexpos.add(mx);
				vertexpos.add(mz);
				vertexpos.add(my);

				vertexpos.add(vx);
				vertexpos.add(vz);
				vertexpos.add(vy);

			}
		}

		// 7776 for the 36 x 36 grid; textcoords holds exactly two floats per vertex, so vPosArray
		// copies the whole list.
		vertexCount = vertexpos.size() / 3;

		float vPosArray[] = new float[vertexCount * 2];
		for (int i = 0; i < vPosArray.length; i++) {
			vPosArray[i] = textcoords.get(i);
		}
		// GL reads these arrays from native memory, so the buffers are direct and in native byte
		// order; position(0) makes glVertexAttribPointer start at the first float.
		ByteBuffer vbb = ByteBuffer.allocateDirect(vPosArray.length * 4);
		vbb.order(ByteOrder.nativeOrder());
		texCoordBuffer = vbb.asFloatBuffer();
		texCoordBuffer.put(vPosArray);
		texCoordBuffer.position(0);

		float vVerArray[] = new float[vertexCount * 3];
		for (int i = 0; i < vVerArray.length; i++) {
			vVerArray[i] = vertexpos.get(i);
		}
		final ByteBuffer bb = ByteBuffer.allocateDirect(vVerArray.length * 4);
		bb.order(ByteOrder.nativeOrder());
		vertexBuffer = bb.asFloatBuffer();
		vertexBuffer.put(vVerArray);
		vertexBuffer.position(0);
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		// modelMatrix is identity here; rotateM post-multiplies, so vertices get the roll first,
		// then yaw, then pitch, and the scale last.
		Matrix.scaleM(modelMatrix, 0, 4f, 4f, scale);
		Matrix.rotateM(modelMatrix, 0, -pitch, 1, 0, 0);
		Matrix.rotateM(modelMatrix, 0, -yaw, 0, 1, 0);
		Matrix.rotateM(modelMatrix, 0, -roll, 0, 0, 1);

		GLES20.glClearColor(1f, 1f, 1f, 1);
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
		// Must come after the transforms above, since getMvpMatrix uses modelMatrix and then
		// clears it.
		GLES20.glUniformMatrix4fv(mvpHandle, 1, false, getMvpMatrix(), 0);
		GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, vertexCount);
	}

	public float[] getMvpMatrix() {
		Matrix.multiplyMM(mvpMatrix, 0, projectionMatrix, 0, modelMatrix, 0);
		// Clearing here keeps the transforms from piling up from frame to frame.
		Matrix.setIdentityM(modelMatrix, 0);
		return mvpMatrix;
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		GLES20.glViewport(0, 0, width, height);
		GLES20.glEnable(GLES20.GL_CULL_FACE);
		// Aspect ratio for the x range of the frustum while y stays -1..1; a 1080 x 1920 surface
		// gives 0.5625.
		float ratio = (float) width / height;

		Matrix.frustumM(projectionMatrix, 0, -ratio, ratio, -1f, 1f, near, far);

		Matrix.setIdentityM(modelMatrix, 0);
		Matrix.setIdentityM(mvpMatrix, 0);
		// 相机在世界坐标原点，看向z轴负方向；投影矩阵沿z轴后移一个 near 值
		Matrix.translateM(projectionMatrix, 0, 0f, 0f, -near);
		// onSurfaceCreated only clears stale handles, so all GL setup happens here. It reruns on
		// every surface change, replacing the program and texture each time.
		GLES20.glDeleteProgram(program);
		GLES20.glDeleteTextures(1, new int[] { textureId }, 0);
		program = GlUtils.createProgram(context);
		GLES20.glUseProgram(program);
		// These names must match the shader source built by GlUtils.createProgram.
		positionHandle = GLES20.glGetAttribLocation(program, "aPosition");
		mvpHandle = GLES20.glGetUniformLocation(program, "uProjectMatrix");
		texCoordHandle = GLES20.glGetAttribLocation(program, "aTextureCoord");
		textureId = GlUtils.loadTexture(bitmap);
		// The attribute pointers refer to the direct buffers, which stay alive as fields of this
		// renderer.
		GLES20.glVertexAttribPointer(positionHandle, 3, GLES20.GL_FLOAT, false,
				0, vertexBuffer);
		GLES20.glVertexAttribPointer(texCoordHandle, 2, GLES20.GL_FLOAT, false,
				0, texCoordBuffer);
		GLES20.glEnableVertexAttribArray(positionHandle);
		GLES20.glEnableVertexAttribArray(texCoordHandle);
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		// Ids from an earlier EGL context are not valid in a new one; with 0, the first delete
		// calls in onSurfaceChanged do nothing.
		program = 0;
		textureId = 0;
	}
}
