package com.brivetor.device;

import android.content.Context;

import com.brivetor.device.enums.EloPlatform;
import com.brivetor.device.exceptions.UnsupportedEloPlatform;
import com.brivetor.device.exceptions.UnsupportedPeripheralException;
import com.brivetor.device.inventory.Inventory;
import com.brivetor.device.iseries.BarCodeReaderHoneywellImpl;
import com.brivetor.device.iseries.BarCodeReaderNumaImpl;
import com.brivetor.device.paypointRefresh.BarCodeReaderImpl;
import com.brivetor.device.paypointRefresh.CFDImpl;
import com.brivetor.device.paypointRefresh.CashDrawerImpl;
import com.brivetor.device.paypointRefresh.FTDIImpl;
import com.brivetor.device.paypointRefresh.PrinterImpl;
import com.brivetor.device.peripherals.BarCodeReader;
import com.brivetor.device.peripherals.CFD;
import com.brivetor.device.peripherals.CashDrawer;
import com.brivetor.device.peripherals.FTDI;
import com.brivetor.device.peripherals.MotionSensor;
import com.brivetor.device.peripherals.Printer;
import com.brivetor.device.peripherals.Scale;
import com.brivetor.device.peripherals.USB;

/**
 * This is the top level Java class which manages all device object creation.
 *
 */
public class DeviceManager {
    private static final int NUM_CASH_DRAWERS = 1;
    private static DeviceManager deviceManager = null;
    private static EloPlatform deviceManagerPlatform = null;

    private BarCodeReader barCodeReader;
    private CashDrawer cashDrawer;
    private CFD cfd;
    private FTDI ftdi;
    private Printer printer;
    private Context context;
    private ProductInfo product;

    /**
     * Public interface to create an EDM object.  Note, this goes against the factory pattern, but we're forcing
     * only one instance of DeviceManager, so we're breaking that pattern just slightly.
     *
     * @param ctx The Android application context
     * @return DeviceManager instance
     */
    public static DeviceManager getInstance(Context ctx) throws UnsupportedEloPlatform {
        // Null here means the device was not recognized, and the caller gets null instead of an
        // exception.
        ProductInfo productInfo = getPlatformInfo();
        if (productInfo == null) {
            return null;
        }

        return getInstance(productInfo.eloPlatform, ctx);
    }

    /**
     * Alternate public interface to create an EDM object.  Note, this goes against the factory pattern, but we're forcing
     * only one instance of DeviceManager, so we're breaking that pattern just slightly.
     *
     * @param platform Desired platform
     * @param ctx The Android application context
     * @return DeviceManager instance
     */
    public static DeviceManager getInstance(EloPlatform platform, Context ctx) throws UnsupportedEloPlatform {
        // The instance is rebuilt when none exists or a different platform is asked for; the old
        // one is replaced, but callers holding it keep using it.
        if ((deviceManager == null) || (deviceManagerPlatform != platform)) {
            // Keep the application context so the singleton does not hold on to a shorter-lived context.
            ctx = ctx.getApplicationContext();

            switch (platform) {
                case PAYPOINT_1:
                case AECM:
                    // Recognized platforms that get no DeviceManager; getInstance(ctx) throws this
                    // for devices detected as PAYPOINT_1 or AECM.
                    throw new UnsupportedEloPlatform("Unsupported Elo Platform", platform);

                case PAYPOINT_REFRESH:
                    deviceManager = new DeviceManager(ctx);
                    deviceManager.initAsPaypointRefresh();
                    break;

                case PAYPOINT_2:
                    deviceManager = new DeviceManager(ctx);
                    deviceManager.initAsPaypoint2();
                    break;

                case I_SERIES_1:
                case I_SERIES_2:
                case PUCK:
                    deviceManager = new DeviceManager(ctx);
                    deviceManager.initAsISeries(ctx);
                    break;

                default:
                    return null;
            }

            // This is recorded only after a successful init, so a thrown UnsupportedEloPlatform or
            // the null from default leaves the previous instance and platform in place.
            deviceManagerPlatform = platform;

        }

        return deviceManager;

    }

    /**
     * Private constructor to create a DeviceManager instance.
     */
    private DeviceManager(Context ctx) {
        this.context = ctx;
    }

    /*******************************************************************
     * Public interfaces to access the various peripheral objects
     *******************************************************************/

    public BarCodeReader getBarCodeReader() {
        return this.barCodeReader;
    }

    public CashDrawer getCashDrawer() {
        return this.cashDrawer;
    }

