/*
 * Draws QR codes as PNG images, answered as base64 strings.
 */
package com.bravarex.common.utils;

import cn.hutool.core.img.ImgUtil;
import cn.hutool.extra.qrcode.QrCodeUtil;
import cn.hutool.extra.qrcode.QrConfig;

import org.apache.commons.lang3.StringUtils;

public class QRCodeUtil {

    private static final int SIZE = 300;

    private QRCodeUtil() {
    }

    /**
     * A logo, when given, is drawn in the middle and is always scaled down to fit, whatever
     * needCompress says.
     */
    public static String encode(String content, String logoPath, boolean needCompress) {
        QrConfig config = QrConfig.create().setWidth(SIZE).setHeight(SIZE).setMargin(1);
        if (StringUtils.isNotBlank(logoPath)) {
            config.setImg(logoPath);
        }
        return ImgUtil.toBase64(QrCodeUtil.generate(content, config), ImgUtil.IMAGE_TYPE_PNG);
    }
}
