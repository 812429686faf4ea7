/*
 * Turns raw stat values into display text: money with a K, M or B suffix and two decimals, and
 * tick counts as hours and minutes.
 */
package io.github.symelia.statsPlugin;

public final class Format {

    private Format() {
    }

    public static String money(double value) {
        // Largest threshold first, so 1,234,567 gives "1.23M"; anything under 1,000, negatives
        // included, prints plain.
        if (value >= 1_000_000_000D) {
            return String.format("%.2fB", value / 1_000_000_000D);
        }
        if (value >= 1_000_000D) {
            return String.format("%.2fM", value / 1_000_000D);
        }
        if (value >= 1_000D) {
            return String.format("%.2fK", value / 1_000D);
        }
        return String.format("%.2f", value);
    }

    public static String playtime(long ticks) {
        // At 20 ticks a second, 90,000 ticks is 4,500 s, shown as "1h 15m" with leftover seconds
        // dropped.
        long totalSeconds = ticks / 20L;
        long hours = totalSeconds / 3600L;
        long minutes = (totalSeconds % 3600L) / 60L;
        return hours + "h " + minutes + "m";
    }
}
