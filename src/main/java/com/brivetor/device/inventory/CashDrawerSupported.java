/*
 * Public cash drawer kinds that Inventory.getCashDrawerDeviceType can return.
 */
package com.brivetor.device.inventory;

public enum CashDrawerSupported {
    GENERIC_VIA_GPIO, GENERIC_VIA_PRINTER
}
