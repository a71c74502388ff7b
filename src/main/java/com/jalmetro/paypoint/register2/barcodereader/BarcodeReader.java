/*
 * A thin wrapper that creates its own EloPeripheralManager and maps enable and status onto its
 * barcode reader calls, without catching exceptions.
 */
package com.jalmetro.paypoint.register2.barcodereader;

import android.content.Context;

import com.jalmetro.library.EloPeripheralManager;

/**
 * Enables the terminal's barcode reader through EloPeripheralManager.
 */
public class BarcodeReader {

    private EloPeripheralManager mEloManager;

    public BarcodeReader(Context context) {
        mEloManager = new EloPeripheralManager(context, null);
    }

    public void setEnabled(boolean enabled) {
        mEloManager.setBcrEnabled(enabled);
    }

    public boolean isEnabled() {
        return mEloManager.isBcrEnabled();
    }
}
