/*
 * Records whether a CFD is present, deciding it only from the platform; USB devices have no
 * effect.
 */
package com.brivetor.device.inventory;

import android.content.Context;
import android.hardware.usb.UsbDevice;

import com.brivetor.device.enums.EloPlatform;

class CfdInventory {
    private static final String TAG = CfdInventory.class.getSimpleName();
    private Context context;

    private CfdDevice cfdDevice;

    CfdInventory(Context context) {
        this.context= context;
    }


    void clearInventory() {
        cfdDevice = null;
    }

    /**
     * Platforms not listed below leave cfdDevice untouched, so after clearInventory hasCfd stays
     * false on them.
     */
    void collectPlatformDevice(EloPlatform platform) {
        // CFD presence is hardcoded per platform rather than detected
        switch (platform) {
            case PAYPOINT_1: case PAYPOINT_REFRESH:
                cfdDevice = CfdDevice.TWO_LINE;
                break;
            case PAYPOINT_2:
                cfdDevice = CfdDevice.TWO_LINE;
                break;
        }
    }

    void collectUsbDevice(UsbDevice usbDevice) {

    }


    boolean hasCfd() {
        return cfdDevice != null;
    }

    CfdSupported getDeviceType() {
        return cfdDevice != null ? cfdDevice.getDeviceType() : null;
    }

}
