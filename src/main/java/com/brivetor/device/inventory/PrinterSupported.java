/*
 * Lists the supported printer kinds as an enum of three constants.
 */
package com.brivetor.device.inventory;

public enum PrinterSupported {
    RONGTA, STAR, EPSON
}
