/*
 * RSA helpers: key pair generation, key loading from DER bytes, decimal modulus/exponent strings,
 * Base64 text or PEM streams, and block-wise encryption and decryption with PKCS#1 v1.5 padding.
 * encrypt cuts the plaintext into blocks that fit under the padding, encrypts each one and joins
 * the ciphertext blocks. decrypt cuts the joined ciphertext back into modulus-sized blocks and
 * joins the decrypted pieces. The string, byte and stream wrappers parse the key first and then
 * delegate to these two. The encryption paths print or swallow errors and hand back their input
 * unchanged, while the decryption paths throw.
 */
package cn.com.welrafen.utils.rsa;

import android.util.Base64;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.RSAPrivateKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * 
 * rsa 的加密和解密工具类
 *
 */
public class RsaUtils {
	//加密算法
	private static String algorithm = "RSA";
	/**
	 * A public mutable default that the no-argument generateKeyPair reads on every call, so
	 * changing it affects all later pairs generated that way.
	 */
	public static int keySize = 1024;
	
	//生成随机的秘钥对
	public static KeyPair generateKeyPair(){
		return generateKeyPair(keySize );
	}

	public static KeyPair generateKeyPair(int keySize) {
		KeyPair keyPair = null;
		try {
			KeyPairGenerator keyPairGen = null;
			keyPairGen = KeyPairGenerator.getInstance(algorithm);
			keyPairGen.initialize(keySize);
			keyPair = keyPairGen.generateKeyPair();

		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		// Stays null when the RSA algorithm is unavailable, so callers must check for it.
		return keyPair;
	}

	// 这里传进来的是一块数据块，在下面的加密方法里传进来的是分割好的块数据（小于118）
	private static byte[] encryptBlock(byte[] plainBlock, RSAPublicKey publicKey) {
		byte[] encryptedData = null;
		try {
			Cipher cipher = null;
			// The same transformation string is used in decryptBlock, so both ends apply identical
			// padding; on any failure this method returns null.
			cipher = Cipher.getInstance("RSA/None/PKCS1Padding");
			cipher.init(Cipher.ENCRYPT_MODE, publicKey);
			encryptedData = cipher.doFinal(plainBlock);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return encryptedData;
	}

	public static byte[] encrypt(byte[] input, RSAPublicKey publicKey) {
		ByteArrayOutputStream outs = null;
		// 出错时原样返回输入数据
		byte[] output = input;
		// 把加密后的每一块数据分别放入输出流
		try {
			// PKCS#1 v1.5 padding takes at least 11 bytes of each block. With a 1024-bit key the
			// modulus is 128 bytes, so blocks hold 117 plaintext bytes: 300 input bytes become
			// blocks of 117, 117 and 66 and yield 3 × 128 = 384 ciphertext bytes.
			byte[][] splitInput = splitBlocks(input, publicKey.getModulus().bitLength() / 8 - 11);
			outs = new ByteArrayOutputStream();
			for (byte[] block : splitInput) {
				// If encryptBlock returned null, eb.length throws, the empty catch takes over and
				// output is still the original input.
				byte[] eb = encryptBlock(block, publicKey);
				outs.write(eb, 0, eb.length);
			}
			output = outs.toByteArray();
		} catch (Exception e) {
		} finally {
			try {
				if (outs != null) {
					outs.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return output;
	}


	/**
	 * 对一块数据进行解密
	 */
	private static byte[] decryptBlock(byte[] encryptedData, PrivateKey privateKey)
			throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidKeyException, BadPaddingException,
			IllegalBlockSizeException {
		Cipher cipher = Cipher.getInstance("RSA/None/PKCS1Padding");
		cipher.init(Cipher.DECRYPT_MODE, privateKey);
		return cipher.doFinal(encryptedData);
	}
	

	public static byte[] decrypt(byte[] decryptData, RSAPrivateKey privateKey)
			throws IllegalBlockSizeException, InvalidKeyException, BadPaddingException, NoSuchAlgorithmException,
			NoSuchPaddingException {
		// Ciphertext blocks are exactly modulus-sized, so with a 1024-bit key 384 bytes split into
		// three 128-byte blocks; cipher exceptions from any block propagate to the caller.
		byte[][] splitInput = splitBlocks(decryptData, privateKey.getModulus().bitLength() / 8);
		byte[] output = null;
		ByteArrayOutputStream outs = null;
		try {
			outs = new ByteArrayOutputStream();
			for (byte[] encryptedBlock : splitInput) {
				byte[] outBlock = decryptBlock(encryptedBlock, privateKey);
				outs.write(outBlock, 0, outBlock.length);
			}
			output = outs.toByteArray();
		} finally {
			try {
				if (outs != null) {
					outs.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return output;
	}
	
	public static PublicKey loadPublicKey(byte[] publicKeyDer)
            throws NoSuchAlgorithmException, InvalidKeySpecException {
        // Expects X.509 SubjectPublicKeyInfo DER bytes, the form parsePublicKey gets after Base64
        // decoding.
        X509EncodedKeySpec spec = new X509EncodedKeySpec(publicKeyDer);
        KeyFactory keyFactory = KeyFactory.getInstance(algorithm);
        PublicKey publicKeyObj = keyFactory.generatePublic(spec);
        return publicKeyObj;
    }

    public static PrivateKey loadPrivateKey(byte[] privateKeyDer)
            throws NoSuchAlgorithmException, InvalidKeySpecException {
        // Expects PKCS#8 DER bytes, matching parsePrivateKey.
        PKCS8EncodedKeySpec spec = new PKCS8EncodedKeySpec(privateKeyDer);
        KeyFactory keyFactory = KeyFactory.getInstance(algorithm);
        PrivateKey privateKeyObj = keyFactory.generatePrivate(spec);
        return privateKeyObj;
    }

    public static PublicKey buildPublicKey(String modulus, String publicExponent)
            throws NoSuchAlgorithmException, InvalidKeySpecException {

        // Both strings are parsed as base-10 integers, so hex or Base64 text makes the BigInteger
        // constructor throw NumberFormatException.
        BigInteger modulusBigInteger = new BigInteger(modulus);
        BigInteger publicExponentBigInteger = new BigInteger(publicExponent);
        RSAPublicKeySpec keySpec = new RSAPublicKeySpec(modulusBigInteger, publicExponentBigInteger);

        KeyFactory keyFactory = KeyFactory.getInstance(algorithm);
        PublicKey publicKeyObj = keyFactory.generatePublic(keySpec);

        return publicKeyObj;
    }

    public static PrivateKey buildPrivateKey(String modulus, String privateExponent)
            throws NoSuchAlgorithmException, InvalidKeySpecException {

        BigInteger modulusBigInteger = new BigInteger(modulus);
        BigInteger privateExponentBigInteger = new BigInteger(privateExponent);
        RSAPrivateKeySpec keySpec = new RSAPrivateKeySpec(modulusBigInteger, privateExponentBigInteger);

        KeyFactory keyFactory = KeyFactory.getInstance(algorithm);
        PrivateKey privateKeyObj = keyFactory.generatePrivate(keySpec);

        return privateKeyObj;
    }

    public static RSAPublicKey parsePublicKey(String publicKey) throws Exception {
        try {
            //base64编码的公钥
            byte[] decoded = Base64.decode(publicKey, Base64.DEFAULT);
            // The cast turns the generic key into the RSAPublicKey that encrypt needs for its
            // modulus length. Each failure below is rethrown as a plain Exception carrying only a
            // message, without the original cause.
            RSAPublicKey pubKey = (RSAPublicKey) KeyFactory.getInstance(algorithm)
                    .generatePublic(new X509EncodedKeySpec(decoded));
            return pubKey;
        } catch (NoSuchAlgorithmException e) {
            throw new Exception("无此算法");
        } catch (InvalidKeySpecException e) {
            throw new Exception("公钥非法");
        } catch (NullPointerException e) {
            throw new Exception("公钥数据为空");
        }
    }

    public static RSAPrivateKey parsePrivateKey(String privateKey) throws Exception {
        try {
            byte[] decoded = Base64.decode(privateKey, Base64.DEFAULT);
            PKCS8EncodedKeySpec keyspec = new PKCS8EncodedKeySpec(decoded);
            // The cast gives decrypt access to getModulus for block sizing; failures map to
            // message-only Exceptions as in parsePublicKey.
            RSAPrivateKey priKey = (RSAPrivateKey) KeyFactory.getInstance(algorithm).generatePrivate(keyspec);
            return priKey;
        } catch (NoSuchAlgorithmException e) {
            throw new Exception("无此算法");
        } catch (InvalidKeySpecException e) {
            throw new Exception("私钥非法");
        } catch (NullPointerException e) {
            throw new Exception("私钥数据为空");
        }
    }

    public static PublicKey readPublicKey(InputStream inputStream) throws Exception {
        try {
            // The PEM body text is passed straight to parsePublicKey, whose own Exceptions pass
            // through; only read errors and null pointers are remapped here.
            return parsePublicKey(readPemBody(inputStream));
        } catch (IOException e) {
            throw new Exception("公钥数据流读取错误");
        } catch (NullPointerException e) {
            throw new Exception("公钥输入流为空");
        }
    }

    public static PrivateKey readPrivateKey(InputStream inputStream) throws Exception {
        try {
            return parsePrivateKey(readPemBody(inputStream));
        } catch (IOException e) {
            throw new Exception("私钥数据读取错误");
        } catch (NullPointerException e) {
            throw new Exception("私钥输入流为空");
        }
    }

    // 读取 PEM 内容，跳过以 '-' 开头的首尾行
    private static String readPemBody(InputStream inputStream) throws IOException {
        // InputStreamReader uses the platform default charset, and the stream is not closed here,
        // so the caller keeps ownership of it.
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
        StringBuilder stringBuilder = new StringBuilder();
        String line;
        while ((line = bufferedReader.readLine()) != null) {
            // Skips the BEGIN and END marker lines, which start with a dash; body lines are joined
            // with '\r' between them before Base64 decoding.
            if (!line.startsWith("-")) {
                stringBuilder.append(line).append('\r');
            }
        }
        return stringBuilder.toString();
    }

    public static void assertRsaPublicKey(PublicKey publicKey) {
        // The cast is the whole check: a key that is not RSA makes it throw ClassCastException.
        RSAPublicKey rsaPublicKey = (RSAPublicKey) publicKey;
    }

    public static void assertRsaPrivateKey(PrivateKey privateKey) {
        RSAPrivateKey rsaPrivateKey = (RSAPrivateKey) privateKey;
    }

	private static byte[][] splitBlocks(byte[] data, int maxBlockSize) {
		// With 250 bytes and a block size of 117 this gives 2 full blocks and a remainder of 16,
		// so there are 3 blocks and the last holds 16 bytes. Empty data gives zero blocks, and
		// encrypt then returns an empty array.
		int dataBlockCount = data.length / maxBlockSize;
		//不能整除时，需要添加一块剩余的数据块
		int remainingOffset = data.length % maxBlockSize;
		if (remainingOffset != 0) {
			dataBlockCount++;
		}
		byte[][] dataBlocks = new byte[dataBlockCount][];
		for (int i = 0; i < dataBlockCount; i++) {
			byte[] dataBlock;
			// Only the final block may be shorter, and only when the length does not divide
			// evenly.
			if (i == dataBlockCount - 1 && remainingOffset != 0) {
				dataBlock = new byte[remainingOffset];
				System.arraycopy(data, i * maxBlockSize, dataBlock, 0, remainingOffset);
			} else {
				dataBlock = new byte[maxBlockSize];
				System.arraycopy(data, i * maxBlockSize, dataBlock, 0, maxBlockSize);
			}
			dataBlocks[i] = dataBlock;
		}
		return dataBlocks;
	}
	
	public static InputStream decryptStream(InputStream inputStream, String privateKeyStr) throws Exception {
		final RSAPrivateKey privateKey = parsePrivateKey(privateKeyStr);
		// The whole stream is read into memory before decryption, because decrypt needs the
		// complete ciphertext to split it into blocks.
		byte[] decrypt = decrypt(readAllBytes(inputStream), privateKey);
		InputStream result = toByteArrayInputStream(decrypt);
		return result;
	}
	
	/**
	 * 加密字符串
	 * @param publicKeyStr 公钥base64
	 */
	public static String encryptString(String str, String publicKeyStr){
		try {
			RSAPublicKey publicKey = parsePublicKey(publicKeyStr);
			// getBytes uses the platform default charset, so whoever decrypts must decode with the
			// same charset. Base64.DEFAULT inserts line breaks in long output.
			byte[] encryptData = encrypt(str.getBytes(), publicKey);
			String encryptBase64Data = Base64.encodeToString(encryptData, Base64.DEFAULT);
			return encryptBase64Data;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// On any failure the plaintext itself is returned, so the caller cannot tell it apart from
		// ciphertext by type.
		return str;
	}
	
	/**
	 * 加密字节数组
	 * @param publicKeyStr 公钥base64
	 */
	public static byte[] encrypt(byte[] bytes, String publicKeyStr){
		try {
			RSAPublicKey publicKey = parsePublicKey(publicKeyStr);
			byte[] encryptData = encrypt(bytes, publicKey);
			return encryptData;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Returns the unencrypted input when key parsing fails, like encryptString.
		return bytes;
	}
	
	public static byte[] readAllBytes(InputStream inStream) throws IOException {
	    ByteArrayOutputStream outStream = new ByteArrayOutputStream();
	    byte[] buffer = new byte[1024];
	    while (true) {
	        // Reads 1024-byte chunks until read returns -1 and writes only the count actually
	        // read, so a short final chunk is not padded.
	        int readIndex = inStream.read(buffer, 0, 1024);
	        if (readIndex == -1) {
	            break;
	        }
	        outStream.write(buffer, 0, readIndex);
	    }
	    return outStream.toByteArray();
	}
	
	/**
	 * byte[] 转为 InputStream
	 */
	public static InputStream toByteArrayInputStream(byte[] bi) throws Exception  {
	   // Gives decryptStream a stream view of the decrypted bytes.
	   return new ByteArrayInputStream(bi);
	}
}
