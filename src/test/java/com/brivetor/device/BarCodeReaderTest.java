package com.brivetor.device;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.brivetor.device.enums.EloPlatform;
import com.brivetor.device.enums.Status;
import com.brivetor.device.exceptions.UnsupportedPeripheralMethodException;
import com.brivetor.device.peripherals.BarCodeReader;

import honeywell.hedc_usb_com.HEDCUsbCom;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BarCodeReaderTest {
    private Context ctx;

    @Before
    public void setUp() {
        ctx = Terminal.reset();
    }

    private static List<String> triggerModes() {
        List<String> modes = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("HEDCUsbCom")) {
            modes.add(item.msg);
        }
        return modes;
    }

    @Test
    public void honeywellReaderEnablesDeliversScansAndAnswersCommands() throws Exception {
        Terminal.attach(Terminal.HONEYWELL);
        BarCodeReader reader = DeviceManager.getInstance(EloPlatform.PAYPOINT_2, ctx).getBarCodeReader();

        reader.setEnabled(true);
        assertEquals(Status.ENABLED, reader.getStatus());
        assertEquals(List.of("Trigger mode: 3"), triggerModes());

        List<byte[]> reads = new ArrayList<>();
        reader.setBarcodeReadCallback(reads::add);
        HEDCUsbCom.OnBarcodeListener scanner = ReflectionHelpers.getField(reader, "hedcListener");
        scanner.OnBarcodeData(new byte[]{'4', '2', 0, 0}, 2);
        assertArrayEquals(new byte[]{'4', '2'}, reads.get(0));

        assertArrayEquals("TERMID124\u0006.".getBytes(), reader.sendCommand("TERMID124.".getBytes()));
    }

    @Test
    public void honeywellReaderDoesNothingWithoutAReader() throws Exception {
        BarCodeReader reader = DeviceManager.getInstance(EloPlatform.PAYPOINT_2, ctx).getBarCodeReader();

        reader.setEnabled(true);
        assertTrue(triggerModes().isEmpty());
        assertNull(reader.sendCommand("TERMID124.".getBytes()));
    }

    @Test
    public void numaReaderTogglesInKeyboardMode() throws Exception {
        Terminal.attach(Terminal.NUMA);
        BarCodeReader reader = DeviceManager.getInstance(EloPlatform.PAYPOINT_REFRESH, ctx).getBarCodeReader();

        reader.setEnabled(true);
        assertEquals(Status.ENABLED, reader.getStatus());
        reader.setEnabled(false);
        assertEquals(Status.DISABLED, reader.getStatus());
        assertTrue(reader.isKbMode());
        assertThrows(UnsupportedPeripheralMethodException.class, reader::getFirmwareVersion);
    }
}
