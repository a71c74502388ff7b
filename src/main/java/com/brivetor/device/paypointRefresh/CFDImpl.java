/*
 * Forwards each customer display call to one EloPeripheralManager created in the constructor.
 * Every forwarding call is wrapped so that a failure is only logged under the class's simple name.
 * getLineCount answers a constant instead of asking the device.
 */
package com.brivetor.device.paypointRefresh;

import android.content.Context;
import android.util.Log;

import com.brivetor.device.enums.ShiftDirection;
import com.brivetor.device.peripherals.CFD;
import com.jalmetro.library.EloPeripheralManager;

/**
 * Forwards customer display calls to EloPeripheralManager. Exceptions are logged and swallowed.
 */
public class CFDImpl implements CFD {

	// The TWO_LINE display that the inventory reports on these terminals
	private static final int LINE_COUNT = 2;

	/**
	 * Stored by the constructor; the methods below use only mEloManager.
	 */
	private Context context = null;

	/**
	 * Created once in the constructor with a null second argument, and dereferenced by every
	 * method.
	 */
	private EloPeripheralManager mEloManager = null;

	private String TAG = CFDImpl.class.getSimpleName();

	@Override
	public void setEnabled(boolean isEnabled) {
		try {
			mEloManager.setCfdEnabled(isEnabled);
		} catch (Exception ex) {
			Log.e(TAG, "Exception, ex: " + ex);
		}
	}

	@Override
	public void setBacklight(boolean isOn) {
		try {
			mEloManager.setCfdBacklight(isOn);
		} catch (Exception ex) {
			Log.e(TAG, "Exception, ex: " + ex);
		}
	}

	@Override
	public void clear() {
		try {
			mEloManager.clearCfd();
		} catch (Exception ex) {
			Log.e(TAG, "Exception, ex: " + ex);
		}
	}

	@Override
	public int getLineCount() {
		// A fixed answer; the device is never asked.
		return LINE_COUNT;
	}

	@Override
	public void setLine(int lineNumber, String text) {
		try {
			mEloManager.setCfdLine(lineNumber, text);
		} catch (Exception ex) {
			Log.e(TAG, "Exception, ex: " + ex);
		}
	}

	@Override
	public void shift(ShiftDirection direction) {
		try {
			// The manager takes a boolean, true for LEFT and false otherwise, so RIGHT shifts
			// right.
			mEloManager.shiftCfd(direction == ShiftDirection.LEFT);
		} catch (Exception ex) {
			Log.e(TAG, "Exception, ex: " + ex);
		}
	}

	public CFDImpl(Context ctx) {
		this.context = ctx;
		mEloManager = new EloPeripheralManager(ctx, null);
	}
}
