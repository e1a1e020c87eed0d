/*
 * Helps open an android.hardware.Camera and prepare it: it finds back- or front-facing ids, opens
 * one, orients its preview to the display, picks preview and picture sizes, switches flash modes,
 * and rotates and mirrors captured bitmaps. Callers reach it through the single instance from
 * getInstance. It keeps no camera state, so every method works only on the ids, camera and lists
 * passed in. getOptimalPictureSize takes a preview size as input and matches picture ratio and
 * height against it, so the preview size has to be chosen first.
 */
package cn.com.welrafen.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Surface;

import cn.com.welrafen.App;
import cn.com.welrafen.R;
import cn.com.welrafen.ui.utils.ToastHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * 预览尺寸使用屏幕的尺寸, 拍照时尽可能使用高分辨率, 图片的宽高比和预览的宽高比应该尽可能接近
 */

public class CameraUtils {
    private static final String TAG = "CameraUtils";

    private static CameraUtils sInstance = null;

    /**
     * Sizes below this pixel count are dropped from preview candidates before any ratio check; for
     * example 640x480 = 307200 is dropped.
     */
    private static final int MIN_PREVIEW_PIXELS = 800 * 480; // PreviewSize 允许的最小像素数
    /**
     * Largest allowed difference between a candidate's short/long ratio and the screen's
     * width/height ratio in getOptimalPreviewSize.
     */
    private static final double PREVIEW_RATIO_TOLERANCE = 0.15;
    /**
     * Largest allowed difference between a picture's width/height ratio and the preview's
     * width/height ratio in getOptimalPictureSize.
     */
    private static final double PICTURE_RATIO_TOLERANCE = 0.17;

    /** 按宽度降序排序 */
    private WidthDescComparator widthDescComparator = new WidthDescComparator();

    /**
     * @param cameraId 摄像头 id
     * @return 指定的摄像头, cameraId 无效或打开失败时为 null
     */
    public Camera openCamera(int cameraId) {
        // Stays null when the id is rejected or opening throws, so callers must null-check the
        // result.
        Camera camera = null;
        try {
            if (isValidCameraId(cameraId)) {
                // Only ids 0 and 1 pass isValidCameraId, so higher ids are never opened.
                camera = Camera.open(cameraId);
            }
        } catch (RuntimeException e) {
            // Camera.open reports a busy or unavailable camera with a RuntimeException; the user
            // sees a short toast and null is returned.
            new ToastHelper(App.getInstance()).showShort(R.string.camera_init_failed);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return camera;
    }

    /** 根据屏幕方向设置预览的方向 */
    public void setCameraDisplayOrientation(Activity activity, int cameraId, Camera camera) {
        // Reads the sensor's mounting angle (info.orientation) and which way the camera faces;
        // both feed the formula below.
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        int degrees = 0; // 旋转的角度
        // A rotation value outside the four cases leaves degrees at 0.
        switch (rotation) {
            case Surface.ROTATION_0: degrees = 0; break;
            case Surface.ROTATION_90: degrees = 90; break;
            case Surface.ROTATION_180: degrees = 180; break;
            case Surface.ROTATION_270: degrees = 270; break;
        }
        int result;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // Example: a front sensor at 270 with the display at ROTATION_90 gives (270+90)%360 =
            // 0, then (360-0)%360 = 0; at ROTATION_0 it gives 270, then 90.
            result = (info.orientation + degrees) % 360;
            result = (360 - result) % 360; // 前置摄像头的预览是镜像的, 需要补偿
        } else { // back-facing
            // Adding 360 keeps the result non-negative; for example a back sensor at 90 with the
            // display at ROTATION_270 gives (90-270+360)%360 = 180.
            result = (info.orientation - degrees + 360) % 360;
        }
        camera.setDisplayOrientation(result); // 设置预览的方向, 快照的方向由 Camera.Parameters.setRotation(int) 定
    }

