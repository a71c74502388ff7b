/*
 * The enabled or disabled answer that BarCodeReader.getStatus reports.
 */
package com.brivetor.device.enums;

public enum Status {
    ENABLED, DISABLED
}
