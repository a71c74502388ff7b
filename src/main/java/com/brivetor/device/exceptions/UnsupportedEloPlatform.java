/*
 * Builds its message as text, colon, space, then the platform, e.g. "msg: AECM".
 */
package com.brivetor.device.exceptions;

import com.brivetor.device.enums.EloPlatform;

public class UnsupportedEloPlatform extends Exception {
    public UnsupportedEloPlatform(String message, EloPlatform platform) {
        super(message + ": " + platform);
    }
}