    /**
     * @param cameraId 摄像头 id
     * @param srcBitmap 摄像头拍照生成的图片
     * @return 按摄像头方向旋转后的图片
     */
    public Bitmap rotateBitmapForCamera(int cameraId, Bitmap srcBitmap) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        // The rotation uses only the sensor's mounting angle; the current display rotation plays
        // no part here.
        return rotateAndMirrorBitmap(cameraId, info.orientation, srcBitmap);
    }

    /**
     * @param cameraId 摄像头 id, 前置摄像头时额外做水平镜像
     * @param orientation 旋转的角度
     * @param srcBitmap 输入的原图数据
     * @return 处理后的图像
     */
    public Bitmap rotateAndMirrorBitmap(int cameraId, int orientation, Bitmap srcBitmap) {
        Matrix matrix = new Matrix();
        // Rotation is applied first and the horizontal flip after it, so the flip acts on the
        // already rotated image.
        matrix.postRotate(orientation);
        // Mirroring depends only on cameraId equalling the CAMERA_FACING_FRONT constant (1).
        if (cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            matrix.postScale(-1, 1); // 镜像
        }
        // With filter set to true the pixels are smoothed, and the result's bounds follow the
        // rotation, so a 90-degree turn swaps width and height.
        return Bitmap.createBitmap(srcBitmap, 0, 0, srcBitmap.getWidth(), srcBitmap.getHeight(), matrix, true);
    }

    /**
     * @param supportedPreviewSizes 设备支持的预览分辨率
     * @param deviceDefaultSize 没有合适的分辨率时返回的默认值
     * @return 与屏幕宽高比接近的最大预览分辨率, 与屏幕尺寸相同时优先
     */
    public Camera.Size getOptimalPreviewSize(Context context, List<Camera.Size> supportedPreviewSizes, Camera.Size deviceDefaultSize) {
        // A null list falls back to the device default; an empty list reaches the same fallback
        // after the loop.
        if (supportedPreviewSizes == null) {
            Log.e(TAG, "Device returned no supported preview sizes; using default");
            return deviceDefaultSize;
        }
        // The sorting and removals below work on a copy, so the caller's list is left unchanged.
        List<Camera.Size> sortedSupportedPreviewSizes = new ArrayList<>(supportedPreviewSizes);
        // Largest area first, so after filtering get(0) is the biggest remaining size.
        Collections.sort(sortedSupportedPreviewSizes, new Comparator<Camera.Size>() { // 按面积降序排序
            @Override
            public int compare(Camera.Size s1, Camera.Size s2) {
                int s1Area = s1.height * s1.width;
                int s2Area = s2.height * s2.width;
                return s2Area < s1Area ? -1 : ((s2Area == s1Area) ? 0 : 1);
            }
        });

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int screenWidth = 0, screenHeight = 0;
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        // The screen ratio comes from the current display metrics; for example a 1080x1920
        // portrait screen gives 0.5625.
        double screenAspectRatio = screenWidth / (double) screenHeight;

        Camera.Size selectedPreviewSize = null;
        Iterator<Camera.Size> itor = sortedSupportedPreviewSizes.iterator();
        while (itor.hasNext()) {
            Camera.Size supportedPreviewSize = itor.next();
            int previewWidth = supportedPreviewSize.width;
            int previewHeight = supportedPreviewSize.height;
            if (previewWidth * previewHeight < MIN_PREVIEW_PIXELS) {
                // Rejected sizes are removed, so the fallback after the loop sees only sizes that
                // passed both checks.
                itor.remove();
                continue;
            }
            // Each candidate is compared in portrait form (short side over long side): 1920x1080
            // becomes 1080x1920 with ratio 0.5625, while 1280x960 gives 0.75, which is 0.1875 from
            // 0.5625 and is dropped.
            boolean isCandidatePortrait = previewWidth < previewHeight; // 竖着拿时宽小于高
            int maybeFlippedWidth = isCandidatePortrait ? previewWidth : previewHeight;
            int maybeFlippedHeight = isCandidatePortrait ? previewHeight : previewWidth;
            double aspectRatio = maybeFlippedWidth / (double) maybeFlippedHeight;
            if (Math.abs(aspectRatio - screenAspectRatio) > PREVIEW_RATIO_TOLERANCE) {
                itor.remove();
                continue;
            }
            // A candidate whose portrait form equals the screen pixels exactly is chosen at once,
            // and entries after it are not examined.
            if (maybeFlippedWidth == screenWidth && maybeFlippedHeight == screenHeight) {
                selectedPreviewSize = supportedPreviewSize;
                break;
            }
        }
        // Without an exact match the largest surviving size is used, or the device default if
        // every candidate was removed.
        if (selectedPreviewSize == null) { // 选分辨率最大的
            selectedPreviewSize = sortedSupportedPreviewSizes.isEmpty() ? deviceDefaultSize : sortedSupportedPreviewSizes.get(0);
        }
        return selectedPreviewSize;
    }

    /**
     * @param supportedPictureSizes 设备支持的图片分辨率
     * @param deviceDefaultSize 设备默认分辨率
     * @param previewSize 预览分辨率
     * @return 与预览尺寸相同的分辨率, 否则为宽高比接近且高度最接近预览的分辨率, 都没有时为 deviceDefaultSize
     */
    public Camera.Size getOptimalPictureSize(Context context, List<Camera.Size> supportedPictureSizes, Camera.Size deviceDefaultSize, Camera.Size previewSize) {
        // A null list returns the default directly; an empty list ends in the same default after
        // the loop.
        if (supportedPictureSizes == null) {
            return deviceDefaultSize;
        }
        final List<Camera.Size> sortedSupportedPictureSizes = new ArrayList<>(supportedPictureSizes);
        Collections.sort(sortedSupportedPictureSizes, new Comparator<Camera.Size>() { // 按面积降序排序
            @Override
            public int compare(Camera.Size s1, Camera.Size s2) {
                int s1Area = s1.height * s1.width;
                int s2Area = s2.height * s2.width;
                return s2Area < s1Area ? -1 : ((s2Area == s1Area) ? 0 : 1);
            }
        });

        // Unlike the preview selection, ratios here are width/height with no flipping; for example
        // a 1920x1080 preview gives 1.778.
        double previewRatio = previewSize.width / (double) previewSize.height;

        Camera.Size selectedPictureSize = null;
        Iterator<Camera.Size> itor = sortedSupportedPictureSizes.iterator();
        while (itor.hasNext()) {
            Camera.Size supportedPictureSize = itor.next();
            int picWidth = supportedPictureSize.width;
            int picHeight = supportedPictureSize.height;
            double aspectRatio = picWidth / (double) picHeight;
            // Against 1.778, a 4000x3000 picture (1.333) is dropped and a 3264x1836 picture
            // (1.778) is kept.
            if (Math.abs(aspectRatio - previewRatio) > PICTURE_RATIO_TOLERANCE) {
                itor.remove();
                continue;
            }
            // A picture size equal to the preview size is chosen immediately.
            if (picWidth == previewSize.width && picHeight == previewSize.height) {
                selectedPictureSize = supportedPictureSize;
                break;
            }
        }
        if (selectedPictureSize == null) {
            // An empty filtered list yields deviceDefaultSize here; a non-empty list is re-sorted
            // below, and its new head replaces this value.
            selectedPictureSize = sortedSupportedPictureSizes.isEmpty() ? deviceDefaultSize : sortedSupportedPictureSizes.get(0);
            if (!sortedSupportedPictureSizes.isEmpty()) {
                // Nearest picture height to the preview height comes first; Collections.sort is
                // stable, so ties keep the earlier area order. With preview height 1080, the sizes
                // 3264x1836 (756), 2560x1440 (360) and 1280x720 (360) become 2560x1440, 1280x720,
                // 3264x1836, so 2560x1440 is chosen.
                Collections.sort(sortedSupportedPictureSizes, new Comparator<Camera.Size>() {
                    @Override
                    public int compare(Camera.Size s1, Camera.Size s2) {
                        int heightDistance1 = Math.abs(s1.height - previewSize.height);
                        int heightDistance2 = Math.abs(s2.height - previewSize.height);
                        return heightDistance2 < heightDistance1 ? 1 : ((heightDistance2 == heightDistance1) ? 0 : -1);
                    }
                });
                selectedPictureSize = sortedSupportedPictureSizes.get(0);
            }
        } // else 预览的尺寸和图片的尺寸完全相等
        return selectedPictureSize;
    }

    /**
     * True when width/height is within 0.03 of ratio; for example 1280x720 (1.778) matches 16/9,
     * while 1280x768 (1.667) does not.
     */
    public boolean isAspectRatioMatch(Camera.Size size, float ratio) {
        float ratioOfSize = (float) size.width / size.height;
        return Math.abs(ratioOfSize - ratio) <= 0.03;
    }

    /**
     * Prefers FLASH_MODE_ON and falls back to torch. If neither mode is listed, or the camera
     * reports no flash modes, nothing changes. Edits to the fetched Parameters take effect only
     * through setParameters.
     */
    public void setFlashOn(Camera camera) {
        if (camera == null) return;
        Camera.Parameters parameters = camera.getParameters();
        if (parameters == null) return;
        List<String> flashModes = parameters.getSupportedFlashModes();
        if (flashModes == null) return;
        if (flashModes.contains(Camera.Parameters.FLASH_MODE_ON)) {
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
            camera.setParameters(parameters);
        } else if (flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            camera.setParameters(parameters);
        }
    }

    /**
     * Same pattern as setFlashOn, preferring FLASH_MODE_AUTO and falling back to torch.
     */
    public void setFlashAuto(Camera camera) {
        if (camera == null) return;
        Camera.Parameters parameters = camera.getParameters();
        if (parameters == null) return;
        List<String> flashModes = parameters.getSupportedFlashModes();
        if (flashModes == null) return;
        if (flashModes.contains(Camera.Parameters.FLASH_MODE_AUTO)) {
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
            camera.setParameters(parameters);
        } else if (flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            camera.setParameters(parameters);
        }
    }

    /**
     * Same pattern again, preferring FLASH_MODE_OFF, with torch as the fallback when off is not
     * listed.
     */
    public void setFlashOff(Camera camera) {
        if (camera == null) return;
        Camera.Parameters parameters = camera.getParameters();
        if (parameters == null) return;
        List<String> flashModes = parameters.getSupportedFlashModes();
        String flashMode = parameters.getFlashMode();
        if (flashModes == null) return;
        if (flashModes.contains(Camera.Parameters.FLASH_MODE_OFF)) {
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(parameters);
        } else if (flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            camera.setParameters(parameters);
        }
    }

    /**
     * Returns the index of the first back-facing camera in enumeration order, or NO_CAMERA_ID when
     * none is found, which includes a device with no cameras.
     */
    public int getBackCameraId() {
        int cameraCount = Camera.getNumberOfCameras();
        for (int i = 0; i < cameraCount; i++) {
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                return i;
            }
        }
        return NO_CAMERA_ID;
    }

    public static final int NO_CAMERA_ID = -1; // 没有找到摄像头
    /**
     * Works like getBackCameraId, but for the first front-facing camera.
     */
    public int getFrontCameraId() {
        int cameraCount = Camera.getNumberOfCameras();
        for (int i = 0; i < cameraCount; i++) {
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return i;
            }
        }
        return NO_CAMERA_ID;
    }

    public boolean isValidCameraId(int cameraId) {
        // Accepts only ids equal to the facing constants, that is 0 (back) and 1 (front).
        return cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT || cameraId == Camera.CameraInfo.CAMERA_FACING_BACK;
    }

    /**
     * Raw comparator that orders Camera.Size by width, widest first; passing anything other than a
     * Camera.Size throws ClassCastException.
     */
    public class WidthDescComparator implements Comparator {
        @Override
        public int compare(Object lhs, Object rhs) {
            return compareWidths((Camera.Size) lhs, (Camera.Size) rhs);
        }

        public int compareWidths(Camera.Size s1, Camera.Size s2) {
            return s1.width == s2.width ? 0 : (s1.width < s2.width ? 1 : -1);
        }
    }

    private WidthAscComparator widthAscComparator = new WidthAscComparator();
    /**
     * Opposite order to WidthDescComparator: narrowest first, and equal widths compare as 0.
     */
    public class WidthAscComparator implements Comparator {
        @Override
        public int compare(Object lhs, Object rhs) {
            return compareWidths((Camera.Size) lhs, (Camera.Size) rhs);
        }

        public int compareWidths(Camera.Size s1, Camera.Size s2) {
            return s1.width == s2.width ? 0 : (s1.width > s2.width ? 1 : -1);
        }
    }

    private CameraUtils() {
        super();
    }

    /**
     * Creates the instance on the first call and returns that same instance afterwards; the
     * constructor is private, so this is the only way to get one.
     */
    public static CameraUtils getInstance() {
        if (null == sInstance) {
            sInstance = new CameraUtils();
        }
        return sInstance;
    }
}
