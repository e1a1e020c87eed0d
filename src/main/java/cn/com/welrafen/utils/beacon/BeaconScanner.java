/*
 * Runs a Bluetooth LE scan for a fixed time and turns iBeacon advertisements into Beacon objects.
 * Results arrive on the scanner's callback and are posted to the main thread, where the scanning
 * flag and the beacons list are read and changed, so listener calls happen there too. Each device
 * address is reported once per scan. startScan, a scan failure and the timeout all go through
 * stop, which removes the timeout and ends the scan, so a result arriving later is dropped.
 */
package cn.com.welrafen.utils.beacon;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Scans for iBeacons (the parking stations' Bluetooth beacons) with the Bluetooth LE scanner.
 * Each new beacon is reported as found; when the scan time is up the scan stops and reports all
 * beacons seen, or that none was seen.
 */
public class BeaconScanner {
    /**
     * iBeacon frames are Apple manufacturer data: 0x02 0x15, 16 bytes UUID, major, minor, power.
     */
    private static final int APPLE_COMPANY_ID = 0x004C;

    public interface OnBluetoothScanListener {
        void onBeaconFound(Beacon beacon);

        void onScanFinished(List<Beacon> beacons);

        /**
         * The scan time ran out without any beacon.
         */
        void onNoBeacon();

        void onScanError(String error);
    }

    public static class Beacon {
        public String uuid;
        public String mac;
        public int major;
        public int minor;
    }

    private final OnBluetoothScanListener listener;
    /**
     * Main-looper handler: carries the timeout and every hop from the scan callback, so the shared
     * state is touched from one thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Cleared at each startScan; entries are compared by mac.
     */
    private final List<Beacon> beacons = new ArrayList<>();
    private BluetoothLeScanner scanner;
    private boolean scanning;

    private final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            final Beacon beacon = parse(result);
            if (beacon == null) {
                return;
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // A result posted just before stop can still arrive here; it is ignored once
                    // the scan has ended.
                    if (!scanning) {
                        return;
                    }
                    // Beacons are kept unique by device address, so repeated advertisements from
                    // one device are reported once.
                    for (Beacon known : beacons) {
                        if (known.mac.equals(beacon.mac)) {
                            return;
                        }
                    }
                    beacons.add(beacon);
                    listener.onBeaconFound(beacon);
                }
            });
        }

        @Override
        public void onScanFailed(final int errorCode) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    stop();
                    listener.onScanError("蓝牙扫描失败(" + errorCode + ")");
                }
            });
        }
    };

    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            stop();
            // A copy is passed so the listener's list is not emptied when the next startScan
            // clears beacons.
            List<Beacon> found = new ArrayList<>(beacons);
            if (found.isEmpty()) {
                listener.onNoBeacon();
            } else {
                listener.onScanFinished(found);
            }
        }
    };

    public BeaconScanner(Activity activity, OnBluetoothScanListener listener) {
        this.listener = listener;
    }

    public static boolean isBluetoothEnabled(Activity activity) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    /**
     * Scans for the given number of seconds. A running scan is restarted.
     */
    public void startScan(int seconds) {
        stop();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Without an adapter, with Bluetooth off or without an LE scanner, the scan reports an
        // error and nothing starts.
        scanner = adapter != null && adapter.isEnabled() ? adapter.getBluetoothLeScanner() : null;
        if (scanner == null) {
            listener.onScanError("蓝牙未开启");
            return;
        }
        beacons.clear();
        scanning = true;
        scanner.startScan(scanCallback);
        // The timeout ends the scan after the given seconds: 10 gives 10000 ms.
        handler.postDelayed(timeout, seconds * 1000L);
    }

    public void stop() {
        handler.removeCallbacks(timeout);
        // stopScan is called only while scanning, so a repeated stop just removes the timeout and
        // clears the flag.
        if (scanning && scanner != null) {
            try {
                scanner.stopScan(scanCallback);
            } catch (IllegalStateException e) {
                // Bluetooth was switched off during the scan.
            }
        }
        scanning = false;
    }

    private static Beacon parse(ScanResult result) {
        ScanRecord record = result.getScanRecord();
        byte[] data = record == null ? null : record.getManufacturerSpecificData(APPLE_COMPANY_ID);
        // A frame needs at least 23 bytes and must start with 0x02 0x15; anything else is not an
        // iBeacon and gives null.
        if (data == null || data.length < 23 || data[0] != 0x02 || data[1] != 0x15) {
            return null;
        }
        StringBuilder uuid = new StringBuilder();
        for (int i = 2; i < 18; i++) {
            // Dashes before bytes 6, 8, 10 and 12 group the 16 bytes as 4-2-2-2-6, which prints
            // the usual 8-4-4-4-12 hex form.
            if (i == 6 || i == 8 || i == 10 || i == 12) {
                uuid.append('-');
            }
            uuid.append(String.format(Locale.US, "%02X", data[i] & 0xFF));
        }
        Beacon beacon = new Beacon();
        beacon.uuid = uuid.toString();
        beacon.mac = result.getDevice().getAddress();
        // Major and minor are big-endian 16-bit values: bytes 0x01 0x02 give 258. Masking with
        // 0xFF stops bytes above 0x7F from sign-extending.
        beacon.major = ((data[18] & 0xFF) << 8) | (data[19] & 0xFF);
        beacon.minor = ((data[20] & 0xFF) << 8) | (data[21] & 0xFF);
        return beacon;
    }
}
