package cn.com.welrafen.ui.personalcenter;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.FaceDetector;

import java.lang.reflect.Constructor;
import java.util.ArrayDeque;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

/**
 * Stand-in for the device's face detector (android.media.FaceDetector runs native code that
 * Robolectric lacks). It finds faces as upright oval patches of skin tone: the picture is scanned
 * on a grid, cells of skin colour are joined into patches, and each patch of a face's shape and
 * size is a face. Its eyes are 0.4 of its width apart, its confidence is how well it fills its
 * bounding box. Register it with @Config(shadows = ShadowFaceDetector.class).
 */
@Implements(FaceDetector.class)
public class ShadowFaceDetector {

    @RealObject
    private FaceDetector realDetector;
    private int width;
    private int height;
    private int maxFaces;

    @Implementation
    protected void __constructor__(int width, int height, int maxFaces) {
        this.width = width;
        this.height = height;
        this.maxFaces = maxFaces;
    }

    @Implementation
    protected int findFaces(Bitmap bitmap, FaceDetector.Face[] faces) {
        if (bitmap.getWidth() != width || bitmap.getHeight() != height) {
            throw new IllegalArgumentException("bitmap size doesn't match initialization");
        }
        if (faces.length < maxFaces) {
            throw new IllegalArgumentException("faces[] smaller than maxFaces");
        }
        int step = Math.max(1, Math.min(width, height) / 100);
        int cols = width / step;
        int rows = height / step;
        boolean[][] skin = new boolean[rows][cols];
        for (int r = 0; r < rows; r++) {
            for (int c = 0; c < cols; c++) {
                skin[r][c] = isSkin(bitmap.getPixel(c * step, r * step));
            }
        }
        boolean[][] seen = new boolean[rows][cols];
        int found = 0;
        for (int r = 0; r < rows && found < maxFaces; r++) {
            for (int c = 0; c < cols && found < maxFaces; c++) {
                if (!skin[r][c] || seen[r][c]) {
                    continue;
                }
                int[] box = patch(skin, seen, r, c);
                int boxWidth = (box[3] - box[1] + 1) * step;
                int boxHeight = (box[2] - box[0] + 1) * step;
                float ratio = (float) boxHeight / boxWidth;
                if (boxWidth < Math.min(width, height) / 10 || ratio < 0.8f || ratio > 2f) {
                    continue;
                }
                float fill = (float) box[4] / ((box[2] - box[0] + 1) * (box[3] - box[1] + 1));
                faces[found++] = face(Math.min(1f, fill), (box[1] + box[3] + 1) * step / 2f,
                        (box[0] + box[2] + 1) * step / 2f, 0.4f * boxWidth);
            }
        }
        return found;
    }

    /** The patch of skin cells joined to (r, c): its rows and columns {top, left, bottom, right, cells}. */
    private static int[] patch(boolean[][] skin, boolean[][] seen, int r0, int c0) {
        int[] box = {r0, c0, r0, c0, 0};
        ArrayDeque<int[]> todo = new ArrayDeque<>();
        todo.add(new int[]{r0, c0});
        seen[r0][c0] = true;
        while (!todo.isEmpty()) {
            int[] cell = todo.poll();
            box[0] = Math.min(box[0], cell[0]);
            box[1] = Math.min(box[1], cell[1]);
            box[2] = Math.max(box[2], cell[0]);
            box[3] = Math.max(box[3], cell[1]);
            box[4]++;
            int[][] next = {{cell[0] + 1, cell[1]}, {cell[0] - 1, cell[1]}, {cell[0], cell[1] + 1}, {cell[0], cell[1] - 1}};
            for (int[] n : next) {
                if (n[0] >= 0 && n[0] < skin.length && n[1] >= 0 && n[1] < skin[0].length
                        && skin[n[0]][n[1]] && !seen[n[0]][n[1]]) {
                    seen[n[0]][n[1]] = true;
                    todo.add(n);
                }
            }
        }
        return box;
    }

    /** A common RGB rule for skin tones in daylight. */
    private static boolean isSkin(int pixel) {
        int r = Color.red(pixel);
        int g = Color.green(pixel);
        int b = Color.blue(pixel);
        int max = Math.max(r, Math.max(g, b));
        int min = Math.min(r, Math.min(g, b));
        return r > 95 && g > 40 && b > 20 && max - min > 15 && Math.abs(r - g) > 15 && r > g && r > b;
    }

    private FaceDetector.Face face(float confidence, float x, float y, float eyesDistance) {
        try {
            Constructor<FaceDetector.Face> constructor = FaceDetector.Face.class.getDeclaredConstructor(FaceDetector.class);
            constructor.setAccessible(true);
            FaceDetector.Face face = constructor.newInstance(realDetector);
            ReflectionHelpers.setField(face, "mConfidence", confidence);
            ReflectionHelpers.setField(face, "mMidPointX", x);
            ReflectionHelpers.setField(face, "mMidPointY", y);
            ReflectionHelpers.setField(face, "mEyesDist", eyesDistance);
            return face;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
