/*
 * Keeps one encrypting and one decrypting Cipher per key name, both derived from a password with a
 * password-based key factory, and uses them on whole streams or on Base64 strings. A key must
 * first be set up through ensureKey or ensureKeyFromPreferences. Until then, every operation logs
 * the problem and returns false or null. All public methods that touch the cipher maps are
 * synchronized on the class, so calls never use one Cipher concurrently. Most failures are caught
 * and logged, then reported through the return value.
 */
package net.ixletro.android.tasker;

import android.content.SharedPreferences;
import android.os.Build;

import java.io.Closeable;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;

public final class StreamCrypt {

    /**
     * Every key uses the same salt, so the same password and iteration count derive the same key
     * each time, and data encrypted in one run can be decrypted in another.
     */
    private static final byte[] salt = {
        (byte)0x00, (byte)0x01, (byte)0x02, (byte)0x03,
        (byte)0x04, (byte)0x05, (byte)0x06, (byte)0x07
    };

    private static final byte[] iv = {
            (byte)0x8e, 0x12, 0x39, (byte) 0x9c, 0x07,0x72,0x6f,0x5a
    };

    /**
     * Both maps are filled together by createKey and cleared together by removeKey. Encryption
     * checks only the first map and decryption only the second.
     */
    private static Map encryptCiphers = new HashMap();
    private static Map decryptCiphers = new HashMap();

    /**
     * Decides by file name suffix only; "a.tec" counts, whatever its contents.
     */
    public static boolean isEncryptedFile(File f) {
        return f.toString().endsWith(".tec");
    }

    public static String getDefaultKeyName() {
        return "default";
    }

    public static synchronized boolean hasKey(String keyName) {
        return encryptCiphers.containsKey(keyName);
    }

    public static synchronized boolean ensureKeyFromPreferences(String keyName, String password, SharedPreferences prefs) {

        // These defaults apply when the preferences hold no value for the key.
        String keyCipherName = prefs.getString("kcph", "PBEWithMD5And128BitAES-CBC-OpenSSL");
        int iterations = prefs.getInt("kit", 1001);

        return ensureKey(keyName, password, keyCipherName, iterations);
    }

    /**
     * An existing key name is kept as it is: a different password or cipher name passed later has
     * no effect until removeKey is called.
     */
    public static synchronized boolean ensureKey(String keyName, String password, String keyCipherName, int iterations) {
        return (encryptCiphers.containsKey(keyName)) ? true : createKey(keyName, password, keyCipherName, iterations);
    }

    public static synchronized void removeKey(String keyName) {
        encryptCiphers.remove(keyName);
        decryptCiphers.remove(keyName);
    }

    /**
     * Copies the input through the cipher in 1024-byte chunks. Closing the cipher stream finishes
     * the cipher and closes os. The caller's input and output streams are closed on success and on
     * failure.
     */
    public static synchronized boolean encryptStream(String keyName, InputStream is, OutputStream os) {

        boolean ok;

        if (encryptCiphers.containsKey(keyName)) {

            byte[] buffer = new byte[1024];

            OutputStream cos = new CipherOutputStream(os, (Cipher)encryptCiphers.get(keyName));

            try {
                int readcount;
                while ((readcount = is.read(buffer)) >= 0)
                    cos.write(buffer, 0, readcount);

                cos.flush();
                cos.close();

                is.close();

                ok = true;

            } catch (Exception e) {
                ok = false;
                Log.warn("StreamCrypt", "encrypt: " + e.toString() + ": bad key/algorithm ?");
                // Closing the cipher stream also resets the cipher for the next use.
                closeQuietly(cos);
                closeQuietly(os);
                closeQuietly(is);
            }

        } else {
            ok = false;
            Log.warn("StreamCrypt", "encrypt: no key for keyname: " + keyName);
        }

        return ok;
    }

