/*
 * Runs a frame-by-frame barcode scan for QRCodeActivity. This main-thread handler asks the camera
 * for one preview frame at a time. Each frame is posted to a handler on its own HandlerThread,
 * decoded there with zxing inside the activity's scan rectangle, and the outcome returns here as a
 * message. A decoded code goes to QRCodeActivity.handleDecode, and scanning then pauses until
 * R.id.restart_preview arrives; a miss asks for the next frame at once. quit stops the cycle for
 * good.
 */
package cn.com.welrafen.ui.qrcode.decode;

import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import cn.com.welrafen.R;
import cn.com.welrafen.ui.qrcode.QRCodeActivity;
import cn.com.welrafen.ui.widget.camera.CameraManager;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Drives the scan of QRCodeActivity on the main thread: asks the camera for one preview frame at a
 * time, decodes it with zxing on a background thread inside the activity's scan rectangle, and
 * hands a decoded code to QRCodeActivity.handleDecode. After a success it waits until the activity
 * sends R.id.restart_preview; after a miss it asks for the next frame.
 */
public final class ScanHandler extends Handler {

    /**
     * Bits of the decode mode: one-dimensional barcodes and QR codes.
     */
    public static final int BARCODE_MODE = 0x100;
    public static final int QRCODE_MODE = 0x200;

    /**
     * DECODE goes to the decode thread; DECODE_SUCCEEDED and DECODE_FAILED come back to this
     * handler.
     */
    private static final int DECODE = 1;
    private static final int DECODE_SUCCEEDED = 2;
    private static final int DECODE_FAILED = 3;

    /**
     * PREVIEW means frames may be requested and decoded; SUCCESS means a code was delivered and
     * scanning waits for a restart; DONE means quit ran and every message is ignored.
     */
    private enum State {
        PREVIEW, SUCCESS, DONE
    }

    private final QRCodeActivity activity;
    private final CameraManager cameraManager;
    /**
     * Once the decode thread starts, only decode uses the reader, so it runs on a single thread.
     */
    private final MultiFormatReader reader = new MultiFormatReader();
    private final HandlerThread decodeThread;
    private final Handler decodeHandler;
    private State state;

