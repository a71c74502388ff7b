/*
 * Three horizontal alignment values, declared left to right.
 */
package com.brivetor.device.enums;

public enum Alignment {
    LEFT, CENTER, RIGHT
}