    public CashDrawer getCashDrawer(int cashDrawerIndex) throws UnsupportedPeripheralException {
        // With NUM_CASH_DRAWERS at 1, index 0 is the single drawer and any index of 1 or more
        // throws.
        if (cashDrawerIndex >= NUM_CASH_DRAWERS) {
            throw new UnsupportedPeripheralException("Multiple cashdrawers not supported ", "CashDrawer");
        }
        return this.cashDrawer;
    }

    public CFD getCfd() {
        return this.cfd;
    }

    public FTDI getFTDI() {
        return this.ftdi;
    }

    /**
     * Returns the printer, or null if this platform has none.
     * @return Printer object
     */
    public Printer getPrinter() {
        return this.printer;
    }

    public Printer getPrinter(int baudrate) {
        if (this.printer != null) {
            // The printer is shared, so this baud rate applies to every holder of it. With no
            // printer (PAYPOINT_2, I-Series) null comes back and nothing is set.
            this.printer.setBaudRate(baudrate);
        }

        return this.printer;
    }

    public Printer getPrinter(int baudrate, String printerpath) {
        if (this.printer != null) {
            this.printer.setBaudRate(baudrate);
            this.printer.setPrinterPath(printerpath);
        }
        return this.printer;
    }

    public USB getUsb() throws UnsupportedPeripheralException {
        // This throws on every platform, not only PAYPOINT_REFRESH; getScale and getMotionSensor
        // do the same.
        throw new UnsupportedPeripheralException("USB not supported in PAYPOINT_REFRESH", "USB");
    }

    public Scale getScale() throws UnsupportedPeripheralException {
        throw new UnsupportedPeripheralException("Scale not supported in PAYPOINT_REFRESH", "Scale");
    }

    public MotionSensor getMotionSensor() throws UnsupportedPeripheralException {
        throw new UnsupportedPeripheralException("MotionSensor not supported in PAYPOINT_REFRESH", "MotionSensor");
    }


    /*******************************************************************
     * Public interfaces to access "other" information (other that access
     * to peripheral class objects
     *******************************************************************/

    /**
     * This method returns the product information of the device this is running on.
     *
     * @return ProductInfo object, or null if the platform is unknown
     */
    static public ProductInfo getPlatformInfo() {
        return ProductInfo.getProductInfo();
    }

    static public Inventory getInventory(Context context) {
        // A new Inventory is built on each call; nothing is cached.
        return new Inventory(context);
    }


    /*******************************************************************
     * Private methods to initialize DeviceManager as different objects
     *******************************************************************/

    private void initAsPaypointRefresh() {
        Inventory inventory = getInventory(context);
        // Any reader type other than NUMA or HONEYWELL_N3680 leaves barCodeReader null.
        switch(inventory.getBcrDeviceType()) {
            case NUMA:
                barCodeReader = new BarCodeReaderImpl(context);
                break;
            case HONEYWELL_N3680:
                barCodeReader = new com.brivetor.device.paypoint2_0.BarCodeReaderImpl(context);
                break;
        }
        cashDrawer = new CashDrawerImpl(context);
        cfd = new CFDImpl(context);
        ftdi = new FTDIImpl(context);
        printer = new PrinterImpl(context);
    }

    private void initAsPaypoint2() {
        barCodeReader = new com.brivetor.device.paypoint2_0.BarCodeReaderImpl(context);
        cashDrawer = new CashDrawerImpl(context);
        cfd = new CFDImpl(context);
        ftdi = new FTDIImpl(context);
        printer = null;
    }

    /**
     * This parameter shadows the field, but getInstance passes the same application context the
     * field holds.
     */
    private void initAsISeries(Context context) {
        Inventory inventory = getInventory(context);

        if (inventory.hasBarCodeReader()) {
            switch (inventory.getBcrDeviceType()) {
                case NUMA:
                    barCodeReader = new BarCodeReaderNumaImpl(context);
                    break;
                case HONEYWELL_N3680:
                    barCodeReader = new BarCodeReaderHoneywellImpl(context);
                    break;
            }
        }
        else {
            barCodeReader = null;
        }

        if (inventory.hasCashDrawer()) {
            cashDrawer = new CashDrawerImpl(context);
        } else {
            cashDrawer = null;
        }

        // I-Series devices get no CFD or printer, so getCfd and getPrinter return null here.
        cfd = null;
        ftdi = new FTDIImpl(context);
        printer = null;
    }

}
