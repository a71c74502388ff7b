/*
 * Catalogs the supported printers, each with a USB vendor id and fixed answers for drawer count,
 * connection type and Chinese mode, while paper-out support is shared and true for all three.
 * findDevice maps a vendor id to its entry.
 */
package com.brivetor.device.inventory;

import com.brivetor.device.enums.ConnectionType;

enum PrinterDevice {
    RONGTA(-1, PrinterSupported.RONGTA) { // No USB vendor id; only set as a built-in platform printer

        int numCashDrawersSupported() { return 0; }
        ConnectionType connectionType() { return ConnectionType.SERIAL; }
        boolean isChineseModeSupported() { return true; }
    },
    STAR(0x519, PrinterSupported.STAR) {
        int numCashDrawersSupported() { return 2; }
        ConnectionType connectionType() { return ConnectionType.USB; }
        boolean isChineseModeSupported() { return false; }
    },
    EPSON(0x4b8, PrinterSupported.EPSON) {
        int numCashDrawersSupported() { return 2; }
        ConnectionType connectionType() { return ConnectionType.USB; }
        boolean isChineseModeSupported() { return false; }
    };


    private int vendorId;
    private int deviceId;
    private PrinterSupported deviceType;

    /**
     * All three constants use this constructor, so deviceId is -1 for each.
     */
    private PrinterDevice(int vendorId, PrinterSupported deviceType) {
        this(vendorId, -1, deviceType);
    }

    private PrinterDevice(int vendorId, int deviceId, PrinterSupported deviceType) {
        this.vendorId = vendorId;
        this.deviceId = deviceId;
        this.deviceType = deviceType;
    }

    /**
     * Returns the first constant in declaration order with a matching vendor id, or null; a lookup
     * with -1 would match RONGTA.
     */
    static PrinterDevice findDevice(int vendorId){
        for (PrinterDevice device : values()){
            if (device.vendorId == vendorId){
                return device;
            }
        }
        return null;
    }

    PrinterSupported getDeviceType() {
        return deviceType;
    }

    abstract int numCashDrawersSupported();
    abstract ConnectionType connectionType();
    abstract boolean isChineseModeSupported();

    boolean isPaperOutSupported() {
        return true;
    }

}