    /**
     * Closing the cipher stream also closes is, so both caller streams end up closed on either
     * path.
     */
    public static synchronized boolean decryptStream(String keyName, InputStream is, OutputStream os) {

        boolean ok;

        if (decryptCiphers.containsKey(keyName)) {

            byte[] buffer = new byte[1024];

            InputStream cis = new CipherInputStream(is, (Cipher)decryptCiphers.get(keyName));

            try {

                int readcount;
                while ((readcount = cis.read(buffer)) >= 0)
                    os.write(buffer, 0, readcount);

                os.flush();
                os.close();

                cis.close();

                ok = true;

            } catch (Exception e) {
                ok = false;
                Log.warn("StreamCrypt", "decrypt: " + e.toString() + ": bad key ?");
                closeQuietly(cis);
                closeQuietly(os);
            }

        } else {
            ok = false;
            Log.warn("StreamCrypt", "decrypt: no key for keyname: " + keyName);
        }

        return ok;
    }

    /**
     * Base64-decodes the text and decrypts it in one doFinal call, which leaves the cipher ready
     * for its next use. The result is read as UTF-8, and null is returned on any failure.
     */
    public static synchronized String decryptString(String keyName, String s) {

        String ans;

        if (decryptCiphers.containsKey(keyName)) {
            try {

                byte[] encrypted = Base64Utils.decode(s);
                byte[] bytes = ((Cipher)decryptCiphers.get(keyName)).doFinal(encrypted);

                ans = new String(bytes, "UTF8");

            } catch (Exception e) {
                ans = null;
                Log.warn("StreamCrypt", "decryptString: " + e.toString() + ": bad key ?");
            }

        } else {
            ans = null;
            Log.warn("StreamCrypt", "decryptString: no passphrase for key " + keyName);
        }

        return ans;
    }

    /**
     * Encodes the text as UTF-8, encrypts it in one doFinal call and returns the result as Base64,
     * or null on failure.
     */
    public static synchronized String encryptString(String keyName, String s) {

        String ans;
        if (encryptCiphers.containsKey(keyName)) {

            try {
                byte[] bytes = s.getBytes("UTF8");
                byte[] encrypted = ((Cipher)encryptCiphers.get(keyName)).doFinal(bytes);
                ans = new String(Base64Utils.encode(encrypted));

            } catch (Exception e) {
                ans = null;
                Log.warn("StreamCrypt", "decryptString: " + e.toString() + ": bad key ?");
            }

        } else {
            ans = null;
            Log.warn("StreamCrypt", "decryptString: no passphrase for key " + keyName);
        }

        return ans;
    }

    private static void closeQuietly(Closeable c) {
        try {
            c.close();
        } catch (Exception e) {
            // the stream is already broken; the failure has been logged
        }
    }

    /**
     * Derives the key from the named factory, then builds both ciphers for the key's own
     * algorithm. Both ciphers are stored only after both inits succeed, so a failure leaves the
     * maps unchanged.
     */
    private static boolean createKey(String keyName, String password, String keyCipherName, int iterations) {

        boolean ok;

        try {
            PBEKeySpec keySpec = new PBEKeySpec(password.toCharArray(), salt, iterations);
            SecretKeyFactory factory = SecretKeyFactory.getInstance(keyCipherName);
            SecretKey key = factory.generateSecret(keySpec);

            Cipher encryptCipher = Cipher.getInstance(key.getAlgorithm());
            Cipher decryptCipher = Cipher.getInstance(key.getAlgorithm());

            // Prepare the parameter to the ciphers
            IvParameterSpec ivSpec = ( DeviceUtils.getSdkVersion() >= Build.VERSION_CODES.KITKAT ) ? null : new IvParameterSpec(iv);

            // From API 19 on, no IV spec is passed; below that the fixed iv array is used.
            encryptCipher.init(Cipher.ENCRYPT_MODE, key, ivSpec);
            decryptCipher.init(Cipher.DECRYPT_MODE, key, ivSpec);

            encryptCiphers.put(keyName, encryptCipher);
            decryptCiphers.put(keyName, decryptCipher);

            ok = true;

        } catch (Exception e) {

            Log.warn("StreamCrypt", "crypt setup: " + e.toString());
            ok = false;
        }

        return ok;
    }
}
