/*
 * Opens and polls the cash drawer through one EloPeripheralManager made in the constructor; the
 * stored context is not used afterwards.
 */
package com.brivetor.device.paypointRefresh;

import android.content.Context;
import android.util.Log;

import com.brivetor.device.peripherals.CashDrawer;
import com.jalmetro.library.EloPeripheralManager;

/**
 * Forwards cash drawer calls to EloPeripheralManager. Exceptions are logged and swallowed, so a
 * failed isOpen reports closed.
 */
public class CashDrawerImpl implements CashDrawer {

	private Context context = null;

	private EloPeripheralManager mEloManager = null;

	private String TAG = CashDrawerImpl.class.getSimpleName();

	@Override
	public void open() {
		try {
			// Returns without confirming that the drawer opened; call isOpen to learn the result.
			mEloManager.openCashDrawer();
		} catch (Exception ex) {
			Log.e(TAG, "Exception, ex: " + ex);
		}
	}

	@Override
	public boolean isOpen() {
		boolean open = false;
		try {
			open = mEloManager.isCashDrawerOpen();
		} catch (Exception ex) {
			Log.e(TAG, "Exception, ex: " + ex);
		}
		return open;
	}

	public CashDrawerImpl(Context ctx) {
		this.context = ctx;
		mEloManager = new EloPeripheralManager(ctx, null);
	}
}
