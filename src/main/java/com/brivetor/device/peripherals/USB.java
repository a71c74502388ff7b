package com.brivetor.device.peripherals;

/**
 * Contract for a USB peripheral. No platform supports it yet: DeviceManager.getUsb throws.
 */
public interface USB {
}
