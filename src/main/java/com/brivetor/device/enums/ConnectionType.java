/*
 * Peripheral link kinds, as Inventory.printerConnectionType reports them: serial or USB.
 */
package com.brivetor.device.enums;

public enum ConnectionType {
    SERIAL, USB
}
