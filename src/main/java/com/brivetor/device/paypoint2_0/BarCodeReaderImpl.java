package com.brivetor.device.paypoint2_0;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.util.Log;

import com.brivetor.device.enums.BeepType;
import com.brivetor.device.enums.EloPlatform;
import com.brivetor.device.enums.Status;
import com.brivetor.device.enums.TriggerMode;
import com.brivetor.device.exceptions.UnsupportedPeripheralMethodException;
import com.brivetor.device.peripherals.BarCodeReader;
import com.jalmetro.paypoint.register2.barcodereader.BarcodeReader;

import honeywell.hedc_usb_com.HEDCUsbCom;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Queue;

/**
 * Implementation of BarCodeReader class for PP2.0
 *
 */

public class BarCodeReaderImpl implements BarCodeReader {

    /**
     * Records the last request, not the scanner's state. getStatus reports it even before the mode
     * command reaches the device.
     */
    private boolean isEnabled = false;
    private static final String TAG = "BarCodeReaderImpl";
    private static final byte TRIGGER_MODE = 0;
    private static final byte PRESENTATION_MODE = 3;
    /**
     * Passed to every SendMenuCommand. A reply longer than REPLY_BUFSIZE cannot be captured in
     * full.
     */
    private static final int COMMAND_TIMEOUT = 500;
    private static final int REPLY_BUFSIZE = 512;
    // Underlying library object
    private HEDCUsbCom bcrCon;

    // Connection state
    private enum ConnectState { IDLE, CONNECTING, CONNECTED }
    /**
     * connect moves IDLE to CONNECTING, and only a Connected event sets CONNECTED. Any other event
     * returns to IDLE.
     */
    private ConnectState connectState = ConnectState.IDLE;

    // Listener for state and data
    private HEDCListener hedcListener = new HEDCListener();


    // Queue of Runnables to be executed when bcrCon state goes to CONNECTED
    private Queue<Runnable> runOnConnect = new LinkedList<Runnable>();

    // Set by starting/stopping read callback
    private BarcodeReadCallback onReadCallback = null;

    // Guards connect state and callback
    final private Object lock = new Object();

    Context mContext;
    BarcodeReader barcodeReader;

    public BarCodeReaderImpl(Context ctx) {
        mContext = ctx;
        barcodeReader = new BarcodeReader(ctx);
        // One listener object receives connection, barcode and image events.
        bcrCon = new HEDCUsbCom(ctx, hedcListener, hedcListener, hedcListener);
    }

    // This method basically tells whether or not the PP2 hardware
    // BCR is enabled for receiving. It toggles back and forth
    // between the trigger and presentation modes. It can be set
    // whether or not there is a callback being used in the app.

    @Override
    public void setEnabled(final boolean enabled) {
        debugConnectState("Setting BCR " + (enabled ? "enabled" : "disabled"));
        isEnabled = enabled;
        // While not connected, the mode change is queued and a connect starts. Queued calls are
        // applied in order on the next Connected event, so the last setEnabled wins.
        runWhenReady(new Runnable() {
            @Override
            public void run() {
                if (enabled) {
                    bcrCon.SetTriggerMode(PRESENTATION_MODE);
                } else
                    bcrCon.SetTriggerMode(TRIGGER_MODE);
            }
        });
    }

    /**
     * Enqueue a Runnable R to be executed when the bcrCon is in a CONNECTED state.
     * If already connected, run R inline.
     * Holds this.lock so that connectState does not change out from under us.
     * @param r       Runnable to run when connected
     */
    private void runWhenReady(Runnable r) {
        synchronized (lock) {
            if (connectState == ConnectState.CONNECTED) {
                r.run();
            } else {
                // A Disconnect event before Connected drops this action.
                runOnConnect.offer(r);
                connect();
            }
        }
    }

    /**
     * Connect to bcrCon if in IDLE state.
     * Should only be called when this.lock is held so that connectState does not change
     * out from under us.
     */
    private void connect() {
        debugConnectState("Attempting connect");
        // Does nothing unless IDLE, so repeated requests while CONNECTING start only one connect.
        if (connectState == ConnectState.IDLE) {
            connectState = ConnectState.CONNECTING;
            bcrCon.connectDevice(mContext);
        }
        debugConnectState("Exiting Connect");
    }

    /**
     * Disconnecting is disabled; the request is only logged.
     */
    private void disconnect() {
        // Once made, the connection stays open. Clearing the callback only stops delivery.
        debugConnectState("Disconnect requested, but not disconnecting");
    }

    @Override
    public Status getStatus() {
        return isEnabled ? Status.ENABLED : Status.DISABLED;
    }

    @Override
    public String getModelName() {
        // Reports the platform name rather than a scanner model.
        return EloPlatform.PAYPOINT_REFRESH.toString();
    }

    @Override
    public String getFirmwareVersion() throws UnsupportedPeripheralMethodException {
        throw new UnsupportedPeripheralMethodException("Firmware Version not available in platform",
                "getFirmwareVersion", "Bar Code Reader");

    }

    @Override
    public void setTriggerMode(TriggerMode triggerMode) {

    }

    @Override
    public void beep(BeepType beepType) {

    }

