package com.brivetor.device.peripherals;

import com.brivetor.device.enums.ShiftDirection;

/**
 * Contract for a customer facing display. Text is addressed by line number, and getLineCount gives
 * the number of lines, so callers can check a lineNumber before setLine.
 */
public interface CFD {

    /**
     * Enables or Disables the currently attached Customer Facing Display.
     *
     * @param isEnabled {@code true} to Enable the CFD, {@code false} to disable
     */
    void setEnabled(boolean isEnabled);

    /**
     * Sets the Backlight of the Customer Facing Display.
     *
     * @param isOn {@code true} to turn the back light on, {@code false} to turn it off.
     */
    void setBacklight(boolean isOn);

    /**
     * Clears the text in the Customer Facing Display.
     */
    void clear();

    /**
     * @return current line count of the CFD
     */
    int getLineCount();

    /**
     * Sends the text to the specified line of the Customer Facing Display.
     *
     * @param lineNumber Destination line number for the text.
     * @param text       Text to be sent to the specified line.
     */
    void setLine(int lineNumber, String text);

    /**
     * @param direction Direction in which to shift the currently displayed text in the Customer
     *                  Facing Display.
     */
    void shift(ShiftDirection direction);
}
