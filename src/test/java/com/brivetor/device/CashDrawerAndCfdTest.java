/*
 * Checks the cash drawer and the customer display on a PAYPOINT_2 DeviceManager built over a reset
 * test terminal. The display test reads back the newest message logged under the
 * EloPeripheralManager tag. Each assertion compares that message, which shows the enabled and
 * backlight flags and both lines, with the state expected after the preceding call.
 */
package com.brivetor.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brivetor.device.enums.EloPlatform;
import com.brivetor.device.enums.ShiftDirection;
import com.brivetor.device.peripherals.CFD;
import com.brivetor.device.peripherals.CashDrawer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CashDrawerAndCfdTest {
    private DeviceManager deviceManager;

    @Before
    public void setUp() throws Exception {
        // Rebuilt before every test from a freshly reset terminal.
        deviceManager = DeviceManager.getInstance(EloPlatform.PAYPOINT_2, Terminal.reset());
    }

    @Test
    public void opensTheCashDrawer() {
        CashDrawer cashDrawer = deviceManager.getCashDrawer();

        // The drawer must read closed before open() and open afterwards.
        assertFalse(cashDrawer.isOpen());
        cashDrawer.open();
        assertTrue(cashDrawer.isOpen());
    }

    private static String shown() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("EloPeripheralManager");
        // Takes only the newest entry; with no entries logged this throws instead of returning.
        return logs.get(logs.size() - 1).msg;
    }

    @Test
    public void writesShiftsAndClearsTheCustomerDisplay() {
        CFD cfd = deviceManager.getCfd();
        assertEquals(2, cfd.getLineCount());

        cfd.setLine(0, "TOTAL");
        assertEquals("CFD enabled=false backlight=false [TOTAL] []", shown());
        cfd.setLine(1, "12.50");
        assertEquals("CFD enabled=false backlight=false [TOTAL] [12.50]", shown());
        cfd.shift(ShiftDirection.LEFT);
        // A left shift drops the first character of each line: TOTAL becomes OTAL and 12.50
        // becomes 2.50.
        assertEquals("CFD enabled=false backlight=false [OTAL] [2.50]", shown());
        cfd.clear();
        // clear empties both lines but leaves the flags as they were.
        assertEquals("CFD enabled=false backlight=false [] []", shown());
    }
}
