/*
 * Drives a printer through EloPeripheralManager using an integer handle. The constructor opens the
 * device and stores the handle, then read, write and close pass it back to the manager, so they
 * depend on the constructor having run.
 */
package com.jalmetro.paypoint.register2.printer;

import android.content.Context;
import android.util.Log;

import com.jalmetro.library.EloPeripheralManager;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SerialPort {

	private static final String TAG = "SDK_API_PRINTER";

    public static final boolean USE_SDK_API = true;

    private static final String VERSION = "1.0.0";
    private FileDescriptor mFd;
    /**
     * Handle returned by openPrinter; read and write treat -1 as no open printer.
     */
    private int mIntFd;
    private FileInputStream mFileInputStream;
    private FileOutputStream mFileOutputStream;
    private EloPeripheralManager mEloManager;

    private static native FileDescriptor nativeOpen(String path, int baudrate, int ulReserved);
    private native void nativeClose();

    public SerialPort(Context context, File device, int baudrate, int ulReserved) throws SecurityException, IOException {
        mEloManager = new EloPeripheralManager(context, null);
        // Opens by absolute path with the given baud rate and reserved value; a -1 result is
        // stored unchanged.
        mIntFd = mEloManager.openPrinter(device.getAbsolutePath(), baudrate, ulReserved);
        getVersion();
        Log.d(TAG, "SerialPort(), mIntFd: " + mIntFd);
    }

    public String getVersion() {
        Log.d(TAG, "SDK API's PRINTER layer version: " + VERSION);
        return VERSION;
    }

    public InputStream getInputStream() {
        return mFileInputStream;
    }

    public OutputStream getOutputStream() {
        return mFileOutputStream;
    }

    public void close() {
        Log.d(TAG, "closePrinter: " + mIntFd);
        mEloManager.closePrinter(mIntFd);
    }

    public int readPrinter(byte[] buffer) {
        Log.d(TAG, "readPrinter: " + mIntFd);
        // Yields the manager's read result, or -1 without calling the manager when the handle is
        // -1.
        return mIntFd != -1 ? mEloManager.readPrinter(mIntFd, buffer) : -1;
    }

    public void writePrinter(byte[] buffer, int length) {
        Log.d(TAG, "writePrinter: " + mIntFd);
        // Does nothing when the handle is -1.
        if (mIntFd != -1) mEloManager.writePrinter(mIntFd, buffer, length);
    }

}
