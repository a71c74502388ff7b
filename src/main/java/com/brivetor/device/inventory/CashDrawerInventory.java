/*
 * Tracks the cash drawer available on the device, seeded from the platform and completed at
 * runtime when a printer provides a drawer. collectPlatformDevice must run before
 * addCashDrawerDevice, because the isBuiltIn flag it sets decides the drawer count.
 */
package com.brivetor.device.inventory;

import android.content.Context;
import android.hardware.usb.UsbDevice;

import com.brivetor.device.enums.EloPlatform;

class CashDrawerInventory {
    private static final String TAG = CashDrawerInventory.class.getSimpleName();

    private Context context;
    private CashDrawerDevice cashDrawerDevice;
    private int numCashDrawers;
    private boolean isBuiltIn;
    private boolean isOpenSenseLevelSettable;

    CashDrawerInventory(Context context) {
        this.context= context;
    }

    /**
     * Resets only the device and count; isBuiltIn and isOpenSenseLevelSettable keep the values
     * from the last platform collected.
     */
    void clearInventory() {
        cashDrawerDevice = null;
        numCashDrawers = 0;
    }

    void collectPlatformDevice(EloPlatform platform) {
        switch (platform) {
            case PAYPOINT_1: case PAYPOINT_REFRESH:
                cashDrawerDevice = CashDrawerDevice.GENERIC_VIA_GPIO;
                numCashDrawers = 1;
                isBuiltIn = true;
                isOpenSenseLevelSettable = false;
                break;
            // Sets a count of one without a device, so hasCashDrawer stays false on this platform
            // until addCashDrawerDevice supplies one.
            case PAYPOINT_2:
                numCashDrawers = 1;
                isBuiltIn = true;
                isOpenSenseLevelSettable = false;
                break;
            default:
                isBuiltIn = false;
                isOpenSenseLevelSettable = true;
        }
    }

    void collectUsbDevice(UsbDevice usbDevice) {

    }

    // If a printer supports a cash drawer, we need to add this at runtime
    void addCashDrawerDevice(int numCashDrawers) {
        cashDrawerDevice = CashDrawerDevice.GENERIC_VIA_PRINTER;
        // Built-in platforms cap the count at one, so an argument of 2 on PAYPOINT_2 still yields
        // 1, while elsewhere 2 is kept as given.
        if (isBuiltIn) {
            this.numCashDrawers = 1;
        } else {
            this.numCashDrawers = numCashDrawers;
        }
    }


    boolean hasCashDrawer() {
        return cashDrawerDevice != null;
    }

    CashDrawerSupported getDeviceType() {
        return cashDrawerDevice != null ? cashDrawerDevice.getDeviceType() : null;
    }

    int getNumCashDrawers() {
        return numCashDrawers;
    }

    boolean isStateReadable() {
        return true;
    }
    boolean isBuiltIn() {
        return isBuiltIn;
    }

    boolean isOpenSenseLevelSettable() {
        return isOpenSenseLevelSettable;
    }

}
