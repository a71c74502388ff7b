/*
 * The two language choices offered as plain constants: English or Chinese.
 */
package com.brivetor.device.enums;

public enum Language {
    ENGLISH, CHINESE
}
