/*
 * Takes a one-shot snapshot of the terminal's peripherals by running five parts, one per kind,
 * through the same steps. Each part is constructed, then cleared, then given the devices the
 * detected platform has built in, and finally offered every attached USB device. Platform
 * detection can come back null; in that case only USB devices count. The printer part is consulted
 * last, because cash drawers driven by the printer are added to the cash drawer part only after
 * the printer has been collected. The public getters then pass each question to the one part that
 * owns that kind.
 */
package com.brivetor.device.inventory;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import com.brivetor.device.DeviceManager;
import com.brivetor.device.ProductInfo;
import com.brivetor.device.enums.BcrEnableControl;
import com.brivetor.device.enums.ConnectionType;

/**
 * What is attached to this terminal: the devices that its platform has built in, and those found
 * on USB. It collects once, when it is built.
 */
public class Inventory {
    /**
     * One part per peripheral kind. Each part decides for itself whether a platform or USB device
     * belongs to it.
     */
    private BcrInventory bcrInventory;
    private CashDrawerInventory cashDrawerInventory;
    private CfdInventory cfdInventory;
    private MsrInventory msrInventory;
    private PrinterInventory printerInventory;

    public Inventory(Context context) {
        bcrInventory = new BcrInventory(context);
        cashDrawerInventory = new CashDrawerInventory(context);
        cfdInventory = new CfdInventory(context);
        msrInventory = new MsrInventory(context);
        printerInventory = new PrinterInventory(context);

        bcrInventory.clearInventory();
        cashDrawerInventory.clearInventory();
        cfdInventory.clearInventory();
        msrInventory.clearInventory();
        printerInventory.clearInventory();

        // An unrecognized terminal has no platform devices; the parts' switches need a platform.
        ProductInfo productInfo = DeviceManager.getPlatformInfo();
        if (productInfo != null) {
            bcrInventory.collectPlatformDevice(productInfo.eloPlatform);
            cashDrawerInventory.collectPlatformDevice(productInfo.eloPlatform);
            cfdInventory.collectPlatformDevice(productInfo.eloPlatform);
            msrInventory.collectPlatformDevice(productInfo.eloPlatform);
            printerInventory.collectPlatformDevice(productInfo.eloPlatform);
        }

        // The device list is read only here. USB devices attached later are not seen until a new
        // Inventory is built.
        UsbManager usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        // Each device goes to all five parts in turn, whatever its kind; the loop does not stop
        // when one part takes it.
        for (UsbDevice usbDevice : usbManager.getDeviceList().values()) {
            bcrInventory.collectUsbDevice(usbDevice);
            cashDrawerInventory.collectUsbDevice(usbDevice);
            cfdInventory.collectUsbDevice(usbDevice);
            msrInventory.collectUsbDevice(usbDevice);
            printerInventory.collectUsbDevice(usbDevice);
        }

        // This is read only after both collection phases, so a printer found on USB counts too.
        // For example, a printer reporting 2 adds a printer-driven drawer entry with 2, while 0
        // leaves the cash drawer part as collected.
        int printerCashDrawers = printerInventory.numCashDrawersSupported();
        if (printerCashDrawers > 0) {
            cashDrawerInventory.addCashDrawerDevice(printerCashDrawers);
        }
    }

    /**
     * Each getter forwards to a single part, so its answer reflects only what the constructor
     * gathered; e.g. hasBarCodeReader stays false if no reader was found then.
     */
    public boolean hasBarCodeReader() { return bcrInventory.hasBcr(); }
    public BcrSupported getBcrDeviceType() { return bcrInventory.getDeviceType(); }
    public boolean bcrSupports2d() { return bcrInventory.bcrSupports2d(); }
    public boolean bcrSupportsKeyboardMode() { return bcrInventory.supportsKeyboardMode(); }
    public boolean bcrSupportsVComMode() { return bcrInventory.supportsVComMode(); }
    public boolean bcrCanSetKeyboardMode() { return bcrInventory.canSetKeyboardMode(); }
    public boolean bcrCanSetVComMode() { return bcrInventory.canSetVComMode(); }
    public BcrEnableControl bcrEnableControl() { return bcrInventory.enableControl(); }

    public boolean hasCashDrawer() { return cashDrawerInventory.hasCashDrawer(); }
    public CashDrawerSupported getCashDrawerDeviceType() { return cashDrawerInventory.getDeviceType(); }
    public int getNumCashDrawers() { return cashDrawerInventory.getNumCashDrawers(); }
    public boolean isCashDrawerStateReadable() { return cashDrawerInventory.isStateReadable(); }
    public boolean isCashDrawerBuiltIn() { return cashDrawerInventory.isBuiltIn(); }
    public boolean isCashDrawerOpenSenseLevelSettable() { return cashDrawerInventory.isOpenSenseLevelSettable(); }

    public boolean hasCfd() { return cfdInventory.hasCfd(); }
    public CfdSupported getCfdDeviceType() { return cfdInventory.getDeviceType(); }

    public boolean hasMsr() { return msrInventory.hasMsr(); }
    public MsrSupported getMsrDeviceType() { return msrInventory.getDeviceType(); }

    public boolean hasPrinter() { return printerInventory.hasPrinter(); }
    public PrinterSupported getPrinterDeviceType() { return printerInventory.getDeviceType(); }
    public ConnectionType printerConnectionType() { return printerInventory.connectionType(); }
    public boolean isPrinterChineseModeSupported() { return printerInventory.isChineseModeSupported(); }
    public boolean isPrinterPaperOutSupported() { return printerInventory.isPaperOutSupported(); }
}
