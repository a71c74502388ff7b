/*
 * Scan modes passed to BarCodeReader.setTriggerMode: trigger or presentation.
 */
package com.brivetor.device.enums;

public enum TriggerMode {
    TRIGGER, PRESENTATION
}
