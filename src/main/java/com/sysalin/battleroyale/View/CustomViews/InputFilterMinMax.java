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
            // The typed text replaces dest's dstart..dend, as the edit will. For example, typing
            // "5" after dest "1" checks 15 and before it 51. Input that does not parse is rejected.
            String text = dest.toString();
            int input = Integer.parseInt(text.substring(0, dstart) + source.subSequence(start, end) + text.substring(dend));
            if (this.isInRange(this.min, this.max, input)) {
                // null keeps the edit as typed. The "" below drops it.
                return null;
            }
        } catch (final NumberFormatException ignored) { }
        return "";
    }

    private boolean isInRange(int bound1, int bound2, int value) {
        // For example, (10, 1) accepts 1 through 10, the same as (1, 10).
        return bound2 > bound1 ? value >= bound1 && value <= bound2 : value >= bound2 && value <= bound1;
    }
}
