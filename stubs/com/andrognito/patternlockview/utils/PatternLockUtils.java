package com.andrognito.patternlockview.utils;

import com.andrognito.patternlockview.PatternLockView;

import java.util.List;

/** Stand-in for PatternLockView's PatternLockUtils (com.andrognito.patternlockview). */
public class PatternLockUtils {

    private PatternLockUtils() {
    }

    /**
     * The pattern as the digits of its dots' numbers, row by row from 0 at the top left: on a 3x3
     * grid the top row is 0, 1, 2 and the bottom row 6, 7, 8.
     */
    public static String patternToString(PatternLockView patternLockView, List<PatternLockView.Dot> pattern) {
        StringBuilder builder = new StringBuilder();
        for (PatternLockView.Dot dot : pattern) {
            builder.append(dot.getRow() * patternLockView.getDotCount() + dot.getColumn());
        }
        return builder.toString();
    }
}
