/*
 * STAND-IN for the reader maker's USB library, which no package registry serves. It finds a
 * Honeywell reader (USB vendor id 0x0C1E) in Android's UsbManager, keeps the trigger mode that it
 * is set to and answers menu commands with their echo and an ACK. It cannot scan.
 */
package honeywell.hedc_usb_com;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.util.Log;

public class HEDCUsbCom {
    private static final String TAG = "HEDCUsbCom";
    private static final int HONEYWELL_VENDOR_ID = 0x0C1E;
    private static final byte ACK = 0x06;

    public enum ConnectionState { Connected, Disconnected }

    public interface OnConnectionStateListener {
        void OnConnectionStateEvent(ConnectionState connectionState);
    }

    public interface OnBarcodeListener {
        void OnBarcodeData(byte[] data, int length);
    }

    public interface OnImageListener {
        void OnImageData(byte[] data, int length);
    }

    private final OnConnectionStateListener stateListener;
    private boolean connected = false;
    private byte triggerMode;

    public HEDCUsbCom(Context context, OnConnectionStateListener stateListener,
                      OnBarcodeListener barcodeListener, OnImageListener imageListener) {
        // The barcode and image listeners are called by whoever plays a scan, never from here.
        this.stateListener = stateListener;
    }

    /**
     * Tells the state listener, at once and on this thread, whether a reader is attached.
     */
    public void connectDevice(Context context) {
        UsbManager manager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        connected = false;
        for (UsbDevice device : manager.getDeviceList().values()) {
            if (device.getVendorId() == HONEYWELL_VENDOR_ID) {
                connected = true;
            }
        }
        stateListener.OnConnectionStateEvent(connected ? ConnectionState.Connected : ConnectionState.Disconnected);
    }

    public void SetTriggerMode(byte mode) {
        triggerMode = mode;
        Log.d(TAG, "Trigger mode: " + triggerMode);
    }

    /**
     * Answers the command echoed with an ACK before its final terminator.
     *
     * @return 0, or -1 while no reader is connected
     */
    public short SendMenuCommand(byte[] command, int length, byte[] reply, int replySize, int[] replyLength,
                                 int timeout) {
        if (!connected) {
            return -1;
        }
        byte[] answer = new byte[length + 1];
        System.arraycopy(command, 0, answer, 0, length - 1);
        answer[length - 1] = ACK;
        answer[length] = command[length - 1];
        replyLength[0] = Math.min(answer.length, replySize);
        System.arraycopy(answer, 0, reply, 0, replyLength[0]);
        return 0;
    }
}
