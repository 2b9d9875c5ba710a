package com.mirorix.sj.utils;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

public class RSASignature {

    /**
     * SHA1withRSA over the content with a Base64 PKCS#8 private key; the signature in Base64
     * without line breaks, or "" if the key cannot be used.
     */
    public static String sign(String content, String privateKey, String charset) {
        try {
            PKCS8EncodedKeySpec spec = new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT));
            PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(spec);
            Signature signature = Signature.getInstance("SHA1WithRSA");
            signature.initSign(key);
            // charset names the encoding of the content; an unknown name throws and gives "".
            signature.update(content.getBytes(charset));
            // NO_WRAP puts the signature on one line with no trailing newline.
            return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, such as a bad key or an unknown charset, gives "" instead of an
            // exception.
            return "";
        }
    }
}