    private final Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            Point resolution = cameraManager.getCameraResolution();
            // A frame that arrives while the state is not PREVIEW is dropped. The width and height
            // travel in arg1 and arg2, and the bytes travel in obj.
            if (data != null && resolution != null && state == State.PREVIEW) {
                decodeHandler.obtainMessage(DECODE, resolution.x, resolution.y, data).sendToTarget();
            }
        }
    };

    public ScanHandler(QRCodeActivity activity, CameraManager cameraManager, int decodeMode) {
        super(Looper.getMainLooper());
        this.activity = activity;
        this.cameraManager = cameraManager;
        reader.setHints(buildHints(decodeMode));
        decodeThread = new HandlerThread("qrcode-decode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper()) {
            @Override
            public void handleMessage(Message message) {
                if (message.what == DECODE) {
                    decode((byte[]) message.obj, message.arg1, message.arg2);
                }
            }
        };
        // Starts in SUCCESS because restartPreviewAndDecode acts only from that state; the call
        // moves the state to PREVIEW and requests the first frame.
        state = State.SUCCESS;
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        // After quit, late results from the decode thread and restart requests are ignored.
        if (state == State.DONE) {
            return;
        }
        if (message.what == R.id.restart_preview) {
            restartPreviewAndDecode();
        } else if (message.what == DECODE_SUCCEEDED) {
            // SUCCESS blocks requestFrame and the preview callback until R.id.restart_preview
            // moves the state back to PREVIEW.
            state = State.SUCCESS;
            activity.handleDecode((Result) message.obj, message.getData());
        } else if (message.what == DECODE_FAILED) {
            // A miss requests exactly one more frame, which keeps a single decode in flight at a
            // time.
            requestFrame();
        }
    }

    /**
     * Stops decoding for good: no more frames are asked for and the decode thread ends.
     */
    public void quit() {
        state = State.DONE;
        Camera camera = cameraManager.getCamera();
        if (camera != null) {
            // Clears any pending one-shot callback, so the camera delivers no more frames to this
            // handler.
            camera.setOneShotPreviewCallback(null);
        }
        // Quitting the looper drops the messages still queued on it, so a waiting DECODE is never
        // processed.
        decodeThread.quit();
        // Removes replies already queued on the main thread; any reply that arrives later is
        // dropped by the DONE check.
        removeMessages(R.id.restart_preview);
        removeMessages(DECODE_SUCCEEDED);
        removeMessages(DECODE_FAILED);
    }

    private void restartPreviewAndDecode() {
        // Does nothing in PREVIEW, so a repeated restart cannot start a second frame loop.
        if (state == State.SUCCESS) {
            state = State.PREVIEW;
            requestFrame();
        }
    }

    private void requestFrame() {
        Camera camera = cameraManager.getCamera();
        if (camera != null && state == State.PREVIEW) {
            // A one-shot callback delivers a single frame and then clears itself, so each call
            // leads to at most one decode.
            camera.setOneShotPreviewCallback(previewCallback);
        }
    }

    /**
     * Runs on the decode thread. The frame comes in the camera's landscape orientation; the screen
     * is portrait, so its luminance plane is turned a quarter clockwise before the scan rectangle
     * (portrait preview pixels) is cut out of it.
     */
    private void decode(byte[] data, int width, int height) {
        Result result = null;
        // A frame shorter than width*height bytes is not decoded and counts as a miss; only its
        // first width*height bytes, the luminance plane, are read.
        if (data.length >= width * height) {
            byte[] rotated = new byte[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Pixel (x, y) of the landscape frame goes to row x, column height-1-y of the
                    // portrait buffer, whose rows are height bytes long. Example with width 4 and
                    // height 2: (0,0) goes to index 1 and (3,1) goes to index 6.
                    rotated[x * height + height - y - 1] = data[x + y * width];
                }
            }
            int portraitWidth = height;
            int portraitHeight = width;
            Rect crop = new Rect(0, 0, portraitWidth, portraitHeight);
            Rect scanRect = activity.getScanRect();
            // crop shrinks to its overlap with the scan rectangle; when there is no rectangle or
            // no overlap, the whole portrait frame is scanned.
            if (scanRect != null && !crop.intersect(scanRect)) {
                crop.set(0, 0, portraitWidth, portraitHeight);
            }
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(rotated, portraitWidth, portraitHeight,
                    crop.left, crop.top, crop.width(), crop.height(), false);
            try {
                // decodeWithState reuses the hints set in the constructor; reset clears the
                // reader's per-decode state whether or not a code was found.
                result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            } catch (ReaderException e) {
                // No code in this frame.
            } finally {
                reader.reset();
            }
        }
        if (result != null) {
            Message message = obtainMessage(DECODE_SUCCEEDED, result);
            // An empty Bundle is attached, so handleDecode always receives a non-null extras
            // argument.
            message.setData(new Bundle());
            message.sendToTarget();
        } else {
            obtainMessage(DECODE_FAILED).sendToTarget();
        }
    }

    private static Map<DecodeHintType, Object> buildHints(int decodeMode) {
        List<BarcodeFormat> formats = new ArrayList<>();
        // Example: BARCODE_MODE alone gives the nine one-dimensional formats; QRCODE_MODE alone,
        // or a mode with neither bit set, gives only QR_CODE; both bits together give all ten.
        if ((decodeMode & BARCODE_MODE) != 0) {
            formats.add(BarcodeFormat.EAN_13);
            formats.add(BarcodeFormat.EAN_8);
            formats.add(BarcodeFormat.UPC_A);
            formats.add(BarcodeFormat.UPC_E);
            formats.add(BarcodeFormat.CODE_39);
            formats.add(BarcodeFormat.CODE_93);
            formats.add(BarcodeFormat.CODE_128);
            formats.add(BarcodeFormat.ITF);
            formats.add(BarcodeFormat.CODABAR);
        }
        if ((decodeMode & QRCODE_MODE) != 0 || formats.isEmpty()) {
            formats.add(BarcodeFormat.QR_CODE);
        }
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        // Text inside decoded codes is read as UTF-8.
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        return hints;
    }
}
