/*
 * Holds one named int ID, 2131427328, for an integer value.
 */
package com.selranex;

public final class R$integer {
        public static final int search_hotword_textSize = 2131427328;
    }
