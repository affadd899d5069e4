/*
 * Gathers static helpers: JSON error builders that quote a trimmed excerpt of the offending text,
 * one hash over several files, a Julian day number from a Calendar, a formatter that tolerates
 * failing arguments, and small drawable, calendar, capacity and null-tolerant comparison
 * utilities. The JSON builders share excerptAround for trimming and jsonDecodingError for the
 * offset prefix.
 */
package app.core;

import android.graphics.drawable.Drawable;
import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import androidx.core.graphics.drawable.DrawableCompat;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.json.internal.AbstractJsonLexer;
import kotlinx.serialization.json.internal.JsonDecodingException;
import kotlinx.serialization.json.internal.JsonEncodingException;

public class MiscUtils {
    /**
     * Zero-length, so one instance can be shared by every caller.
     */
    public static final KSerializer[] EMPTY_SERIALIZERS = new KSerializer[0];

    /**
     * Passes -1 twice: the excerpt becomes the last 60 characters of long output, and no offset
     * prefix is added.
     */
    public static final JsonDecodingException specialFloatDecodingError(Number number, String key, String output) {
        return jsonDecodingError("Unexpected special floating-point value " + number + " with key " + key + ". By default, non-finite floating point values are prohibited because they do not conform JSON specification. It is possible to deserialize them using 'JsonBuilder.allowSpecialFloatingPointValues = true'\nCurrent output: " + excerptAround(-1, output), -1);
    }

    public static final JsonEncodingException invalidMapKeyKind(SerialDescriptor serialDescriptor) {
        return new JsonEncodingException("Value of type '" + serialDescriptor.getSerialName() + "' can't be used in JSON as a key in the map. It should have either primitive or enum kind, but its kind is '" + serialDescriptor.getKind() + "'.\nUse 'allowStructuredMapKeys = true' in 'Json {}' builder to convert such maps to [key1, value1, key2, value2,...] arrays.");
    }

    // Shortens long input to a window around the given offset, or to its tail when the offset is -1
    public static final CharSequence excerptAround(int i, CharSequence charSequence) {
        if (charSequence.length() < 200) {
            return charSequence;
        }
        // An offset keeps 30 characters either side, -1 the final 60. Example: offset 100 in 300
        // characters keeps 70 to 129, with ellipses on both sides.
        int i2 = i == -1 ? (charSequence.length() - 60) : i - 30;
        int i3 = i == -1 ? charSequence.length() : i + 30;
        String str = "";
        String str2 = i2 <= 0 ? "" : ".....";
        if (i3 < charSequence.length()) {
            str = ".....";
        }
        return ((Object) str2) + charSequence.subSequence(Math.max(i2, 0), Math.min(i3, charSequence.length())).toString() + str;
    }

    public static String sha256Files(List list) throws IOException, NoSuchAlgorithmException {
        // Every file feeds one digest in list order, so reordering changes the hash while the same
        // bytes split differently across files hash the same; an empty list hashes no input.
        MessageDigest digest = MessageDigest.getInstance("SHA256");
        byte[] buffer = new byte[8192];
        Iterator it = list.iterator();
        while (it.hasNext()) {
            InputStream fis = new FileInputStream((File) it.next());
            try {
                do {
                    int read = fis.read(buffer);
                    if (read > 0) {
                        digest.update(buffer, 0, read);
                    }
                    if (read == -1) {
                        break;
                    }
                } while (true);
            } catch (Throwable e) {
                // A read failure closes the stream, drops any close error and rethrows the
                // original, so later files are not opened.
                try {
                    fis.close();
                } catch (Throwable closeException) {
                }
                throw e;
            }
            fis.close();
        }
        return Base64.encodeToString(digest.digest(), 11);
    }

    public static final JsonEncodingException specialFloatEncodingError(Number number, String str) {
        return new JsonEncodingException("Unexpected special floating-point value " + number + ". By default, non-finite floating point values are prohibited because they do not conform JSON specification. It is possible to deserialize them using 'JsonBuilder.allowSpecialFloatingPointValues = true'\nCurrent output: " + excerptAround(-1, str));
    }

    /**
     * Uses only truncating integer division. Example: 1 January 2000 gives 2483334 + 336 - 51 + 1
     * - 32075 = 2451545.
     */
    public static final int toJulianDay(Calendar calendar) {
        int get = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // This is -1 for January and February and 0 otherwise, counting those months with the
        // previous year.
        int i = (month - 14) / 12;
        return ((((1461 * ((get + 4800) + i)) / 4) + ((367 * ((month - 2) - (i * 12))) / 12)) - ((((get + 4900) + i) / 100) * 3 / 4)) + day + -32075;
    }

