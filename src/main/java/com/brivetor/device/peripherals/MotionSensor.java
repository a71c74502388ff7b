package com.brivetor.device.peripherals;

import com.brivetor.device.enums.Status;

/**
 * Contract for the internal motion sensor; getStatus reports its current state.
 */
public interface MotionSensor {

    /**
     * Enables or disables motion processing using the attached internal motion sensor.
     *
     * @param isEnabled {@code true} to enable the motion sensor, {@code false} to disable
     */
    void setEnabled(boolean isEnabled);

    /**
     * @return The current state of the Sensor.
     */
    Status getStatus();
}
