package com.brivetor.device.paypointRefresh;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.brivetor.device.enums.Alignment;
import com.brivetor.device.enums.Language;
import com.brivetor.device.exceptions.UnsupportedPeripheralMethodException;
import com.brivetor.device.exceptions.UnsupportedPeripheralMethodValueException;
import com.brivetor.device.logger.Logger;
import com.brivetor.device.logger.LoggerFactory;
import com.brivetor.device.peripherals.Printer;
import com.jalmetro.paypoint.register2.printer.PrinterAPI;
import com.jalmetro.paypoint.register2.printer.SerialPort;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Printer driven over a serial port, by default /dev/ttyUSB1 at 9600 baud. Commands are only
 * written to the port; only hasPaper passes the input stream along.
 */
public class PrinterImpl implements Printer {

    private SerialPort serialPort;
    private Context context;
    private PrinterAPI printerAPI;
    private String printerPath = "/dev/ttyUSB1";
    private int baudRate = 9600;
    private int flags = 0;
    private OutputStream spOutputStream;
    private InputStream spInputStream;

    private String TAG = PrinterImpl.class.getSimpleName();

    private final static Logger logger = LoggerFactory.getDefaultLogger();

    @Override
    public void setBold(boolean enable) {
        List<Byte> command;
        if (enable)
            command = printerAPI.SetBold();
        else command = printerAPI.SetNormal();
        sendToPrinter(command);
    }

    @Override
    public void setAlignment(Alignment alignment) {
        List<Byte> command;
        switch (alignment) {
            case LEFT:
                command = printerAPI.AlignLeft();
                break;
            case RIGHT:
                command = printerAPI.AlignRight();
                break;
            default:
                command = printerAPI.AlignCenter();
                break;
        }
        sendToPrinter(command);
    }

    @Override
    public void setLanguage(Language language) throws UnsupportedPeripheralMethodException {
        // Only ENGLISH is accepted, and nothing is sent for it; any other value throws.
        if (language != Language.ENGLISH)
            throw new UnsupportedPeripheralMethodValueException("Unsupported Language", "Printer", "setLanguage", "language", language.toString());

    }

    @Override
    public void setChineseMode(boolean enable) throws UnsupportedPeripheralMethodException {
        List<Byte> command;
        if (enable)
            command = printerAPI.SetChineseMode();
        else command = printerAPI.CancelChineseMode();
        sendToPrinter(command);

    }

    /**
     * Sets font dimensions in dots
     *
     * @param height Font Height
     * @param width  Font Width
     */
    @Override
    public void setFontSize(final int height, final int width) {
        // Height goes in the low nibble and width in the high nibble, so height 1 and width 2
        // give 0x21.
        final byte hVal = (byte) (0xFF & height);
        final byte wVal = (byte) (0xFF & width);
        final byte val = (byte) (hVal | (wVal << 4));
        ArrayList<Byte> list = new ArrayList<Byte>();

        list.add((byte) 0x1D);
        list.add((byte) 0x21);
        list.add(val);

        sendToPrinter(list);
    }

    @Override
    public void print(String text) {
        // toByteArray always appends 0x0A and 0x0D, so each call ends the line; a null text prints
        // only the line ending.
        List<Byte> textBytes = toByteArray(text);
        sendToPrinter(textBytes);
    }

    @Override
    public void print(byte[] bytes) {
        sendToPrinter(bytes);
    }

    @Override
    public void printImage(Bitmap bmp, int offsetX, int offsetY, int imageHeight, int imageWidth) {
        byte[] printFormat = {27, 33, 3};
        sendToPrinter(printFormat);
        RongtaPrinterHelper rongtaPrinterHelper = new RongtaPrinterHelper();
        byte[] command = rongtaPrinterHelper.decodeBitmap(bmp);
        // Left alignment is sent just before the image data, so it is in force for the image.
        sendToPrinter(RongtaPrinterHelper.ESC_ALIGN_LEFT);
        sendToPrinter(command);
    }

    @Override
    public void feed(int lines) {
        // One print_feed call per line; zero or a negative count sends nothing.
        for (int i = 0; i < lines; i++)
            printerAPI.print_feed();
    }

