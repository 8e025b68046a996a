/*
 * Holds two named int IDs, 2131165184 and 2131165185, for boolean values.
 */
package com.selranex;

    public final class R$bool {
        public static final int ga_autoActivityTracking = 2131165184;
        public static final int ga_reportUncaughtExceptions = 2131165185;
    }
