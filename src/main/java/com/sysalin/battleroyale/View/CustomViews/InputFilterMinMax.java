package com.sysalin.battleroyale.View.CustomViews;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Rejects edits whose resulting number lies outside the inclusive range. The bounds may be given
 * in either order.
 */
public class InputFilterMinMax implements InputFilter {
    private int min, max;

    public InputFilterMinMax(int min, int max) {
        this.min = min;
        this.max = max;
    }

    /**
     * Throws NumberFormatException if either string is not an integer.
     */
    public InputFilterMinMax(String min, String max) {
        this.min = Integer.parseInt(min);
        this.max = Integer.parseInt(max);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        try {
            // Existing text comes before the typed text. For example, dest "1" plus typed "5"
            // checks 15. Input that does not parse is rejected.
            int input = Integer.parseInt(dest.toString() + source.toString());
            if (this.isInRange(this.min, this.max, input)) {
                // null keeps the edit as typed. The "" below drops it.
                return null;
            }
        } catch (final NumberFormatException ignored) { }
        return "";
    }

    private boolean isInRange(int a, int b, int c) {
        // For example, (10, 1) accepts 1 through 10, the same as (1, 10).
        return b > a ? c >= a && c <= b : c >= b && c <= a;
    }
}
