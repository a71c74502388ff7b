/*
 * Argument to CFD.shift; CFDImpl treats anything but LEFT as right.
 */
package com.brivetor.device.enums;

public enum ShiftDirection {
    LEFT, RIGHT
}
