package com.brivetor.device.peripherals;

import android.graphics.Bitmap;

import com.brivetor.device.enums.Alignment;
import com.brivetor.device.enums.Language;
import com.brivetor.device.exceptions.UnsupportedPeripheralMethodException;

import java.io.IOException;

/**
 * Contract for a receipt printer. In PrinterImpl, print(String) adds 0x0A and 0x0D after the text,
 * while print(byte[]) sends the bytes unchanged. setLanguage accepts only ENGLISH and throws for
 * anything else. setFontSize puts height in the low nibble and width in the high one. setBaudRate
 * sends the change command at each of six rates, since the printer's current rate is unknown, then
 * switches the port. setPrinterPath reopens the port only when the path changes.
 */
public interface Printer {

    /**
     * Enables ( {@code isEnabled = true}) or Disables ( {@code isEnabled = false}) bold type
     * printing.
     *
     * @param isEnabled {@code true} to enable bold type printing
     */
    void setBold(boolean isEnabled);

    /**
     * Sets text alignment
     *
     * @param alignment Alignment value for all the future prints
     */
    void setAlignment(Alignment alignment);

    /**
     * Sets language used for printing texts
     *
     * @param language Value of the language that would be used for future prints
     * @throws UnsupportedPeripheralMethodException This peripheral doesn't support this method
     */
    void setLanguage(Language language) throws UnsupportedPeripheralMethodException;

    /**
     * Enables ( {@code isEnabled = true}) or Disables ( {@code isEnabled = false}) Chinese mode
     * printing.
     *
     * @param isEnabled {@code true} to enable chinese text printing
     * @throws UnsupportedPeripheralMethodException This peripheral doesn't support this method
     */

    void setChineseMode(boolean isEnabled) throws UnsupportedPeripheralMethodException;

    /**
     * Sets font dimensions in dots
     *
     * @param height Font Height
     * @param width  Font Width
     */
    void setFontSize(int height, int width);

    /**
     * Prints text to printer
     *
     * @param text to be printed
     */
    void print(String text);

    /**
     * Prints bytes directly to the printer, this method won't add any line feeds
     *
     * @param bytes content to be printed
     */
    void print(byte[] bytes);

    /**
     * Sends a given image to the printer.
     *
     * @param bmp         Image to be printed
     * @param offsetX     X-offset in dots
     * @param offsetY     Y-offset in vertical lines
     * @param imageHeight Height of bmp
     * @param imageWidth  Width of bmp
     */
    void printImage(Bitmap bmp, int offsetX, int offsetY, int imageHeight, int imageWidth);

    /**
     * Prints a barcode
     *
     * @param data             barcode data
     * @param shouldIncludeHRI whether human readable text is printed with the barcode
     * @param widthInDots      Width of barcode in dots
     * @param heightInDots     Height of barcode in dots
     */
    void printBarcode(String data, boolean shouldIncludeHRI, int widthInDots, int heightInDots);

    /**
     * Feeds the paper by certain number of lines without printing
     *
     * @param lines number of lines for skipping (a line is printer specific)
     */
    void feed(int lines);

    /**
     * Checks whether the printer has paper loaded and ready for printing
     *
     * @return true if has paper
     * @throws IOException if fails to talk to printer
     */
    boolean hasPaper() throws IOException;

    /**
     * Sets baud rate for communication with the printer hardware
     *
     * @param baudRate Value of the baudRate to be used
     */
    void setBaudRate(int baudRate);

    /**
     * Sets serial port path of printer
     *
     * @param path printer's serial port path to be used
     */
    void setPrinterPath(String path);

}
