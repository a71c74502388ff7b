/*
 * Weight unit choices, kilograms or pounds, as plain enum constants.
 */
package com.brivetor.device.enums;

public enum UnitType {
    KILOGRAMS, POUNDS
}
