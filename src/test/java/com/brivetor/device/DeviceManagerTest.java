/*
 * Exercises DeviceManager across three concerns: platform detection from system properties, the
 * class each platform hands out per peripheral, and which platforms and peripherals are refused.
 * Each test starts from Terminal.reset, which supplies the context. Properties and USB devices are
 * set inside the test, before the call they affect.
 */
package com.brivetor.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.usb.UsbManager;

import com.brivetor.device.enums.EloPlatform;
import com.brivetor.device.exceptions.UnsupportedEloPlatform;
import com.brivetor.device.exceptions.UnsupportedPeripheralException;
import com.brivetor.device.iseries.BarCodeReaderHoneywellImpl;
import com.brivetor.device.paypointRefresh.CFDImpl;
import com.brivetor.device.paypointRefresh.CashDrawerImpl;
import com.brivetor.device.paypointRefresh.FTDIImpl;
import com.brivetor.device.paypointRefresh.PrinterImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemProperties;

@RunWith(RobolectricTestRunner.class)
public class DeviceManagerTest {
    private Context ctx;

    @Before
    public void setUp() {
        ctx = Terminal.reset();
    }

    @Test
    public void identifiesTerminalByModelId() {
        // The model id alone selects PAYPOINT_REFRESH and its full name.
        ShadowSystemProperties.override("persist.sys.oem.model.id", "110");

        ProductInfo info = DeviceManager.getPlatformInfo();

        assertEquals(EloPlatform.PAYPOINT_REFRESH, info.eloPlatform);
        assertEquals("PAYPOINT-1.5_7.1.1_G-SENSOR_PANEL-10", info.fullname);
    }

    @Test
    public void identifiesQualcommTerminalsByPanelAndNothingElse() {
        // With no properties set, detection returns null rather than throwing; Inventory checks
        // for exactly this null.
        assertNull(DeviceManager.getPlatformInfo());

        // With all five properties set, detection gives I_SERIES_1 with the full name asserted
        // below.
        ShadowSystemProperties.override("ro.hardware", "qcom");
        ShadowSystemProperties.override("ro.product.manufacturer", "Elo Touch Solutions");
        ShadowSystemProperties.override("sys.product.panel", "48");
        ShadowSystemProperties.override("sys.product.gsensor", "32");
        ShadowSystemProperties.override("ro.build.oemproj", "x6lu");
        ProductInfo info = DeviceManager.getPlatformInfo();
        assertEquals(EloPlatform.I_SERIES_1, info.eloPlatform);
        assertEquals("LIDS_15_G-SENSOR_NO-WIFI", info.fullname);

        // Reset drops the earlier overrides, so here only the panel is set, and that alone yields
        // AECM.
        Terminal.reset();
        ShadowSystemProperties.override("sys.product.panel", "80");
        assertEquals(EloPlatform.AECM, DeviceManager.getPlatformInfo().eloPlatform);
    }

    @Test
    public void handsOutEachPlatformsPeripherals() throws Exception {
        // The returned device is kept so that it can be detached before the I-Series check.
        android.hardware.usb.UsbDevice numa = Terminal.attach(Terminal.NUMA);
        DeviceManager refresh = DeviceManager.getInstance(EloPlatform.PAYPOINT_REFRESH, ctx);
        assertEquals(com.brivetor.device.paypointRefresh.BarCodeReaderImpl.class, refresh.getBarCodeReader().getClass());
        assertEquals(CashDrawerImpl.class, refresh.getCashDrawer().getClass());
        assertEquals(CFDImpl.class, refresh.getCfd().getClass());
        assertEquals(FTDIImpl.class, refresh.getFTDI().getClass());
        assertEquals(PrinterImpl.class, refresh.getPrinter().getClass());

        DeviceManager pp2 = DeviceManager.getInstance(EloPlatform.PAYPOINT_2, ctx);
        assertEquals(com.brivetor.device.paypoint2_0.BarCodeReaderImpl.class, pp2.getBarCodeReader().getClass());
        assertEquals(CashDrawerImpl.class, pp2.getCashDrawer().getClass());
        assertEquals(CFDImpl.class, pp2.getCfd().getClass());
        assertEquals(FTDIImpl.class, pp2.getFTDI().getClass());
        // An absent peripheral makes this getter return null rather than throw.
        assertNull(pp2.getPrinter());

        // NUMA is detached before Honeywell is attached, so I_SERIES_2 sees only the Honeywell
        // reader.
        shadowOf((UsbManager) ctx.getSystemService(Context.USB_SERVICE)).removeUsbDevice(numa);
        Terminal.attach(Terminal.HONEYWELL);
        DeviceManager iSeries = DeviceManager.getInstance(EloPlatform.I_SERIES_2, ctx);
        assertEquals(BarCodeReaderHoneywellImpl.class, iSeries.getBarCodeReader().getClass());
        // I_SERIES_2 has neither drawer nor display: both getters return null.
        assertNull(iSeries.getCashDrawer());
        assertNull(iSeries.getCfd());
        assertEquals(FTDIImpl.class, iSeries.getFTDI().getClass());
        assertNull(iSeries.getPrinter());
    }

    @Test
    public void refusesUnsupportedPlatformsAndPeripherals() throws Exception {
        // Both platforms are refused by getInstance itself, before any peripheral is requested.
        assertThrows(UnsupportedEloPlatform.class, () -> DeviceManager.getInstance(EloPlatform.PAYPOINT_1, ctx));
        assertThrows(UnsupportedEloPlatform.class, () -> DeviceManager.getInstance(EloPlatform.AECM, ctx));

        DeviceManager deviceManager = DeviceManager.getInstance(EloPlatform.PAYPOINT_2, ctx);
        // Index 0 returns the very same object as the no-argument getter, so the manager reuses
        // its drawer; index 1 throws.
        assertSame(deviceManager.getCashDrawer(), deviceManager.getCashDrawer(0));
        assertThrows(UnsupportedPeripheralException.class, () -> deviceManager.getCashDrawer(1));
        // USB, scale and motion sensor getters throw on this platform instead of returning null.
        assertThrows(UnsupportedPeripheralException.class, deviceManager::getUsb);
        assertThrows(UnsupportedPeripheralException.class, deviceManager::getScale);
        assertThrows(UnsupportedPeripheralException.class, deviceManager::getMotionSensor);
    }
}
