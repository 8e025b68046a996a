/*
 * Holds four named int array IDs, 2131230720 to 2131230723, not in declaration order.
 */
package com.selranex;

public final class R$array {
        public static final int code_book = 2131230720;
        public static final int db_create_sql = 2131230721;
        public static final int db_data_clean_sql = 2131230723;
        public static final int db_destroy_sql = 2131230722;
    }
