/*
 * Matches a USB vendor id to a known MSR model and exposes its public MsrSupported value.
 */
package com.brivetor.device.inventory;

enum MsrDevice {
    MAGTEK(0x0801, MsrSupported.MAGTEK);

    private int vendorId;
    private MsrSupported deviceType;

    private MsrDevice(int vendorId, MsrSupported deviceType) {
        this.vendorId = vendorId;
        this.deviceType = deviceType;
    }

    /**
     * Returns the first constant in declaration order whose vendor id matches, or null if none
     * does.
     */
    static MsrDevice findDevice(int vendorId){
        // This is a linear scan over the constants. findDevice(0x0801) returns MAGTEK, while any
        // unlisted id returns null, which callers must check.
        for (MsrDevice device : values()){
            if (device.vendorId == vendorId){
                return device;
            }
        }
        return null;
    }

    MsrSupported getDeviceType() {
        return deviceType;
    }
}
