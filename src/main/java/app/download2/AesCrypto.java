/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, and carries the
 * ciphertext as Base64 text. encrypt builds its key from the caller's password. decrypt and
 * decryptBase64 always use the key field, so decryption only succeeds on ciphertext made with that
 * same key. decryptBase64 decodes the Base64, turns the IV string into UTF-8 bytes, and hands both
 * to decrypt.
 */
package app.download2;

import android.util.Base64;

import androidx.compose.runtime.internal.StabilityInferred;

import java.nio.charset.Charset;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import kotlin.text.Charsets;

@StabilityInferred(
   parameters = 1
)
public final class AesCrypto {
   public static final int $stable = 0;
   public final String key = "YOUR_16_BYTE_KEY";

   /**
    * The password becomes key bytes one per char through ISO-8859-1, so it must yield 16, 24 or 32
    * bytes or init throws InvalidKeyException, and byteIV must be 16 bytes. Example: 5 plain bytes
    * pad to one 16-byte block, which flag 0 encodes as 24 Base64 chars plus a trailing line break.
    */
   public final String encrypt(String plainText, String password, byte[] byteIV) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
      Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
      Charset keyCharset = Charset.forName("ISO8859-1");
      byte[] keyBytes = password.getBytes(keyCharset);
      cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes, "AES"), new IvParameterSpec(byteIV));
      Charset textCharset = Charset.forName("ISO8859-1");
      byte[] plainBytes = plainText.getBytes(textCharset);
      byte[] encrypted = cipher.doFinal(plainBytes);
      String encoded = Base64.encodeToString(encrypted, 0);
      return encoded;
   }

   /**
    * The iv string must encode to exactly 16 UTF-8 bytes, and string is expected to hold Base64 as
    * produced by encrypt, line break included.
    */
   public final String decryptBase64(String string, String iv) {
      byte[] decoded = Base64.decode(string, 0);
      byte[] ivBytes = iv.getBytes(Charsets.UTF_8);
      String decrypted = this.decrypt(decoded, ivBytes);
      return decrypted;
   }

   /**
    * Decrypted bytes are read as UTF-8, while encrypt reads plain text as ISO-8859-1, so only
    * ASCII text comes back unchanged. A wrong key length, IV size or padding reaches the caller as
    * the original checked exception.
    */
   public final String decrypt(byte[] bytes, byte[] byteIV) {
      try {
         Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
         String secret = this.key;
         Charset keyCharset = Charset.forName("ISO8859-1");
         byte[] keyBytes = secret.getBytes(keyCharset);
         cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keyBytes, "AES"), new IvParameterSpec(byteIV));
         byte[] decrypted = cipher.doFinal(bytes);
         return new String(decrypted, Charsets.UTF_8);
      } catch (Throwable thrown) {
         // rethrow never returns normally; the throw keyword only satisfies the compiler's need
         // for a terminating statement.
         throw rethrow(thrown);
      }
   }

   public final String getKey() {
      return this.key;
   }

   // Rethrows checked exceptions without declaring them
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // The cast to T is unchecked and erased, so it raises no ClassCastException and the original
      // throwable propagates as is.
      throw (T) thrown;
   }
}
