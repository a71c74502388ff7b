/*
 * The beep lengths that BarCodeReader.beep accepts: short or long.
 */
package com.brivetor.device.enums;

public enum BeepType {
    SHORT, LONG
}
