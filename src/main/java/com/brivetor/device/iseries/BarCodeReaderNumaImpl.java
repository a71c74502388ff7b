/*
 * Reuses the PAYPOINT_REFRESH reader implementation unchanged; only a pass-through constructor is
 * declared.
 */
package com.brivetor.device.iseries;

import android.content.Context;

/**
 * The NUMA reader on I-Series terminals: the same reader as on PAYPOINT_REFRESH.
 */
public class BarCodeReaderNumaImpl extends com.brivetor.device.paypointRefresh.BarCodeReaderImpl {

    public BarCodeReaderNumaImpl(Context ctx) {
        super(ctx);
    }
}
