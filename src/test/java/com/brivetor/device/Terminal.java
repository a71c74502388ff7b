/*
 * Gives tests a known starting point: reset clears statics that would survive between tests and
 * returns the application context. attach then makes a device with a chosen USB vendor id visible
 * through the application's UsbManager.
 */
package com.brivetor.device;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * Plays the host's part in tests: a fresh terminal, and USB devices attached to it.
 */
public final class Terminal {
    /**
     * USB vendor ids. HONEYWELL equals the vendor id that HEDCUsbCom searches the device list for.
     */
    public static final int NUMA = 0x483;
    public static final int HONEYWELL = 0x0C1E;
    public static final int STAR = 0x519;
    public static final int MAGTEK = 0x0801;

    /**
     * Forgets the platform that ProductInfo cached and the DeviceManager singleton, which
     * Robolectric keeps between the tests of one sandbox.
     */
    public static Context reset() {
        // These fields are found by name through reflection, so renaming them in ProductInfo or
        // DeviceManager breaks reset only when it runs.
        ReflectionHelpers.setStaticField(ProductInfo.class, "thisPlatformProductInfo", null);
        ReflectionHelpers.setStaticField(DeviceManager.class, "deviceManager", null);
        ReflectionHelpers.setStaticField(DeviceManager.class, "deviceManagerPlatform", null);
        return RuntimeEnvironment.getApplication();
    }

    public static UsbDevice attach(int vendorId) {
        // The device name ends in the vendor id in decimal, so NUMA becomes
        // "/dev/bus/usb/001/1155". Each vendor gets its own name, and every device has product id
        // 1.
        UsbDevice device = new UsbDevice.Builder("/dev/bus/usb/001/" + vendorId, vendorId, 1, 0, 0, 0,
                "maker", "reader", "1.0", new UsbConfiguration[0], "1", false, false, false, false, false).build(new IUsbSerialReader.Default());
        UsbManager usbManager = (UsbManager) RuntimeEnvironment.getApplication().getSystemService(Context.USB_SERVICE);
        // Registers the device with Robolectric's shadow UsbManager, so getDeviceList returns it.
        // The true grants permission for it.
        shadowOf(usbManager).addOrUpdateUsbDevice(device, true);
        return device;
    }
}