    @Override
    public void printBarcode(String data, boolean shouldIncludeHRI, int width, int height) {
        int printHRI = 50;
        if (!shouldIncludeHRI) {
            printHRI = 48;
        }
        // width and height are cast to a byte below, so values above 255 wrap; 300 becomes 44.
        int[] sendCommands = new int[]{0x1D, 0x77, width, 0x1D, 0x68, height, 0x1D, 0x48, printHRI, 0x1D, 0x6b, 4}; // Barcode type is hard coded in the command
        // getBytes uses the platform default charset.
        byte[] codeData = data.getBytes();

        ArrayList<Byte> command = new ArrayList<Byte>();
        for (int i = 0; i < sendCommands.length; ++i) {
            command.add((byte) sendCommands[i]);
        }
        for (int i = 0; i < codeData.length; ++i) {
            command.add(codeData[i]);
        }
        // A single zero byte follows the data bytes and closes the command.
        command.add((byte) 0x00);
        sendToPrinter(command);
    }

    @Override
    public boolean hasPaper() throws IOException {
        return printerAPI.isPaperAvailable(spOutputStream, spInputStream);
    }

    /**
     * Returns printer thermal command to set the printer's baud rate to the given value.
     *
     * @param baudRate Value of the Baudrate whose equivalent thermal printer command is to be returned
     * @return {@code byte[]} holding the thermal printer command corresponding the the baudRate, {@code
     * null} value if the baudRate is not a valid baudRate
     */
    private byte[] getPrinterBaudRateCommand(int baudRate) {
        // Each of the six supported rates maps to an 11-byte command, built fresh on every call;
        // any other rate gives null.
        switch (baudRate) {
            case 4800:
                return new byte[]{0x1F, 0x73, 0x00, 0x00, 0x00,
                        0x00, 0x00, 0x00, 0x00, 0x00, 0x00};
            case 9600:
                return new byte[]{0x1F, 0x73, 0x01, 0x00, 0x00,
                        0x00, 0x00, 0x00, 0x00, 0x00, 0x00};
            case 19200:
                return new byte[]{0x1F, 0x73, 0x02, 0x00, 0x00,
                        0x00, 0x00, 0x00, 0x00, 0x00, 0x00};
            case 38400:
                return new byte[]{0x1F, 0x73, 0x03, 0x00, 0x00,
                        0x00, 0x00, 0x00, 0x00, 0x00, 0x00};
            case 57600:
                return new byte[]{0x1F, 0x73, 0x04, 0x00, 0x00,
                        0x00, 0x00, 0x00, 0x00, 0x00, 0x00};
            case 115200:
                return new byte[]{0x1F, 0x73, 0x05, 0x00, 0x00,
                        0x00, 0x00, 0x00, 0x00, 0x00, 0x00};
            default:
                return null;
        }
    }

    /**
     * Updates the printer's baud rate to the given value.
     *
     * @param newBaud Baudrate to which the thermal printer's baudrate is to be updated
     */
    private void setPrinterBaudRate(int newBaud) {
        byte[] command = getPrinterBaudRateCommand(newBaud);

        if (command == null) {
            Log.d(TAG, "baud rate not supported");
        } else {
            // Goes through print(byte[]), so no line ending is appended.
            print(command);
        }
    }

    /**
     * Updates the baud rate of the current serial port to the given value and reconnects it.
     *
     * @param baudRate Baudrate to which the current serial port's baudrate is to be updated and
     *                 reconnected
     */
    private void setSerialPortBaudRate(int baudRate) {
        // The field is set first because reconnectPrinter reads it when it reopens the port.
        this.baudRate = baudRate;
        reconnectPrinter();
    }

