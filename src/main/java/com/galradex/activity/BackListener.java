/*
 * Empty interface; PagerActivity only checks whether its field holds one.
 */
package com.galradex.activity;

interface BackListener {
}
