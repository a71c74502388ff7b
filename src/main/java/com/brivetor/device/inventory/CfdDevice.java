/*
 * Maps the internal TWO_LINE display constant to its public CfdSupported value through
 * getDeviceType.
 */
package com.brivetor.device.inventory;

enum CfdDevice {
    TWO_LINE(CfdSupported.TWO_LINE);

    private CfdSupported deviceType;

    private CfdDevice(CfdSupported deviceType) {
        this.deviceType = deviceType;
    }

    CfdSupported getDeviceType() {
        return deviceType;
    }
}
