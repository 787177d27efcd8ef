/*
 * Mutable holder of a selection flag, a progress value and a count, read and written through plain
 * accessors; the no-argument constructor leaves them at false, 0.0 and 0.
 */
package cn.lordafen.counter.vo;

public class CountStatusVo {


    private boolean selected;
    private double progress;

    private int count;

    public CountStatusVo() {
    }

    public int getCount() {
        return count;
    }

    public double getProgress() {
        return progress;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setProgress(double progress) {
        this.progress = progress;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
