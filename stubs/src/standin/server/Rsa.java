/*
 * Stand-in for the app's backend: the RSA of the @Encrypt paths. The server makes its own key pair
 * at start (1024 bits, the size of the app's RsaUtils) and hands the public half out as Param.publicKey
 * (Base64 of the X.509 encoding). Requests come encrypted with it; answers go back encrypted with the
 * app's public key (the request's "publicKey" param). PKCS#1 v1.5 padding, block by block: plain
 * blocks of (key bytes - 11) to encrypt, cipher blocks of (key bytes) to decrypt, as RsaUtils does.
 */
package standin.server;

import java.io.ByteArrayOutputStream;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;

final class Rsa {

    static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";
    static final int KEY_SIZE = 1024;

    private final RSAPublicKey publicKey;
    private final RSAPrivateKey privateKey;

    Rsa() throws GeneralSecurityException {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(KEY_SIZE);
        KeyPair pair = generator.generateKeyPair();
        publicKey = (RSAPublicKey) pair.getPublic();
        privateKey = (RSAPrivateKey) pair.getPrivate();
    }

    /** Param.publicKey: Base64 of the X.509 encoding, one line. */
    String publicKeyBase64() {
        return Base64.getEncoder().encodeToString(publicKey.getEncoded());
    }

    /** Decrypts a request body made of whole cipher blocks. */
    byte[] decrypt(byte[] data) throws GeneralSecurityException {
        int block = (privateKey.getModulus().bitLength() + 7) / 8;
        if (data.length == 0 || data.length % block != 0) {
            throw new GeneralSecurityException("body is not whole RSA blocks");
        }
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, privateKey);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < data.length; i += block) {
            byte[] plain = cipher.doFinal(data, i, block);
            out.write(plain, 0, plain.length);
        }
        return out.toByteArray();
    }

    /** Encrypts an answer with the app's key, block by block. */
    static byte[] encrypt(byte[] data, RSAPublicKey key) throws GeneralSecurityException {
        int block = (key.getModulus().bitLength() + 7) / 8 - 11;
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, key);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < data.length; i += block) {
            byte[] enc = cipher.doFinal(data, i, Math.min(block, data.length - i));
            out.write(enc, 0, enc.length);
        }
        return out.toByteArray();
    }

    /**
     * The app's public key from its param text: Base64 of X.509, maybe with line breaks (Android's
     * Base64.DEFAULT) and with '+' turned into a space by a form decoder. Null when it is no key.
     */
    static RSAPublicKey parseAppKey(String text) {
        if (text == null) return null;
        String b64 = text.replaceAll("-----[A-Z ]+-----", "").replaceAll("[\\r\\n\\t]", "").trim().replace(' ', '+');
        while (b64.length() % 4 != 0) b64 += "=";
        try {
            byte[] der = Base64.getDecoder().decode(b64);
            return (RSAPublicKey) KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(der));
        } catch (IllegalArgumentException | GeneralSecurityException | ClassCastException e) {
            return null;
        }
    }
}
