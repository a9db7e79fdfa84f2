/*
 * Checks StreamCrypt's named keys: a key is built from a passphrase, either from shared
 * preferences or from an explicit algorithm and iteration count, and stored under a name. Every
 * stream and string call then looks the key up by that name. The tests cover round trips,
 * decrypting with a different key, calls after removeKey, an unknown algorithm, and the
 * encrypted-file suffix.
 */
package net.ixletro.android.tasker;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.SharedPreferences;


import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class StreamCryptTest {

    /**
     * At 56 bytes this spans several 16-byte AES blocks, and it contains "secret" for the
     * ciphertext check to search for.
     */
    private static final String TEXT = "a secret line, long enough to span several cipher blocks";

    /**
     * Each call returns the same "crypt" preferences of the Robolectric application.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("crypt", Context.MODE_PRIVATE);
    }

    /**
     * Asserts that encryption reports success, so callers only ever get ciphertext from a
     * successful run.
     */
    private static byte[] encrypt(String key, byte[] plain) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        assertTrue(StreamCrypt.encryptStream(key, new ByteArrayInputStream(plain), out));
        return out.toByteArray();
    }

    @Test
    public void keyFromPassphraseEncryptsStreamsAndStringsThatDecryptBack() {
        assertTrue(StreamCrypt.ensureKeyFromPreferences("round", "open sesame", prefs()));
        assertTrue(StreamCrypt.hasKey("round"));

        byte[] plain = TEXT.getBytes(StandardCharsets.UTF_8);
        byte[] cipher = encrypt("round", plain);
        // ISO-8859-1 maps each byte to one char, so raw ciphertext is searched byte for byte with
        // no decoding errors.
        assertFalse(new String(cipher, StandardCharsets.ISO_8859_1).contains("secret"));
        ByteArrayOutputStream back = new ByteArrayOutputStream();
        assertTrue(StreamCrypt.decryptStream("round", new ByteArrayInputStream(cipher), back));
        assertArrayEquals(plain, back.toByteArray());

        // encryptString returns text that differs from the input, and decryptString with the same
        // key restores it exactly.
        String encrypted = StreamCrypt.encryptString("round", TEXT);
        assertNotEquals(TEXT, encrypted);
        assertEquals(TEXT, StreamCrypt.decryptString("round", encrypted));
    }

    @Test
    public void keyFromAnotherPassphraseDoesNotGiveTheInputBack() {
        SharedPreferences prefs = prefs();
        assertTrue(StreamCrypt.ensureKeyFromPreferences("mine", "open sesame", prefs));
        assertTrue(StreamCrypt.ensureKey("theirs", "close sesame", "PBEWithMD5And128BitAES-CBC-OpenSSL", 1001));

        String encrypted = StreamCrypt.encryptString("mine", TEXT);
        // With the wrong key the string may come back garbled or as null, and the test only
        // requires that it is not the original.
        assertNotEquals(TEXT, StreamCrypt.decryptString("theirs", encrypted));

        byte[] plain = TEXT.getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream back = new ByteArrayOutputStream();
        boolean ok = StreamCrypt.decryptStream("theirs", new ByteArrayInputStream(encrypt("mine", plain)), back);
        // Wrong-key decryption may report failure or succeed with wrong bytes, so only success
        // together with matching output is rejected.
        assertFalse(ok && java.util.Arrays.equals(plain, back.toByteArray()));
    }

    @Test
    public void withoutKeyEveryCallFailsAndLogsWhy() {
        assertTrue(StreamCrypt.ensureKey("gone", "pass", "PBEWithMD5And128BitAES-CBC-OpenSSL", 1001));
        StreamCrypt.removeKey("gone");
        assertFalse(StreamCrypt.hasKey("gone"));
        // Clears the log so that the count below sees only messages from the four failing calls.
        ShadowLog.clear();

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        assertFalse(StreamCrypt.encryptStream("gone", new ByteArrayInputStream(new byte[4]), out));
        assertFalse(StreamCrypt.decryptStream("gone", new ByteArrayInputStream(new byte[4]), out));
        assertNull(StreamCrypt.encryptString("gone", TEXT));
        assertNull(StreamCrypt.decryptString("gone", "AAAA"));
        // Failed calls write nothing to the output stream.
        assertEquals(0, out.size());

        long why = ShadowLog.getLogs().stream().filter(l -> l.msg.contains("gone")).count();
        // Each of the four calls logs exactly one message naming the missing key.
        assertEquals(4, why);
    }

    @Test
    public void unknownAlgorithmMakesNoKey() {
        // An algorithm the platform does not know makes ensureKey return false and store nothing
        // under the name.
        assertFalse(StreamCrypt.ensureKey("bad", "pass", "NoSuchCipher", 1001));
        assertFalse(StreamCrypt.hasKey("bad"));
    }

    @Test
    public void encryptedFilesEndInTec() {
        // Only the ".tec" suffix decides, and the file need not exist.
        assertTrue(StreamCrypt.isEncryptedFile(new File("/sdcard/notes.txt.tec")));
        assertFalse(StreamCrypt.isEncryptedFile(new File("/sdcard/notes.txt")));
    }
}
