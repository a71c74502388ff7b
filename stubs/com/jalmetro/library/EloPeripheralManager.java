/*
 * STAND-IN for the terminal vendor's peripheral library, which no package registry serves. It
 * does the library's work on this machine instead of on the terminal's hardware:
 * - a serial port (ttyUSB_* and *Printer) is a file of this machine: open needs an existing path,
 *   write appends to the file, read takes its bytes from the start at the handle's own position,
 *   skipping what the handle wrote itself, as a port does not echo what is sent on it;
 * - the cash drawer, the customer display and the barcode reader are plain state in memory, and
 *   the display logs what it shows after each change.
 */
package com.jalmetro.library;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EloPeripheralManager {
    private static final String TAG = "EloPeripheralManager";
    private static final int CFD_LINE_WIDTH = 20;

    private static class Port {
        File file;
        long readPosition;
        // The [start, end) ranges of the file that this handle wrote, in order
        List<long[]> written = new ArrayList<>();

        Port(File file) {
            this.file = file;
        }
    }

    private final Map<Integer, Port> ports = new HashMap<>();
    private int nextHandle = 1;

    private boolean cashDrawerOpen = false;

    private final String[] cfdLines = {"", ""};
    private boolean cfdEnabled = false;
    private boolean cfdBacklight = false;

    private boolean bcrEnabled = false;

    /**
     * @param listener taken and not used: every caller passes null
     */
    public EloPeripheralManager(Context context, Object listener) {
    }

    /***** USB-serial ports *****/

    public String[] ttyUSB_getDevicesList() {
        List<String> paths = new ArrayList<>();
        String[] names = new File("/dev").list();
        if (names != null) {
            for (String name : names) {
                if (name.startsWith("ttyUSB")) {
                    paths.add("/dev/" + name);
                }
            }
        }
        return paths.toArray(new String[0]);
    }

    /**
     * @return a handle, or -1 when the path does not exist; baudrate and flags are not used
     */
    public int ttyUSB_open(String path, int baudrate, int flags) {
        File file = new File(path);
        if (!file.exists()) {
            return -1;
        }
        int handle = nextHandle++;
        ports.put(handle, new Port(file));
        return handle;
    }

    public void ttyUSB_close(int fd) {
        ports.remove(fd);
    }

    /**
     * @return how many bytes were read, or -1 at the end of the port or for an unknown handle
     */
    public int ttyUSB_read(int fd, byte[] data) {
        Port port = ports.get(fd);
        if (port == null) {
            return -1;
        }
        try (RandomAccessFile in = new RandomAccessFile(port.file, "r")) {
            long end = in.length();
            for (long[] range : port.written) {
                if (port.readPosition >= range[0] && port.readPosition < range[1]) {
                    port.readPosition = range[1];
                } else if (range[0] > port.readPosition) {
                    end = range[0];
                    break;
                }
            }
            if (port.readPosition >= end) {
                return -1;
            }
            in.seek(port.readPosition);
            int read = in.read(data, 0, (int) Math.min(data.length, end - port.readPosition));
            port.readPosition += read;
            return read;
        } catch (IOException ex) {
            Log.e(TAG, "Exception, ex: " + ex);
            return -1;
        }
    }

    public void ttyUSB_write(int fd, byte[] data, int length) {
        Port port = ports.get(fd);
        if (port == null) {
            return;
        }
        try (FileOutputStream out = new FileOutputStream(port.file, true)) {
            long start = port.file.length();
            out.write(data, 0, length);
            port.written.add(new long[]{start, start + length});
        } catch (IOException ex) {
            Log.e(TAG, "Exception, ex: " + ex);
        }
    }

    /***** Printer: a serial port too *****/

    public int openPrinter(String path, int baudrate, int flags) {
        return ttyUSB_open(path, baudrate, flags);
    }

    public void closePrinter(int fd) {
        ttyUSB_close(fd);
    }

    public int readPrinter(int fd, byte[] buffer) {
        return ttyUSB_read(fd, buffer);
    }

    public void writePrinter(int fd, byte[] buffer, int length) {
        ttyUSB_write(fd, buffer, length);
    }

    /***** Cash drawer: opened here, closed by hand *****/

    public void openCashDrawer() {
        cashDrawerOpen = true;
    }

    public boolean isCashDrawerOpen() {
        return cashDrawerOpen;
    }

    /***** Customer display: two lines of CFD_LINE_WIDTH characters *****/

    public void setCfdEnabled(boolean enabled) {
        cfdEnabled = enabled;
        logCfd();
    }

    public void setCfdBacklight(boolean on) {
        cfdBacklight = on;
        logCfd();
    }

    public void clearCfd() {
        cfdLines[0] = "";
        cfdLines[1] = "";
        logCfd();
    }

    public void setCfdLine(int lineNumber, String text) {
        cfdLines[lineNumber] = fitCfdLine(text);
        logCfd();
    }

    /**
     * Moves the text of each line one place; a character moved past the display's edge is lost.
     */
    public void shiftCfd(boolean toLeft) {
        for (int i = 0; i < cfdLines.length; i++) {
            String line = cfdLines[i];
            if (toLeft) {
                cfdLines[i] = line.isEmpty() ? line : line.substring(1);
            } else {
                cfdLines[i] = fitCfdLine(" " + line);
            }
        }
        logCfd();
    }

    // Text past the display's width is lost.
    private static String fitCfdLine(String text) {
        return text.length() > CFD_LINE_WIDTH ? text.substring(0, CFD_LINE_WIDTH) : text;
    }

    private void logCfd() {
        Log.i(TAG, "CFD enabled=" + cfdEnabled + " backlight=" + cfdBacklight
                + " [" + cfdLines[0] + "] [" + cfdLines[1] + "]");
    }

    /***** Barcode reader *****/

    public void setBcrEnabled(boolean enabled) {
        bcrEnabled = enabled;
    }

    public boolean isBcrEnabled() {
        return bcrEnabled;
    }
}
