/*
 * Message ends in peripheral.method, e.g. "Firmware Version not available in platform: Bar Code
 * Reader.getFirmwareVersion".
 */
package com.brivetor.device.exceptions;

public class UnsupportedPeripheralMethodException extends Exception {
    public UnsupportedPeripheralMethodException(String message, String method, String peripheral) {
        super(message + ": " + peripheral + "." + method);
    }
}
