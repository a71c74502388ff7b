package com.brivetor.device.peripherals;

/**
 * In FTDIImpl, open returns -1 on failure, and the other calls skip -1.
 */
public interface FTDI {
    public abstract String[] getDevicesList();

    public abstract int open(String path, int baudrate, int flags);

    public abstract void close(int fd);

    public abstract int read(int fd, byte[] data);

    public abstract void write(int fd, byte[] data, int size);
}
