/*
 * Public display kinds; TWO_LINE matches the two lines of CFDImpl.
 */
package com.brivetor.device.inventory;

public enum CfdSupported {
    TWO_LINE
}
