/*
 * Membership check against a list of codes; EMPTY_CODES has no entries, so contains returns false
 * for every code.
 */
package com.pelnonor.audio.rt.component.core.message;

public interface MessageCodes {
    int[] EMPTY_CODES =
    {
    };


    class CodeChecker {
        public static boolean contains(int code) {
            for (int c : MessageCodes.EMPTY_CODES) {
                if (c == code) {
                    return true;
                }
            }
            return false;
        }



    }
}
