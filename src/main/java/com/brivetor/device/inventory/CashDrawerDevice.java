/*
 * Pairs each internal cash drawer constant with the public CashDrawerSupported value that callers
 * see, read back through getDeviceType.
 */
package com.brivetor.device.inventory;

enum CashDrawerDevice {
    GENERIC_VIA_GPIO(CashDrawerSupported.GENERIC_VIA_GPIO),
    GENERIC_VIA_PRINTER(CashDrawerSupported.GENERIC_VIA_PRINTER);

    private CashDrawerSupported deviceType;

    private CashDrawerDevice(CashDrawerSupported deviceType) {
        this.deviceType = deviceType;
    }

    CashDrawerSupported getDeviceType() {
        return deviceType;
    }
}
