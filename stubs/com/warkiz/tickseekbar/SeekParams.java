// Stand-in for TickSeekBar: SeekParams, where the thumb is while seeking.
package com.warkiz.tickseekbar;

public class SeekParams {
    public int progress;
    public int thumbPosition;
}
