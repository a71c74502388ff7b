/*
 * Returned by Inventory.bcrEnableControl to say how a reader is enabled.
 */
package com.brivetor.device.enums;

public enum BcrEnableControl {
    NONE, TOGGLE, FULL
}
