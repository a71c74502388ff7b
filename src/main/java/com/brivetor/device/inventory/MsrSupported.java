/*
 * Lists the supported MSR kinds as an enum with a single constant.
 */
package com.brivetor.device.inventory;

public enum MsrSupported {
    MAGTEK
}
