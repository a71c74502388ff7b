/*
 * Packs a bitmap into one ESC/POS raster command at one bit per pixel, with rows padded to whole
 * bytes; isDark decides each bit from luma and alpha.
 */
package com.brivetor.device.paypointRefresh;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * Turns a bitmap into the printer's ESC/POS raster image command.
 */
public class RongtaPrinterHelper {

    /**
     * ESC a 0, left justification, the same bytes PrinterAPI.AlignLeft builds.
     */
    public static final byte[] ESC_ALIGN_LEFT = {0x1B, 0x61, 0x00};

    /**
     * @return GS v 0 in normal mode, the width in bytes and the height in dots (each low byte
     * first), then the rows, a bit set for each dark pixel, leftmost pixel in the highest bit
     */
    public byte[] decodeBitmap(Bitmap bmp) {
        int width = bmp.getWidth();
        int height = bmp.getHeight();
        // Rows round up to whole bytes: a 10-pixel width needs 2 bytes, and the last 6 bits stay
        // clear.
        int widthBytes = (width + 7) / 8;
        // 8 header bytes plus the raster, so a 10 by 300 image gives 608 bytes.
        byte[] command = new byte[8 + widthBytes * height];
        command[0] = 0x1D;
        command[1] = 0x76;
        command[2] = 0x30;
        command[3] = 0x00;
        command[4] = (byte) widthBytes;
        command[5] = (byte) (widthBytes >> 8);
        command[6] = (byte) height;
        command[7] = (byte) (height >> 8);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (isDark(bmp.getPixel(x, y))) {
                    // With 2 bytes per row, pixel x=9 lands in byte 8 + y*2 + 1 under mask
                    // 0x80>>1, which is 0x40.
                    command[8 + y * widthBytes + x / 8] |= (byte) (0x80 >> (x % 8));
                }
            }
        }
        return command;
    }

    // A transparent pixel leaves the paper blank.
    private static boolean isDark(int pixel) {
        // Integer luma weighted 299, 587 and 114 per thousand: pure red gives 76, so it prints
        // when opaque.
        int gray = (Color.red(pixel) * 299 + Color.green(pixel) * 587 + Color.blue(pixel) * 114) / 1000;
        return Color.alpha(pixel) >= 128 && gray < 128;
    }
}
