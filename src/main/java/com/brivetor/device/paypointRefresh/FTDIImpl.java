/*
 * Exposes USB serial devices through the FTDI interface by forwarding each call to an
 * EloPeripheralManager built in the constructor. A descriptor of -1 marks a port that is not open:
 * open returns it on failure, and close, read and write return at once when given it. Exceptions
 * from the manager are logged, not rethrown.
 */
package com.brivetor.device.paypointRefresh;

import android.content.Context;
import android.util.Log;

import com.brivetor.device.peripherals.FTDI;
import com.jalmetro.library.EloPeripheralManager;

public class FTDIImpl implements FTDI {

	private Context context = null;

	private EloPeripheralManager mEloManager = null;

	private String TAG = FTDIImpl.class.getSimpleName();

	@Override
	public String[] getDevicesList() {
		// Stays null if listing fails, so callers must check for null before iterating.
		String[] ports = null;
		try {
			ports = mEloManager.ttyUSB_getDevicesList();
		} catch (Exception ex) {
			Log.e(TAG, "Exception, ex: " + ex);
		}
		return ports;
	}

	@Override
	public int open(String path, int baudrate, int flags) {
		int fd = -1;
		try {
			fd = mEloManager.ttyUSB_open(path, baudrate, flags);
		} catch (Exception ex) {
			Log.e(TAG, "Exception, ex: " + ex);
		}
		return fd;
	}

	@Override
	public void close(int fd) {
		if (fd == -1)
			return;
		try {
			mEloManager.ttyUSB_close(fd);
		} catch (Exception ex) {
			Log.e(TAG, "Exception, ex: " + ex);
		}
	}

	@Override
	public int read(int fd, byte[] data) {
		// Stays -1 both for an unopened descriptor and for a failed read.
		int iRead = -1;
		if (fd == -1)
			return iRead;
		try {
			iRead = mEloManager.ttyUSB_read(fd, data);
		} catch (Exception ex) {
			Log.e(TAG, "Exception, ex: " + ex);
		}
		return iRead;
	}

	@Override
	public void write(int fd, byte[] data, int length) {
		if (fd == -1)
			return;
		try {
			mEloManager.ttyUSB_write(fd, data, length);
		} catch (Exception ex) {
			Log.e(TAG, "Exception, ex: " + ex);
		}
	}

	public FTDIImpl(Context ctx) {
		this.context = ctx;
		mEloManager = new EloPeripheralManager(ctx, null);
	}
}
