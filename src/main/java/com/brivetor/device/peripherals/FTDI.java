/*
 * Descriptor-based serial access: open returns an int handle that close, read and write take.
 */
package com.brivetor.device.peripherals;

public interface FTDI {
    String[] getDevicesList();

    int open(String path, int baudrate, int flags);

    void close(int fd);

    int read(int fd, byte[] data);

    void write(int fd, byte[] data, int size);
}
