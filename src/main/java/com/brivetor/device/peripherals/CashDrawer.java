package com.brivetor.device.peripherals;

/**
 * Contract for a cash drawer: open it and query its state.
 */
public interface CashDrawer {

    /**
     * Commands the Cash Drawer to open.
     */
    void open();

    /**
     * Checks whether the cash drawer is open or closed.
     *
     * @return {@code true} if the cash drawer is open or {@code false} if it is closed.
     */
    boolean isOpen();
}