    /*
    * The scanner has an "HID  Keyboard Emulation" option which can be persisted
    * through menu settings. This puts the scanner into keyboard mode by sending
    * the menu command "TERMID124."
    *
    */
    @Override
    public void setKbMode() {
        debugConnectState("Setting Keyboard Mode ");
        runWhenReady(new Runnable() {
            @Override
            public void run(){
                // The reply, or null on failure, is discarded.
                byte[] command = "TERMID124.".getBytes();
                sendCommandInternal(command);

                Log.d(TAG, "Sent Change-to-keyboard command");

            }
        });
    }

    @Override
    public boolean isKbMode() {
        UsbDevice device;
        // Keyboard mode is inferred only from whether a USB device with this vendor and product id
        // is attached. The scanner itself is not asked.
        UsbManager manager = (UsbManager) mContext.getSystemService(Context.USB_SERVICE);
        HashMap<String, UsbDevice> deviceList = manager.getDeviceList();
        Iterator<UsbDevice> deviceIterator = deviceList.values().iterator();

        while (deviceIterator.hasNext()) {
            device = deviceIterator.next();

            int ELO_VENDOR_ID = 0xC1E;
            int ELO_SCANNER_PRODUCT_ID = 0xE41;

            if (device.getVendorId() == ELO_VENDOR_ID && device.getProductId() == ELO_SCANNER_PRODUCT_ID) {
                Log.d(TAG, "Device in keyboard mode found");
                return true;
            }
        }
        Log.d(TAG, "Device in keyboard mode not found");
        return false;
    }

    /**
     * Register a callback to be called on read, or clear an existing callback.
     * @param callback      BarcodeReadCallback to be invoked, or null if clearing a callback
     */
    @Override
    public void setBarcodeReadCallback(BarcodeReadCallback callback) {
        synchronized (lock) {
            onReadCallback = callback;
            if (callback == null) {
                // Since disconnect only logs, the connection stays open.
                disconnect();
            } else {
                connect();
            }
        }
    }

    @Override
    public byte[] sendCommand(final byte[] command) {
        synchronized (lock) {
            // Unlike runWhenReady, nothing is queued: this returns null in IDLE and CONNECTING.
            if (connectState != ConnectState.CONNECTED) {
                return null;
            } else {
                // The lock is held during the command, so listener events and other callers wait
                // up to the timeout.
                return sendCommandInternal(command);
            }
        }
    }

    private byte[] sendCommandInternal(final byte[] command) {
        byte[] replyBuf = new byte[REPLY_BUFSIZE];
        int[] replyLen = new int[1];
        short status = bcrCon.SendMenuCommand(command,
                command.length,
                replyBuf,
                REPLY_BUFSIZE,
                replyLen,
                COMMAND_TIMEOUT);
        // A nonzero status gives null. Otherwise the reply is trimmed to the reported length, so a
        // 12-byte reply yields 12 bytes, not 512.
        return (status == 0) ?
                Arrays.copyOf(replyBuf, replyLen[0]) :
                null;
    }

    private void debugConnectState(String msg) {
        StringBuilder sb = new StringBuilder();
        // Example output: "State: CONNECTING, CB: T.  Attempting connect".
        sb.append("State: ")
                .append(connectState.toString())
                .append(", CB: ")
                .append(onReadCallback == null ? "F" : "T")
                .append(".  ")
                .append(msg);
        Log.d(TAG, sb.toString());
    }

    /**
     * Listener to handle callbacks from HEDCUsbCom device
     *
     * Handles state change and barcode data callbacks by grabbing the lock and setting state
     * and/or invoking the onReadCallback if one exists
     */
    private class HEDCListener
            implements HEDCUsbCom.OnConnectionStateListener, HEDCUsbCom.OnBarcodeListener, HEDCUsbCom.OnImageListener {

        @Override
        public void OnBarcodeData(byte[] bytes, int length) {
            debugConnectState("Received barcode data");
            synchronized (lock) {
                if (onReadCallback != null) {
                    // Passes exactly the length bytes the library reports.
                    byte[] data = Arrays.copyOf(bytes, length);
                    onReadCallback.onBarcodeRead(data);
                }
            }
        }

        @Override
        public void OnConnectionStateEvent(HEDCUsbCom.ConnectionState connectionState) {
            synchronized (lock) {
                if (connectionState == HEDCUsbCom.ConnectionState.Connected) {
                    debugConnectState("Received Connect notification");
                    // Queued actions run before the state becomes CONNECTED. They must use bcrCon
                    // or sendCommandInternal, because sendCommand would return null here.
                    while (!runOnConnect.isEmpty()) {
                        Runnable r = runOnConnect.poll();
                        r.run();
                    }
                    connectState = ConnectState.CONNECTED;
                    // With no callback, disconnect only logs, so the connection remains.
                    if (onReadCallback == null) {
                        disconnect();
                    }
                } else {
                    debugConnectState("Received Disconnect notification");
                    Log.e(TAG, "Received disconnect from Barcode device!");
                    connectState = ConnectState.IDLE;
                    // Pending actions are not replayed after reconnecting. The next runWhenReady
                    // or setBarcodeReadCallback call starts a new connect.
                    runOnConnect.clear();
                }
            }
            debugConnectState("Exiting notification");
        }

        @Override
        public void OnImageData(byte[] bytes, int length) {
            // Image data is not handled
        }
    }
}