    /**
     * Arguments are stringified back into the same array, so an array passed directly is
     * overwritten; null becomes "null".
     */
    public static String lenientFormat(String str, Object... objArr) {
        String valueOf;
        String str2 = str;
        Object[] objArr2 = objArr;
        for (int i = 0; i < objArr2.length; i++) {
            Object obj = objArr2[i];
            if (obj == null) {
                valueOf = "null";
            } else {
                try {
                    valueOf = obj.toString();
                } catch (Exception e) {
                    // A throwing toString is logged and replaced by class name, @, hex identity
                    // hash and the exception class.
                    String name = obj.getClass().getName();
                    String hexString = Integer.toHexString(System.identityHashCode(obj));
                    Logger.getLogger("com.google.common.base.Strings").log(Level.WARNING, new StringBuilder(String.valueOf(name).length() + 1 + String.valueOf(hexString).length()).append(name).append('@').append(hexString).toString() != null ? "Exception during lenientFormat for ".concat(new StringBuilder(String.valueOf(name).length() + 1 + String.valueOf(hexString).length()).append(name).append('@').append(hexString).toString()) : new String("Exception during lenientFormat for "), e);
                    String name2 = e.getClass().getName();
                    valueOf = new StringBuilder(name2.length() + 9 + String.valueOf(new StringBuilder(String.valueOf(name).length() + 1 + String.valueOf(hexString).length()).append(name).append('@').append(hexString).toString()).length()).append("<").append(new StringBuilder(String.valueOf(name).length() + 1 + String.valueOf(hexString).length()).append(name).append('@').append(hexString).toString()).append(" threw ").append(name2).append(">").toString();
                }
            }
            objArr2[i] = valueOf;
        }
        StringBuilder append = new StringBuilder(String.valueOf(str2).length() + 16 * objArr2.length);
        int i2 = 0;
        int i3 = 0;
        while (i2 < objArr2.length) {
            // Each %s takes the next argument; once none is left, the rest is copied, so surplus
            // %s stay literal: ("%s and %s", 1) gives "1 and %s".
            int indexOf = str2.indexOf("%s", i3);
            if (indexOf == -1) {
                break;
            }
            append.append(str2, i3, indexOf).append(objArr2[i2]);
            i2++;
            i3 = indexOf + 2;
        }
        append.append(str2, i3, str.length());
        // Unplaced arguments go in brackets: ("x=%s", 1, 2) gives "x=1 [2]".
        if (i2 < objArr2.length) {
            append.append(" [").append(objArr2[i2]);
            for (int i4 = i2 + 1; i4 < objArr2.length; i4++) {
                append.append(", ").append(objArr2[i4]);
            }
            append.append(']');
        }
        return append.toString();
    }

    public static final void setTint(Drawable drawable, int i) {
        // Clearing the tint list first drops any earlier tint list before one color is set.
        drawable.setTintList(null);
        drawable.setTint(i);
    }

    public static final void clearTime(Calendar calendar) {
        calendar.set(11, 0);
        calendar.set(12, 0);
        calendar.set(13, 0);
        calendar.set(14, 0);
    }

    public static final int nextCapacity(int i) {
        if (i >= 0) {
            // Negative input returns unchanged and 0 to 2 add one; below 2^30 the value is divided
            // by 0.75 plus one, truncated, so 12 gives 17; larger values give Integer.MAX_VALUE.
            return i >= 3 ? i < 1073741824 ? (int) (((float) i) / 0.75f + 1.0f) : Integer.MAX_VALUE : i + 1;
        }
        return i;
    }

    public static final JsonDecodingException jsonDecodingErrorWithInput(int i, String str, CharSequence charSequence) {
        // The offset picks the excerpt window and, if non-negative, prefixes the message.
        return jsonDecodingError(str + "\nJSON input: " + excerptAround(i, charSequence), i);
    }

    public static final void throwSpecialFloat(AbstractJsonLexer lexer, Number number) {
        lexer.fail("Unexpected special floating-point value " + number + ". By default, non-finite floating point values are prohibited because they do not conform JSON specification", lexer.currentPosition, "It is possible to deserialize them using 'JsonBuilder.allowSpecialFloatingPointValues = true'");
        // Reached only if fail returns; throw null then raises a NullPointerException.
        throw null;
    }

    public static boolean equalsNullable(Object obj1, Object obj2) {
        // Identity covers two nulls; otherwise obj1.equals decides, and a null obj1 with non-null
        // obj2 gives false.
        return (obj1 == obj2) || ((obj1 != null) && (obj1.equals(obj2)));
    }

    public static final JsonDecodingException jsonDecodingError(String str, int i) {
        if (i >= 0) {
            // Negative offsets, such as the -1 for output errors, get no position prefix.
            str = "Unexpected JSON token at offset " + i + ": " + str;
        }
        return new JsonDecodingException(str);
    }

    public static final Drawable mutateDrawable(Drawable d) {
        // Mutating first gives the drawable its own state, so tinting it does not reach others
        // loaded from the same resource.
        return DrawableCompat.wrap(d.mutate());
    }

    public static final int compareNullable(Comparable comparable, Comparable comparable2) {
        // Null sorts first and equals only null; otherwise the first argument's compareTo decides.
        if (comparable == comparable2) {
            return 0;
        }
        if (comparable == null) {
            return -1;
        }
        if (comparable2 == null) {
            return 1;
        }
        return comparable.compareTo(comparable2);
    }
}
