/*
 * Holds an AutoBreakLayout together with three span values, each narrowed to a short when
 * constructed.
 */
package com.valrorel.fragment.search;

final class BreakSpan {
    final AutoBreakLayout breakLayout;
    public short first;
    public short second;
    public short third;

    BreakSpan(AutoBreakLayout layout, int firstSpan, int secondSpan, int thirdSpan) {
        this.breakLayout = layout;
        // The short cast keeps only the low 16 bits, so 40000 is stored as -25536.
        this.first = (short) firstSpan;
        this.second = (short) secondSpan;
        this.third = (short) thirdSpan;
    }
}
