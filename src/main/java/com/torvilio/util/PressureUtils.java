/*
 * Maps either a TC value or a signed stage number to one of nine pmod.stage translation keys,
 * ranging from critically_low through normal to critically_high.
 */
package com.torvilio.util;

public class PressureUtils {
    // Convert TC value to stage translation key
    public static String tcToStage(int tc) {
        // Bounds are inclusive and checked in rising order. 99 gives slightly_low, 100 to 120 give
        // normal and 121 gives slightly_high. Anything below 30, negatives included, is
        // critically_low.
        if (tc <= 29) return "pmod.stage.critically_low";
        if (tc <= 49) return "pmod.stage.severely_low";
        if (tc <= 69) return "pmod.stage.low";
        if (tc <= 99) return "pmod.stage.slightly_low";
        if (tc <= 120) return "pmod.stage.normal";
        if (tc <= 140) return "pmod.stage.slightly_high";
        if (tc <= 160) return "pmod.stage.high";
        if (tc <= 180) return "pmod.stage.severely_high";
        return "pmod.stage.critically_high";
    }
    
    // Convert stage number to stage translation key
    public static String stageKeyFromNumber(int stage) {
        // Stage 0 is normal, and -4 to 3 map one to one. Every other value, including 4 and
        // anything below -4, gives critically_high.
        return switch (stage) {
            case -4 -> "pmod.stage.critically_low";
            case -3 -> "pmod.stage.severely_low";
            case -2 -> "pmod.stage.low";
            case -1 -> "pmod.stage.slightly_low";
            case 0 -> "pmod.stage.normal";
            case 1 -> "pmod.stage.slightly_high";
            case 2 -> "pmod.stage.high";
            case 3 -> "pmod.stage.severely_high";
            default -> "pmod.stage.critically_high";
        };
    }
}
