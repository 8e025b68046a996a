/*
 * An empty HeaderActivity subclass; all its behavior is inherited.
 */
package com.selranex.activity;

public class ReplyPostActivity extends HeaderActivity {
}
