/*
 * Drives the library in the order an app would and prints each result to standard output. It
 * detects the platform, reads the inventory and gets a DeviceManager, then uses the printer, cash
 * drawer, display, reader and FTDI list. It asserts nothing, so it fails only when a call throws,
 * for instance on a null product if detection fails. The host lines must run first, because
 * detection reads the overridden property and the inventory reads the USB list when built.
 */
package com.brivetor.device;

import com.brivetor.device.inventory.Inventory;
import com.brivetor.device.peripherals.BarCodeReader;
import com.brivetor.device.peripherals.CFD;
import com.brivetor.device.peripherals.CashDrawer;
import com.brivetor.device.peripherals.Printer;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemProperties;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * The library as an app uses it. Robolectric plays the terminal: a PAYPOINT_REFRESH model id, a
 * NUMA barcode reader on USB, and a temp file as the printer's serial port.
 * Run with: mvn -B test -Dtest=DeviceManagerExample
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceManagerExample {

    @Test
    public void run() throws Exception {
        // The host's part
        ShadowSystemProperties.override("persist.sys.oem.model.id", "110");
        // This must come before getInventory, because Inventory reads the USB device list only in
        // its constructor.
        Terminal.attach(Terminal.NUMA);
        // The printer is pointed at this file as its port, so its bytes can be read back after
        // printing.
        File printerPort = File.createTempFile("printer", ".port");
        printerPort.deleteOnExit();
        Context ctx = RuntimeEnvironment.getApplication();

        // The app's part
        ProductInfo product = DeviceManager.getPlatformInfo();
        // A null product here would throw; the model id override is what lets detection succeed.
        System.out.println("Terminal: " + product.fullname + " (" + product.eloPlatform + ")");

        Inventory inventory = DeviceManager.getInventory(ctx);
        System.out.println("Inventory: reader " + inventory.getBcrDeviceType()
                + ", printer " + inventory.getPrinterDeviceType() + " over " + inventory.printerConnectionType()
                + ", cash drawer " + inventory.getCashDrawerDeviceType()
                + ", CFD " + inventory.getCfdDeviceType() + ", MSR " + inventory.getMsrDeviceType());

        DeviceManager deviceManager = DeviceManager.getInstance(ctx);

        Printer printer = deviceManager.getPrinter(9600, printerPort.getPath());
        printer.print("Thank you");
        printer.printBarcode("12345", true, 2, 60);
        printer.feed(3);
        StringBuilder hex = new StringBuilder();
        // Each byte is written as two hex digits and a space, e.g. 0x1B as "1B ". trim then drops
        // the final space.
        for (byte b : Files.readAllBytes(printerPort.toPath())) {
            hex.append(String.format("%02X ", b));
        }
        System.out.println("Printer port holds: " + hex.toString().trim());

        CashDrawer cashDrawer = deviceManager.getCashDrawer();
        cashDrawer.open();
        System.out.println("Cash drawer open: " + cashDrawer.isOpen());

        CFD cfd = deviceManager.getCfd();
        cfd.setLine(0, "TOTAL");
        cfd.setLine(1, "12.50");
        System.out.println("CFD has " + cfd.getLineCount() + " lines");

        BarCodeReader reader = deviceManager.getBarCodeReader();
        reader.setEnabled(true);
        System.out.println("Reader " + reader.getModelName() + ": " + reader.getStatus()
                + ", keyboard mode " + reader.isKbMode());

        System.out.println("USB-serial ports: " + Arrays.toString(deviceManager.getFTDI().getDevicesList()));
    }
}
