/*
 * Four display states between which SearchResultMode.showState switches its views.
 */
package com.valrorel.fragment.search;

enum ResultType {
    LOADING, RESULT, ERROR, EMPTY
}
