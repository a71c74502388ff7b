/*
 * Checks the inventory that DeviceManager.getInventory builds from the platform and the attached
 * USB devices. Each test starts from a reset terminal, optionally sets the model-id system
 * property, attaches devices by USB vendor id, and only then asks for the inventory, so the lookup
 * sees that setup. The second test leaves the property unset and expects only the attached USB
 * devices to be reported.
 */
package com.brivetor.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.brivetor.device.enums.BcrEnableControl;
import com.brivetor.device.enums.ConnectionType;
import com.brivetor.device.inventory.BcrSupported;
import com.brivetor.device.inventory.CashDrawerSupported;
import com.brivetor.device.inventory.CfdSupported;
import com.brivetor.device.inventory.Inventory;
import com.brivetor.device.inventory.MsrSupported;
import com.brivetor.device.inventory.PrinterSupported;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemProperties;

@RunWith(RobolectricTestRunner.class)
public class InventoryTest {
    private Context ctx;

    /**
     * Runs before each test because the cached platform and the DeviceManager singleton would
     * otherwise carry one test's property and devices into the next.
     */
    @Before
    public void setUp() {
        ctx = Terminal.reset();
    }

    @Test
    public void reportsWhatARefreshTerminalHasAttached() {
        // This must come before getInventory. reset cleared the cached platform, so the property
        // is read again on that call.
        ShadowSystemProperties.override("persist.sys.oem.model.id", "110");
        Terminal.attach(Terminal.NUMA);
        Terminal.attach(Terminal.STAR);

        // The inventory is built here from everything set up above, so any attach after this call
        // would not be reflected.
        Inventory inventory = DeviceManager.getInventory(ctx);

        assertEquals(BcrSupported.NUMA, inventory.getBcrDeviceType());
        assertFalse(inventory.bcrSupports2d());
        assertTrue(inventory.bcrSupportsKeyboardMode());
        assertFalse(inventory.bcrSupportsVComMode());
        assertEquals(BcrEnableControl.TOGGLE, inventory.bcrEnableControl());

        assertEquals(PrinterSupported.STAR, inventory.getPrinterDeviceType());
        assertEquals(ConnectionType.USB, inventory.printerConnectionType());
        assertFalse(inventory.isPrinterChineseModeSupported());
        assertTrue(inventory.isPrinterPaperOutSupported());

        // Only the NUMA and STAR devices are attached, so the drawer and the two-line display
        // below come from the platform, not from any attached device.
        assertEquals(CashDrawerSupported.GENERIC_VIA_PRINTER, inventory.getCashDrawerDeviceType());
        assertTrue(inventory.isCashDrawerBuiltIn());
        assertEquals(1, inventory.getNumCashDrawers());

        assertEquals(CfdSupported.TWO_LINE, inventory.getCfdDeviceType());
        assertFalse(inventory.hasMsr());
    }

    @Test
    public void reportsOnlyUsbDevicesOnAnUnrecognisedTerminal() {
        // With no property override, only the attached Honeywell reader and MagTek reader show up,
        // and each category with nothing attached reports none.
        Terminal.attach(Terminal.HONEYWELL);
        Terminal.attach(Terminal.MAGTEK);

        Inventory inventory = DeviceManager.getInventory(ctx);

        assertEquals(BcrSupported.HONEYWELL_N3680, inventory.getBcrDeviceType());
        // The same query gives FULL for this reader, where the NUMA reader in the first test gives
        // TOGGLE.
        assertEquals(BcrEnableControl.FULL, inventory.bcrEnableControl());
        assertEquals(MsrSupported.MAGTEK, inventory.getMsrDeviceType());
        assertFalse(inventory.hasCashDrawer());
        assertFalse(inventory.hasCfd());
        assertFalse(inventory.hasPrinter());
        // Without a printer, the connection type is null rather than a default value.
        assertNull(inventory.printerConnectionType());
    }
}
