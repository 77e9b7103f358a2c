/*
 * Decodes one luminance frame as a QR code with zxing, using shared hints that limit the format to
 * QR and read text as UTF-8. Each call makes its own reader, so calls share no decoding state. A
 * null frame or any ReaderException gives null.
 */
package com.obbeza.m_main.scan.decode;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

/**
 * 二维码识别：用 zxing 识别一帧画面里的二维码
 */
public final class QrDecoder {

    /**
     * Built once in the static block and only read afterwards, so every call decodes with the same
     * settings.
     */
    private static final Map<DecodeHintType, Object> HINTS = new EnumMap<>(DecodeHintType.class);

    static {
        HINTS.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.of(BarcodeFormat.QR_CODE));
        HINTS.put(DecodeHintType.CHARACTER_SET, "utf-8");
    }

    private QrDecoder() {
    }

    /**
     * 识别一帧；没有二维码或识别不出时返回 null
     */
    public static String decode(LuminanceSource frame) {
        if (frame == null) {
            return null;
        }
        MultiFormatReader reader = new MultiFormatReader();
        reader.setHints(HINTS);
        try {
            return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(frame))).getText();
        } catch (ReaderException e) {
            return null;
        } finally {
            reader.reset();
        }
    }
}
