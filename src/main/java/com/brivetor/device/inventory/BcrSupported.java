/*
 * Barcode reader models that Inventory.getBcrDeviceType can return.
 */
package com.brivetor.device.inventory;

public enum BcrSupported {
    NUMA, HONEYWELL_N3680
}
