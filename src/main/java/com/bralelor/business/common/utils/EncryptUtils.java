package com.bralelor.business.common.utils;

import org.apache.commons.codec.digest.DigestUtils;

public class EncryptUtils {

    /**
     * The lowercase hex MD5 of the text, as user.access_token holds it.
     */
    public static String md5Encrypt(String text) {
        // The result is always 32 hex characters, whatever the text length.
        return DigestUtils.md5Hex(text);
    }
}
