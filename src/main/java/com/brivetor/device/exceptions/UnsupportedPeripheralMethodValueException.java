/*
 * Puts the parameter and value in parentheses ahead of the parent's format: message "m", parameter
 * "x", value "1", peripheral "P" and method "f" give "m (x = 1): P.f".
 */
package com.brivetor.device.exceptions;

public class UnsupportedPeripheralMethodValueException extends UnsupportedPeripheralMethodException {
    public UnsupportedPeripheralMethodValueException(String message, String peripheral, String method,
                                                     String parameter, String value) {
        super(message + " (" + parameter + " = " + value + ")", method, peripheral);
    }
}
