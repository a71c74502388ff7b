/*
 * Records which MSR device, if any, was seen among USB devices, matched by vendor id; the platform
 * plays no part.
 */
package com.brivetor.device.inventory;

import android.content.Context;
import android.hardware.usb.UsbDevice;

import com.brivetor.device.enums.EloPlatform;

class MsrInventory {
    private static final String TAG = MsrInventory.class.getSimpleName();
    private Context context;

    private MsrDevice msrDevice;

    MsrInventory(Context context) {
        this.context= context;
    }


    void clearInventory() {
        msrDevice = null;
    }

    void collectPlatformDevice(EloPlatform platform) {
    }

    /**
     * A non-matching device leaves an earlier match in place.
     */
    void collectUsbDevice(UsbDevice usbDevice) {
        MsrDevice device = MsrDevice.findDevice(usbDevice.getVendorId());
        if (device != null) {
            msrDevice = device;
        }
    }


    boolean hasMsr() {
        return msrDevice != null;
    }

    MsrSupported getDeviceType() {
        return msrDevice != null ? msrDevice.getDeviceType() : null;
    }

}
