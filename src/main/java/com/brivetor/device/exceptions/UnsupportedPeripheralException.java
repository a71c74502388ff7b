/*
 * Builds its message by joining the text and the peripheral name with ": ".
 */
package com.brivetor.device.exceptions;

public class UnsupportedPeripheralException extends Exception {
    public UnsupportedPeripheralException(String message, String peripheral) {
        super(message + ": " + peripheral);
    }
}
