/*
 * Holds the BCR device found for the current hardware and answers capability questions about it.
 * The platform is recorded separately and used only by enableControl, and every query returns
 * false or null while no device is held.
 */
package com.brivetor.device.inventory;

import android.content.Context;
import android.hardware.usb.UsbDevice;

import com.brivetor.device.enums.BcrEnableControl;
import com.brivetor.device.enums.EloPlatform;

class BcrInventory {
    private static final String TAG = BcrInventory.class.getSimpleName();
    private Context context;

    private BcrDevice bcrDevice;
    private EloPlatform platform;

    BcrInventory(Context context) {
        this.context= context;
    }


    void clearInventory() {
        bcrDevice = null;
    }

    void collectPlatformDevice(EloPlatform platform) {
        this.platform = platform;
    }

    /**
     * A USB device with an unknown vendor id leaves any earlier match in place, so when several
     * match, the last one collected wins.
     */
    void collectUsbDevice(UsbDevice usbDevice) {
        BcrDevice device = BcrDevice.findDevice(usbDevice.getVendorId());
        if (device != null) {
            bcrDevice = device;
        }
    }


    boolean hasBcr() {
        return bcrDevice != null;
    }

    BcrSupported getDeviceType() {
        return bcrDevice != null ? bcrDevice.getDeviceType() : null;
    }

    boolean bcrSupports2d() {
        return hasBcr() ? bcrDevice.supports2d() : false;
    }

    boolean supportsKeyboardMode() {
        return hasBcr() ? bcrDevice.supportsKeyboardMode() : false;
    }

    boolean supportsVComMode() {
        return hasBcr() ? bcrDevice.supportsVComMode() : false;
    }

    boolean canSetKeyboardMode() {
        return hasBcr() ? bcrDevice.canSetKeyboardMode() : false;
    }

    boolean canSetVComMode() {
        return hasBcr() ? bcrDevice.canSetVComMode() : false;
    }

    /**
     * Passes the stored platform through, and clearInventory does not reset it; with a NUMA device
     * the platform must be collected first, since a null platform throws.
     */
    BcrEnableControl enableControl() {
        return hasBcr() ? bcrDevice.enableControl(platform) : null;
    }

}