    /**
     * Tries to update the baud rate of the thermal printer to the given baudRate. The command is sent
     * at every supported baud rate, since the printer's current baud rate is not known; afterwards the
     * serial port is switched to the given baudRate.
     *
     * @param baudRate Value of the Baudrate to which thermal printer's baudrate is to be updated
     */
    @Override
    public void setBaudRate(int baudRate) {
        int[] bauds = new int[]{4800, 9600, 19200, 38400, 57600, 115200};
        // The printer's current rate is unknown, so the port is switched to each candidate rate in
        // turn and the command is sent three times at each, then a 100 ms pause follows.
        for (int i = 0; i < bauds.length; i++) {
            setSerialPortBaudRate(bauds[i]);
            setPrinterBaudRate(baudRate);
            setPrinterBaudRate(baudRate);
            setPrinterBaudRate(baudRate);
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // The port always ends at the requested rate. For a rate outside the six, nothing reaches
        // the printer, but the port still switches.
        setSerialPortBaudRate(baudRate);
    }

    /**
     * Updates the the thermal printer's serial port path to the given value
     *
     * @param path Thermal printer's serial port path to which the printer path is to be updated
     */
    @Override
    public void setPrinterPath(String path) {
        // Reconnects only when the path differs; setting the same path does nothing.
        if (printerPath != null && !printerPath.equals(path)) {
            this.printerPath = path;
            reconnectPrinter();
        }

    }

    /**
     * Reconnects the serial port to which the thermal printer is connected to using the new baudrate
     */
    private void reconnectPrinter() {
        // kill old serial port
        // open new serial port with the right baud rate
        try {
            // Each close step has its own try, so one failure still lets the other steps run and
            // the port be reopened.
            if (spInputStream != null)
                spInputStream.close();
        } catch (IOException e) {
            logger.e(TAG, "Exception while closing SerialPort InputStream", e);
        }

        try {
            if (spOutputStream != null) {
                // Flushed before closing so bytes still buffered go out on the old port.
                spOutputStream.flush();
                spOutputStream.close();
            }
        } catch (IOException e) {
            logger.e(TAG, "Exception while closing SerialPort OutputStream", e);
        }
        if (serialPort != null) {
            serialPort.close();
        }

        try {
            // Opens with the current printerPath, baudRate and flags. If this throws, the fields
            // keep the objects they held before.
            serialPort = new SerialPort(context, new File(printerPath), baudRate, flags);
            printerAPI = new PrinterAPI(serialPort);
            spOutputStream = serialPort.getOutputStream();
            spInputStream = serialPort.getInputStream();

        } catch (IOException e) {
            logger.e(TAG, "Exception while opening SerialPort", e);
        }
    }

    /**
     * Opens the port at construction. An IOException is logged, not thrown, and leaves the port
     * fields null.
     */
    public PrinterImpl(Context ctx) {
        try {
            this.context = ctx;
            serialPort = new SerialPort(context, new File(printerPath), baudRate, flags);
            printerAPI = new PrinterAPI(serialPort);
            spOutputStream = serialPort.getOutputStream();
            spInputStream = serialPort.getInputStream();
        } catch (IOException e) {
            logger.e(TAG, "Exception while opening SerialPort during initialization of Printer", e);
        }

    }

    /**
     * Same as PrinterImpl(Context), but opens at the given baud rate.
     */
    @Deprecated
    public PrinterImpl(Context ctx, int baudRate) {
        try {
            this.context = ctx;
            this.baudRate = baudRate;
            serialPort = new SerialPort(context, new File(printerPath), this.baudRate, flags);
            printerAPI = new PrinterAPI(serialPort);
            spOutputStream = serialPort.getOutputStream();
            spInputStream = serialPort.getInputStream();
        } catch (IOException e) {
            logger.e(TAG, "Exception while opening SerialPort during initialization of Printer", e);
        }

    }

    /**
     * Same as PrinterImpl(Context), but opens with the given baud rate and path.
     */
    @Deprecated
    public PrinterImpl(Context ctx, int baudRate, String path) {
        try {
            this.context = ctx;
            this.printerPath = path;
            this.baudRate = baudRate;
            serialPort = new SerialPort(context, new File(printerPath), this.baudRate, flags);
            printerAPI = new PrinterAPI(serialPort);
            spOutputStream = serialPort.getOutputStream();
            spInputStream = serialPort.getInputStream();
        } catch (IOException e) {
            logger.e(TAG, "Exception while opening SerialPort during initialization of Printer", e);
        }
    }

    /**
     * The passed list is emptied after copying, so a caller cannot send the same list twice.
     */
    private byte[] convertFromListByteArrayTobyteArray(List<Byte> byteList) {
        byte[] byteArray = new byte[byteList.size()];
        for (int index = 0; index < byteArray.length; index++) {
            byteArray[index] = byteList.get(index);
        }
        byteList.clear();
        return byteArray;
    }

    private void sendToPrinter(List<Byte> bytes) {
        byte[] byteArray = convertFromListByteArrayTobyteArray(bytes);
        sendToPrinter(byteArray);
    }

    private void sendToPrinter(byte[] bytes) {
        serialPort.writePrinter(bytes, bytes.length);
    }

    private ArrayList<Byte> toByteArray(String string) {
        ArrayList<Byte> list = new ArrayList<Byte>();

        if (string != null) {
            for (byte bt : string.getBytes()) {
                list.add(bt);
            }
        }

        list.add((byte) 0x0A);
        list.add((byte) 0x0D);

        return list;
    }


}
