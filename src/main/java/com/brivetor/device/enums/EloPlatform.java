/*
 * Terminal platform identities; DeviceManager.getInstance refuses PAYPOINT_1 and AECM.
 */
package com.brivetor.device.enums;

public enum EloPlatform {
    PAYPOINT_1, PAYPOINT_REFRESH, PAYPOINT_2, I_SERIES_1, I_SERIES_2, PUCK, AECM
}
