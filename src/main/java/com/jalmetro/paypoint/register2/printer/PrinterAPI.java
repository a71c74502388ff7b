/*
 * Holds a SerialPort and offers two kinds of call. The builders return a fresh list of ESC/POS
 * bytes and send nothing. print_feed and isPaperAvailable talk to the printer directly. Because
 * each builder call returns its own new list, callers may append to it or join several before
 * sending.
 */
package com.jalmetro.paypoint.register2.printer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * ESC/POS commands for the printer behind a SerialPort. The command builders answer a new list,
 * which the caller sends.
 */
public class PrinterAPI {

    private static final byte ESC = 0x1B;
    private static final byte FS = 0x1C;
    private static final byte DLE = 0x10;
    private static final byte EOT = 0x04;
    private static final byte LF = 0x0A;
    // Paper roll sensor status: both bits set when the paper end is detected
    private static final int PAPER_END_BITS = 0x60;

    /**
     * Used by print_feed and by the SDK branch of isPaperAvailable.
     */
    private SerialPort serialPort;

    public PrinterAPI(SerialPort serialPort) {
        this.serialPort = serialPort;
    }

    /**
     * SetNormal sends the same command with 0 in place of 1.
     */
    public List<Byte> SetBold() {
        return command(ESC, 'E', 1);
    }

    public List<Byte> SetNormal() {
        return command(ESC, 'E', 0);
    }

    public List<Byte> AlignLeft() {
        return command(ESC, 'a', 0);
    }

    public List<Byte> AlignCenter() {
        return command(ESC, 'a', 1);
    }

    public List<Byte> AlignRight() {
        return command(ESC, 'a', 2);
    }

    public List<Byte> SetChineseMode() {
        return command(FS, '&');
    }

    public List<Byte> CancelChineseMode() {
        return command(FS, '.');
    }

    /**
     * Feeds the paper by one line.
     */
    public void print_feed() {
        // Unlike the builders, this writes at once instead of returning bytes.
        serialPort.writePrinter(new byte[]{LF}, 1);
    }

    /**
     * Asks the printer for its paper roll sensor status.
     *
     * @return false when the paper end is detected
     * @throws IOException when the printer does not reply
     */
    public boolean isPaperAvailable(OutputStream outputStream, InputStream inputStream) throws IOException {
        // DLE EOT 4 asks for the paper roll sensor status, which arrives as one byte.
        byte[] request = {DLE, EOT, 4};
        byte[] reply = new byte[1];
        int read;
        // Under the SDK flag the stream arguments are never touched; otherwise serialPort is not
        // used at all.
        if (SerialPort.USE_SDK_API) {
            serialPort.writePrinter(request, request.length);
            read = serialPort.readPrinter(reply);
        } else {
            outputStream.write(request);
            outputStream.flush();
            read = inputStream.read(reply);
        }
        // A result of -1 at end of stream, or 0 bytes read, counts as no reply.
        if (read < 1) {
            throw new IOException("No paper status reply from printer");
        }
        // Either bit alone also reports no paper: a reply of 0x12 gives true, while 0x20 or 0x72
        // give false.
        return (reply[0] & PAPER_END_BITS) == 0;
    }

    /**
     * Each int is narrowed to a byte, and chars widen to int first, so ESC, 'E', 1 becomes 0x1B
     * 0x45 0x01.
     */
    private static List<Byte> command(int... bytes) {
        List<Byte> list = new ArrayList<Byte>();
        for (int b : bytes) {
            list.add((byte) b);
        }
        return list;
    }
}
