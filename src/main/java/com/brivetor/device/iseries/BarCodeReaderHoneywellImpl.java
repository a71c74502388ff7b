/*
 * Reuses the PP2.0 reader implementation unchanged; only a pass-through constructor is declared.
 */
package com.brivetor.device.iseries;

import android.content.Context;

/**
 * The Honeywell N3680 reader on I-Series terminals: the same reader as on PP2.0.
 */
public class BarCodeReaderHoneywellImpl extends com.brivetor.device.paypoint2_0.BarCodeReaderImpl {

    public BarCodeReaderHoneywellImpl(Context ctx) {
        super(ctx);
    }
}
