package cn.com.welrafen.ui.usingcar;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;

import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * A station's iBeacon, as the phone's Bluetooth LE scanner (Robolectric's device stand-in) sees it:
 * Apple manufacturer data 0x02 0x15, a UUID, major, minor and the measured power.
 */
public final class StationBeacon {

    private StationBeacon() {
    }

    /** The phone's Bluetooth is on (no beacon in range yet). */
    public static void bluetoothOn() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    /** Bluetooth on; the beacon (major, minor) is in range of the next scans. */
    public static void inRange(String mac, int major, int minor) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        bluetoothOn();
        byte[] frame = new byte[30];
        int k = 0;
        frame[k++] = 2; frame[k++] = 0x01; frame[k++] = 0x06;           // flags
        frame[k++] = 26; frame[k++] = (byte) 0xFF;                       // manufacturer data
        frame[k++] = 0x4C; frame[k++] = 0x00;                            // Apple
        frame[k++] = 0x02; frame[k++] = 0x15;                            // iBeacon
        for (int i = 0; i < 16; i++) frame[k++] = (byte) (0xE0 + i);     // UUID
        frame[k++] = (byte) (major >> 8); frame[k++] = (byte) major;
        frame[k++] = (byte) (minor >> 8); frame[k++] = (byte) minor;
        frame[k] = (byte) 0xC5;                                          // power
        ScanRecord record = ReflectionHelpers.callStaticMethod(ScanRecord.class, "parseFromBytes",
                ClassParameter.from(byte[].class, frame));
        BluetoothDevice device = adapter.getRemoteDevice(mac);
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(device, record, -60, 0));
    }
}
