/*
 * Tracks how many cells of each colour exist and how many are completed. Each int packs the total
 * in its low 16 bits and the completed count in its high 16 bits. A pass calls reset, then add for
 * each cell, then execute, which copies current into last when anything changed. All queries read
 * last, the snapshot of the latest changed pass.
 */
package com.ixtafen.number.draw.drawboard;

import java.util.Arrays;

public final class ColorCardProgress {
    /**每个颜色的当前完成数量*/
    public int[] current;
    /**上一次的检查结果*/
    public int[] last;
    /**上一次变化的颜色ID，-1为无变化，-2为變化多個*/
    public int lastChangedIndex;
    public void add(int colorIndex, boolean completed){
        if(colorIndex < 0 || colorIndex >= current.length) return;
        // For example, a colour with 3 cells, 2 of them completed, holds 0x00020003.
        current[colorIndex] = (current[colorIndex] & 0X0000FFFF) + 1
                | (current[colorIndex] & 0XFFFF0000) + (completed ? 0X00010000 : 0);
    }
    public boolean allCompleted(){
        if(last == null) return false;
        for (int lastColor : last) {
            if((lastColor & 0X0000FFFF) != (lastColor & 0XFFFF0000) >>> 16) return false;
        }
        return true;
    }

    public int allCount(){
        if(last == null) return 0;
        int count = 0;
        for (int lastColor : last) {
            count += (lastColor & 0X0000FFFF);
        }
        return count;
    }

    /**
     * 获取某种颜色的完成状态，完成的数量和数字一致
     */
    public boolean completed(int colorIndex){
        if(last == null) return false;
        return colorIndex >= 0 && colorIndex < last.length && (last[colorIndex] & 0X0000FFFF) == (last[colorIndex] & 0XFFFF0000) >>> 16;
    }

    /**
     * Returns true when nothing changed, and only then leaves last as it was. last must already
     * have been allocated by reset.
     */
    public boolean execute(){
        int first = -1;
        for (int i=0; i<current.length; i++) {
            if(current[i] != last[i]) {
                if(first > -1){
                    first = -2;
                    break;
                } else {
                    first = i;
                }
            }
        }
        lastChangedIndex = first;
        boolean result = first == -1;
        if(!result) {
            System.arraycopy(current, 0, last, 0, last.length);
        }
        return result;
    }

    public int length(){
        return last == null ? 0 : last.length;
    }

    /**
     * 整体的染色进度，为染色个数和总格子个数的比例 除去白色格子的总数
     */
    public float overallProgress(){
        if(last == null) return 0;
        int count = 0;
        int all = 0;
        for (int lastColor : last) {
            all += (lastColor & 0X0000FFFF);
            count += (lastColor & 0XFFFF0000) >>> 16;
        }
        // A total of zero gives 0/0 in float arithmetic, which is NaN.
        return count * 1F / all;
    }

    public float progress(int colorIndex){
        if(last == null) return 0;
        return colorIndex >= 0 && colorIndex < last.length ? ((last[colorIndex] & 0XFFFF0000) >>> 16) * 1F / (last[colorIndex] & 0X0000FFFF) : 0;
    }

    /**
     * Arrays are reallocated only when the length changes, so last keeps the previous snapshot
     * across passes of the same length.
     */
    public void reset(int length){
        if(current == null || current.length != length){
            current = new int[length];
            last = new int[length];
        }
        Arrays.fill(current, 0);
    }
}
