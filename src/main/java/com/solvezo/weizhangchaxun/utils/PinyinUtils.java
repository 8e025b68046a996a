/*
 * Builds a string of initial letters for Chinese text by encoding each character as GBK.
 * Single-byte characters are kept, and two-byte ones are mapped to a letter through a range table.
 * Also offers null-safe empty and blank checks.
 */
package com.solvezo.weizhangchaxun.utils;

import java.io.UnsupportedEncodingException;
import java.util.Locale;

public final class PinyinUtils {

    /**
     * 24 ascending bounds form 23 half-open ranges: range i is [boundaries[i], boundaries[i+1])
     * and maps to initials[i].
     */
    final static int[] boundaries = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787, 3106,
            3212, 3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5600};

    final static char[] initials = {'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'j', 'k', 'l', 'm',
            'n', 'o', 'p', 'q', 'r', 's', 't', 'w', 'x', 'y', 'z'};

    private static char getInitialChar(byte[] gb) {
        char cn = '-';

        int gbCode = 0;
        for (int i = 0; i < gb.length; ++i) {
            // Works in place on signed bytes, which wrap around: a stored -80 (unsigned 176)
            // becomes 16, the same as 176 - 160.
            gb[i] -= 160;
        }
        gbCode = 100 * gb[0] + gb[1];
        // A code that falls in none of the ranges leaves '-' as the result.
        for (int i = 0; i < 23; ++i) {
            if (gbCode >= boundaries[i] && gbCode < boundaries[i + 1]) {
                cn = initials[i];
                break;
            }
        }
        return cn;
    }

    public static String getPinyinInitials(String hanyu) {
        hanyu = hanyu.toLowerCase(Locale.getDefault());
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < hanyu.length(); ++i) {
            char[] ch = {hanyu.charAt(i)};
            String tmpStr = new String(ch);
            try {
                byte[] gb = tmpStr.getBytes("GBK");
                // First bytes from 1 to 127 are single-byte characters and are appended unchanged;
                // the input was lowercased first, so Latin letters come out lowercase.
                if (gb[0] < 128 && gb[0] > 0) {
                    sb.append(ch);
                } else {
                    char cn = getInitialChar(gb);
                    sb.append(cn);
                }
            } catch (UnsupportedEncodingException e) {
                // A character that cannot be encoded is skipped.
                e.printStackTrace();
            }
        }

        return sb.toString();
    }

    public static boolean isNotEmpty(CharSequence cs) {
        return !((cs == null) || (cs.length() == 0));
    }

    public static boolean isNotBlank(CharSequence cs) {
        int strLen;
        if (cs == null || (strLen = cs.length()) == 0) {
            return false;
        }

        for (int i = 0; i < strLen; ++i) {
            if (!Character.isWhitespace(cs.charAt(i))) {
                return true;
            }
        }
        return false;
    }
}
