/*
 * Catalogs the supported BCR devices, each matched by USB vendor id and carrying fixed answers
 * about 2D scanning, keyboard and VCom modes, and how it can be enabled on a given platform.
 * findDevice maps a vendor id to its entry, and getDeviceType exposes the matching BcrSupported
 * value.
 */
package com.brivetor.device.inventory;

import com.brivetor.device.enums.BcrEnableControl;
import com.brivetor.device.enums.EloPlatform;

enum BcrDevice {
    NUMA (0x483, BcrSupported.NUMA) {
        boolean supports2d() { return false; }
        boolean supportsKeyboardMode() { return true; }
        boolean supportsVComMode() { return false; }
        boolean canSetKeyboardMode() { return false; }
        boolean canSetVComMode() { return false; }
        // Only the two PayPoint variants listed get TOGGLE, and every other platform falls to
        // NONE; the argument must not be null, since switching on a null enum throws
        // NullPointerException.
        BcrEnableControl enableControl(EloPlatform platform) {
            switch (platform) {
                case PAYPOINT_1: case PAYPOINT_REFRESH:
                    return BcrEnableControl.TOGGLE;
                default:
                    return BcrEnableControl.NONE;
            }
        }
    },
    HONEYWELL(0x0c1e, BcrSupported.HONEYWELL_N3680) {
        boolean supports2d() { return true; }
        boolean supportsKeyboardMode() { return true; }
        boolean supportsVComMode() { return true; }
        boolean canSetKeyboardMode() { return true; }
        boolean canSetVComMode() { return false; }
        BcrEnableControl enableControl(EloPlatform platform) { return BcrEnableControl.FULL; }
    };


    private int vendorId;
    private int deviceId;
    private BcrSupported deviceType;

    /**
     * Every constant uses this constructor, so deviceId is always -1.
     */
    private BcrDevice(int vendorId, BcrSupported deviceType) {
        this(vendorId, -1, deviceType);
    }

    private BcrDevice(int vendorId, int deviceId, BcrSupported deviceType) {
        this.vendorId = vendorId;
        this.deviceId = deviceId;
        this.deviceType = deviceType;
    }

    /**
     * Scans constants in declaration order and returns the first whose vendor id matches, or null
     * when none does, so callers must check for null.
     */
    static BcrDevice findDevice(int vendorId){
        for (BcrDevice device : values()){
            if (device.vendorId == vendorId){
                return device;
            }
        }
        return null;
    }

    BcrSupported getDeviceType() {
        return deviceType;
    }

    abstract boolean supports2d();
    abstract boolean supportsKeyboardMode();
    abstract boolean supportsVComMode();
    abstract boolean canSetKeyboardMode();
    abstract boolean canSetVComMode();
    abstract BcrEnableControl enableControl(EloPlatform platform);
}
