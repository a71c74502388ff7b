/*
 * Adapts the BarCodeReader contract to the NUMA reader. Enabling and status go through a
 * BarcodeReader wrapper, and the model name is the NUMA constant. The mode, beep and command calls
 * have nothing to act on.
 */
package com.brivetor.device.paypointRefresh;

import android.content.Context;

import com.brivetor.device.enums.BeepType;
import com.brivetor.device.enums.Status;
import com.brivetor.device.enums.TriggerMode;
import com.brivetor.device.exceptions.UnsupportedPeripheralMethodException;
import com.brivetor.device.inventory.BcrSupported;
import com.brivetor.device.peripherals.BarCodeReader;
import com.jalmetro.paypoint.register2.barcodereader.BarcodeReader;

/**
 * Implementation of BarCodeReader class for the NUMA reader. It is a 1D reader in keyboard mode
 * only: its reads arrive as keystrokes, and it has no command channel.
 */
public class BarCodeReaderImpl implements BarCodeReader {

    // Kept only: keyboard-mode reads never reach it
    private BarcodeReadCallback onReadCallback = null;

    /**
     * Set once in the constructor. setEnabled and getStatus both go through it, so getStatus
     * reports the wrapper's answer rather than a stored flag.
     */
    BarcodeReader barcodeReader;

    public BarCodeReaderImpl(Context ctx) {
        barcodeReader = new BarcodeReader(ctx);
    }

    @Override
    public void setEnabled(boolean enabled) {
        barcodeReader.setEnabled(enabled);
    }

    @Override
    public Status getStatus() {
        // Calling setEnabled(true) and then getStatus yields ENABLED only if the wrapper reports
        // the reader enabled.
        return barcodeReader.isEnabled() ? Status.ENABLED : Status.DISABLED;
    }

    @Override
    public String getModelName() {
        return BcrSupported.NUMA.toString();
    }

    @Override
    public String getFirmwareVersion() throws UnsupportedPeripheralMethodException {
        // This always throws, so callers must catch the checked exception.
        throw new UnsupportedPeripheralMethodException("Firmware Version not available in platform",
                "getFirmwareVersion", "Bar Code Reader");
    }

    /**
     * This is a no-op: a requested trigger mode is ignored without error.
     */
    @Override
    public void setTriggerMode(TriggerMode triggerMode) {

    }

    @Override
    public void beep(BeepType beepType) {

    }

    @Override
    public void setKbMode() {

    }

    @Override
    public boolean isKbMode() {
        // Always true, consistent with setKbMode doing nothing.
        return true;
    }

    @Override
    public void setBarcodeReadCallback(BarcodeReadCallback callback) {
        onReadCallback = callback;
    }

    @Override
    public byte[] sendCommand(byte[] command) {
        // Always null, so callers must treat null as no reply.
        return null;
    }
}
