/*
 * Tracks the printer for the device: a platform printer is seeded first, and a recognised USB
 * printer collected afterwards replaces it. Every query delegates to the held PrinterDevice and
 * returns 0, null or false when none is held.
 */
package com.brivetor.device.inventory;

import android.content.Context;
import android.hardware.usb.UsbDevice;

import com.brivetor.device.enums.ConnectionType;
import com.brivetor.device.enums.EloPlatform;

class PrinterInventory {
    private static final String TAG = PrinterInventory.class.getSimpleName();
    private Context context;

    private PrinterDevice printerDevice;
    private int numCashDrawersSupported;

    PrinterInventory(Context context) {
        this.context= context;
    }

    void clearInventory() {
        printerDevice = null;
        numCashDrawersSupported = 0;
    }

    /**
     * Only PAYPOINT_1 and PAYPOINT_REFRESH seed a built-in printer; PAYPOINT_2 and unlisted
     * platforms leave the current value.
     */
    void collectPlatformDevice(EloPlatform platform) {
        switch (platform) {
            case PAYPOINT_REFRESH:
            case PAYPOINT_1:
                printerDevice = PrinterDevice.RONGTA;
                break;
            case PAYPOINT_2:
                break;
        }
    }

    /**
     * An unrecognised vendor id leaves the current printer, including a platform-seeded one,
     * unchanged.
     */
    void collectUsbDevice(UsbDevice usbDevice) {
        PrinterDevice device = PrinterDevice.findDevice(usbDevice.getVendorId());
        if (device != null) {
            printerDevice = device;
        }
    }

    boolean hasPrinter() {
        return printerDevice != null;
    }


    PrinterSupported getDeviceType() {
        return printerDevice != null ? printerDevice.getDeviceType() : null;
    }

    int numCashDrawersSupported() {
        return hasPrinter() ? printerDevice.numCashDrawersSupported() : 0;
    }

    ConnectionType connectionType() {
        return hasPrinter() ? printerDevice.connectionType() : null;
    }

    boolean isChineseModeSupported() {
        return hasPrinter() ? printerDevice.isChineseModeSupported() : false;
    }

    boolean isPaperOutSupported() {
        return hasPrinter() ? printerDevice.isPaperOutSupported() : false;
    }
}
