package com.brivetor.device.peripherals;

import com.brivetor.device.enums.BeepType;
import com.brivetor.device.enums.Status;
import com.brivetor.device.enums.TriggerMode;
import com.brivetor.device.exceptions.UnsupportedPeripheralMethodException;

/**
 * Contract for a barcode reader. Reads reach the caller in one of two ways: as keystrokes in KB
 * mode, or through BarcodeReadCallback when KB mode is off.
 */
public interface BarCodeReader {

    /**
     * true enables the reader, false disables it; no result or error is reported back.
     */
    void setEnabled(boolean isEnabled);

    /**
     * Checks the status of the Barcode Reader.
     *
     * @return Status of the device
     */
    Status getStatus();

    /**
     * Returns model name of the BarCodeReader
     *
     * @return Model name of the BarCodeReader
     */
    String getModelName();

    /**
     * Returns the current firmware version of the Attached BarcodeReader
     *
     * @return Version Number of the Firmware
     * @throws UnsupportedPeripheralMethodException if the Method is not supported for the current
     *                                              Peripheral
     */
    String getFirmwareVersion() throws UnsupportedPeripheralMethodException;

    /**
     * Sets the trigger mode for the Barcode Reader.
     *
     * @param mode Trigger mode to be used
     */
    void setTriggerMode(TriggerMode mode);

    /**
     * Instructs the Barcode Reader to Beep.
     *
     * @param beepType {@link BeepType} of the beep
     */
    void beep(BeepType beepType);

    /**
     * Sets the Barcode Reader to KeyBoard mode.
     */
    void setKbMode();

    /**
     * Gets the current mode of the Barcode Reader.
     *
     * @return Returns {@code true} is Barcode Reader is configured in KB mode else {@code false}
     */
    boolean isKbMode();

    /**
     * Sets callback to get notified when a barcode is read when the Barcode Reader is NOT in KB mode.
     *
     * @param callback BarcodeReadCallback object to trigger the callback
     */
    void setBarcodeReadCallback(BarcodeReadCallback callback);

    /**
     * Sends the given command to Barcode Reader.
     *
     * @return an array of bytes sent from the Barcode Reader.
     */
    byte[] sendCommand(byte[] commandToSend);

    /**
     * Receives the raw bytes of each barcode read. Per setBarcodeReadCallback, it is used only
     * when the reader is not in KB mode.
     */
    public interface BarcodeReadCallback {
        void onBarcodeRead(byte[] barcodeRead);
    }
}
