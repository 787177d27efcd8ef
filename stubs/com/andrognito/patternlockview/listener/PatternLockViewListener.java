package com.andrognito.patternlockview.listener;

import com.andrognito.patternlockview.PatternLockView;

import java.util.List;

/**
 * Stand-in for PatternLockView's PatternLockViewListener (com.andrognito.patternlockview): what a
 * drawing on the grid reports. The lists are copies of the dots in the order they were passed.
 */
public interface PatternLockViewListener {
    /** A touch went down on the grid; the previous pattern is gone. */
    void onStarted();

    /** A dot was added to the pattern being drawn. */
    void onProgress(List<PatternLockView.Dot> progressPattern);

    /** The finger was lifted with at least one dot in the pattern. */
    void onComplete(List<PatternLockView.Dot> pattern);

    /** {@link PatternLockView#clearPattern()} removed the pattern. */
    void onCleared();
}
