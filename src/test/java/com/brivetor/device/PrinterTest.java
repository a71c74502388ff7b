/*
 * Drives the Printer and FTDI peripherals from a DeviceManager built for PAYPOINT_REFRESH and
 * checks the exact bytes that reach the port. Each port is a file in a JUnit temporary folder,
 * which is deleted after every test. A file is prefilled with the printer's reply where a test
 * reads status. A test asserts on the file's contents after the calls it makes, so command order
 * matters byte for byte.
 */
package com.brivetor.device;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.brivetor.device.enums.Alignment;
import com.brivetor.device.enums.EloPlatform;
import com.brivetor.device.enums.Language;
import com.brivetor.device.exceptions.UnsupportedPeripheralMethodValueException;
import com.brivetor.device.peripherals.FTDI;
import com.brivetor.device.peripherals.Printer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class PrinterTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private DeviceManager deviceManager;

    @Before
    public void setUp() throws Exception {
        // The statics are reset before attaching, and the manager is created last, so getInstance
        // does not return a singleton left over from another test.
        Context ctx = Terminal.reset();
        Terminal.attach(Terminal.NUMA);
        deviceManager = DeviceManager.getInstance(EloPlatform.PAYPOINT_REFRESH, ctx);
    }

    /**
     * The port file starts with the given reply bytes. With no arguments it is empty, so whatever
     * is read back from it afterwards is exactly what was written.
     */
    private File port(int... reply) throws IOException {
        File file = folder.newFile();
        Files.write(file.toPath(), bytes(reply));
        return file;
    }

    /**
     * Each int is narrowed to its low 8 bits, so values up to 0xFF can be written unsigned; 0x80,
     * for example, becomes the byte -128.
     */
    private static byte[] bytes(int... values) {
        byte[] result = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            result[i] = (byte) values[i];
        }
        return result;
    }

    @Test
    public void printsTextBarcodeAndImage() throws Exception {
        File port = port();
        Printer printer = deviceManager.getPrinter(9600, port.getPath());

        printer.print("Hello");
        printer.setBold(true);
        printer.setAlignment(Alignment.CENTER);
        printer.setFontSize(1, 2);
        printer.printBarcode("123", true, 2, 50);
        printer.feed(2);
        Bitmap bmp = Bitmap.createBitmap(10, 2, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(Color.WHITE);
        bmp.setPixel(0, 0, Color.BLACK);
        bmp.setPixel(9, 0, Color.BLACK);
        bmp.setPixel(3, 1, Color.BLACK);
        printer.printImage(bmp, 0, 0, 2, 10);
        printer.setLanguage(Language.ENGLISH);

        ByteArrayOutputStream expected = new ByteArrayOutputStream();
        // print adds "\n\r" after the text.
        expected.write("Hello\n\r".getBytes());
        // Bold on is ESC E 1 and centre alignment is ESC a 1, each written as soon as it is set.
        expected.write(bytes(0x1B, 'E', 1, 0x1B, 'a', 1, 0x1D, 0x21, 0x21));
        // The barcode data "123" is followed by a 0 terminator.
        expected.write(bytes(0x1D, 0x77, 2, 0x1D, 0x68, 50, 0x1D, 0x48, 50, 0x1D, 0x6B, 4, '1', '2', '3', 0));
        // feed(2) writes two line feeds.
        expected.write(bytes(0x0A, 0x0A));
        // printImage first writes ESC ! 3 and ESC a 0, then the raster header with 2 bytes per row
        // and 2 rows, because 10 pixels round up to 2 bytes. Each black pixel sets one bit, from
        // the most significant bit leftward. Row 0 has pixels 0 and 9 black, giving 0x80 and 0x40
        // (bit 6 of the second byte). Row 1 has pixel 3 black, giving 0x10 and 0x00.
        // setLanguage(ENGLISH) adds nothing after this.
        expected.write(bytes(0x1B, 0x21, 3, 0x1B, 0x61, 0, 0x1D, 0x76, 0x30, 0, 2, 0, 2, 0, 0x80, 0x40, 0x10, 0x00));
        assertArrayEquals(expected.toByteArray(), Files.readAllBytes(port.toPath()));
        // The printer rejects Chinese on this setup by throwing rather than ignoring the value.
        assertThrows(UnsupportedPeripheralMethodValueException.class, () -> printer.setLanguage(Language.CHINESE));
    }

    @Test
    public void readsPaperStatusFromThePrinter() throws Exception {
        // hasPaper reads one reply byte. Here 0x12 reads as paper present and 0x72 as paper out.
        Printer printer = deviceManager.getPrinter(9600, port(0x12).getPath());
        assertTrue(printer.hasPaper());

        // setPrinterPath switches the same Printer to another file, so each case needs no new
        // printer.
        printer.setPrinterPath(port(0x72).getPath());
        assertFalse(printer.hasPaper());

        printer.setPrinterPath(port().getPath());
        // An empty port gives no reply byte, and hasPaper then throws rather than guessing.
        assertThrows(IOException.class, printer::hasPaper);
    }

    @Test
    public void sendsBaudRateCommandOnlyForSupportedRates() throws Exception {
        File port = port();
        Printer printer = deviceManager.getPrinter(9600, port.getPath());

        printer.setBaudRate(19200);
        byte[] written = Files.readAllBytes(port.toPath());
        // Sent three times at each of the six rates that the printer may be listening at
        assertEquals(18 * 11, written.length);
        // Every send is the same 11-byte command, so the loop compares each 11-byte slice of the
        // file against it.
        byte[] command = bytes(0x1F, 0x73, 2, 0, 0, 0, 0, 0, 0, 0, 0);
        for (int i = 0; i < written.length; i += 11) {
            assertArrayEquals(command, java.util.Arrays.copyOfRange(written, i, i + 11));
        }

        File other = port();
        printer.setPrinterPath(other.getPath());
        // A rate outside the supported set writes nothing at all and does not throw.
        printer.setBaudRate(1234);
        assertEquals(0, other.length());
    }

    @Test
    public void writesAndReadsUsbSerialPorts() throws Exception {
        FTDI ftdi = deviceManager.getFTDI();
        File port = port();
        // Two handles are opened on one file, so the reader sees the writer's bytes while neither
        // handle reads back its own writes.
        int writer = ftdi.open(port.getPath(), 9600, 0);
        int reader = ftdi.open(port.getPath(), 9600, 0);

        // Only the first 3 of the 5 bytes are sent, because the length argument limits the write.
        ftdi.write(writer, bytes(1, 2, 3, 4, 5), 3);
        assertArrayEquals(bytes(1, 2, 3), Files.readAllBytes(port.toPath()));
        byte[] buffer = new byte[8];
        assertEquals(3, ftdi.read(reader, buffer));
        assertArrayEquals(bytes(1, 2, 3), java.util.Arrays.copyOf(buffer, 3));

        // A path that does not exist gives -1 instead of an exception, and reading on that -1
        // handle also gives -1.
        assertEquals(-1, ftdi.open(new File(folder.getRoot(), "missing").getPath(), 9600, 0));
        assertEquals(-1, ftdi.read(-1, buffer));
    }
}
