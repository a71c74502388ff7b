package com.brivetor.device.peripherals;

import com.brivetor.device.enums.UnitType;

/**
 * Contract for a scale. getWeight lets an activity poll the weight instead of using a callback,
 * and setUnits picks the unit the weight is shown in. zeroWeight zeroes the reading.
 */
public interface Scale {

    /**
     * Enables or disables the scale.
     *
     * @param isEnabled {@code true} to enable the scale, {@code false} to disable
     */
    void setEnabled(boolean isEnabled);

    /**
     * Alternative way of getting the scale readings other than using a callback.
     * This doesn't define whether the weight is of the previous item put on the platform, or it
     * returns the current weight of the item once it has been settled down.
     * This can be used to poll the scale by an activity.
     */
    float getWeight();

    /**
     * Zero the weight.
     */
    void zeroWeight();

    /**
     * Sets the Unit in which the weight has to be displayed.
     *
     * @param units The unit to display the measured weight in
     */
    void setUnits(UnitType units);

    /**
     * sets the text to be displayed on the Scale.
     *
     * @param textToScale text to be displayed
     */
    void setText(String textToScale);

    /**
     * Clears the text that is displayed on the scale.
     */
    void clearText();
}
