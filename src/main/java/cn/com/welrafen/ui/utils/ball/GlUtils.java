/*
 * Builds the two GPU objects the panorama sphere is drawn with. One is a program whose vertex
 * stage multiplies each position by uProjectMatrix and passes the texture coordinate on, and whose
 * fragment stage samples uTexture at that coordinate. The other is a texture holding the picture.
 * createProgram compiles both shaders through loadShader and then links them; a compile or link
 * failure is logged and yields 0. Each call must run on a thread that has a current OpenGL ES 2.0
 * context.
 */
package cn.com.welrafen.ui.utils.ball;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.util.Log;

/**
 * OpenGL ES 2.0 helpers of the panorama sphere: the shader program (attributes aPosition and
 * aTextureCoord, uniform uProjectMatrix) and the picture texture.
 */
public class GlUtils {
    private static final String TAG = "GlUtils";

    /**
     * The vertex stage applies only uProjectMatrix, so that matrix must already combine the
     * projection and the camera's view of the sphere.
     */
    private static final String VERTEX_SHADER =
            "uniform mat4 uProjectMatrix;\n"
                    + "attribute vec4 aPosition;\n"
                    + "attribute vec2 aTextureCoord;\n"
                    + "varying vec2 vTextureCoord;\n"
                    + "void main() {\n"
                    + "  gl_Position = uProjectMatrix * aPosition;\n"
                    + "  vTextureCoord = aTextureCoord;\n"
                    + "}\n";

    /**
     * Each pixel takes the sampled texture colour unchanged. uTexture is never set, so it keeps
     * the default sampler value 0 and reads texture unit 0.
     */
    private static final String FRAGMENT_SHADER =
            "precision mediump float;\n"
                    + "uniform sampler2D uTexture;\n"
                    + "varying vec2 vTextureCoord;\n"
                    + "void main() {\n"
                    + "  gl_FragColor = texture2D(uTexture, vTextureCoord);\n"
                    + "}\n";

    private GlUtils() {
    }

    /**
     * Compiles and links the sphere's program; 0 when that fails.
     */
    public static int createProgram(Context context) {
        int vertex = loadShader(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER);
        int fragment = loadShader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER);
        // When a shader fails to compile, no program is created; loadShader has already logged and
        // deleted the failed shader.
        if (vertex == 0 || fragment == 0) {
            return 0;
        }
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertex);
        GLES20.glAttachShader(program, fragment);
        GLES20.glLinkProgram(program);
        int[] status = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
        // Any link status other than GL_TRUE counts as failure. The log is written and the program
        // deleted, so callers only need to test the returned id for 0.
        if (status[0] != GLES20.GL_TRUE) {
            Log.e(TAG, GLES20.glGetProgramInfoLog(program));
            GLES20.glDeleteProgram(program);
            return 0;
        }
        return program;
    }

    /**
     * Uploads the bitmap as a linear-filtered 2D texture, bound to unit 0; returns its id.
     */
    public static int loadTexture(Bitmap bitmap) {
        int[] ids = new int[1];
        GLES20.glGenTextures(1, ids, 0);
        // Unit 0 is made active before the bind, so the texture lands on the unit the fragment
        // shader's sampler reads.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, ids[0]);
        // Both filters are linear, without mipmaps. The default minifying filter expects mipmaps,
        // and a texture without them would not sample.
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        // In ES 2.0, clamp-to-edge together with non-mipmap filtering lets the picture have sides
        // that are not powers of two.
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        // With a null bitmap the texture id is still generated and returned, but no image is
        // uploaded.
        if (bitmap != null) {
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        }
        return ids[0];
    }

    private static int loadShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] status = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
        // A compile status of 0 (GL_FALSE) marks failure. The shader's info log is written before
        // the shader is deleted.
        if (status[0] == 0) {
            Log.e(TAG, GLES20.glGetShaderInfoLog(shader));
            GLES20.glDeleteShader(shader);
            return 0;
        }
        return shader;
    }
}
