/*
 * Renders text as a CODE_128 barcode image with ZXing and returns it Base64-encoded, turning an
 * encoding or write failure into a CommonException.
 */
package com.selbelor.huayang.access.util;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.client.j2se.MatrixToImageWriter;
import com.google.zxing.common.BitMatrix;
import com.selbelor.base.core.exception.CommonException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

/**
 * 访问单条码
 */
public class QRCodeUtils {

    /**
     * A CODE_128 barcode of the content, as a PNG of the given size in Base64 (no data: prefix).
     */
    public static String generateOneDimensionalCodeBase64(String content, int width, int height) {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        // The UTF-8 hint sets the character set for the content; MARGIN 0 removes the quiet zone,
        // so the bars start at the image edge.
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 0);
        try (ByteArrayOutputStream outputStream = new ByteArrayOutputStream()) {
            // Content the CODE_128 format cannot encode surfaces here as WriterException and is
            // reported below with the generic message.
            BitMatrix bitMatrix = new MultiFormatWriter().encode(content, BarcodeFormat.CODE_128, width, height, hints);
            MatrixToImageWriter.writeToStream(bitMatrix, "png", outputStream);
            // Uses the standard Base64 alphabet with padding, not the URL-safe variant.
            return Base64.getEncoder().encodeToString(outputStream.toByteArray());
        } catch (WriterException | IOException e) {
            throw new CommonException("条码生成失败");
        }
    }
}
