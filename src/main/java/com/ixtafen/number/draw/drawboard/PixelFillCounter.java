/*
 * Tracks fill progress per slot, with each int packing a total in its low 16 bits and a filled
 * count in its high 16 bits. mark adds to currentState. syncTarget compares currentState with
 * targetState and copies current over target when they differ. The progress, completion and count
 * queries read only targetState, so they reflect the last syncTarget, not marks made since. reset
 * must run before mark or syncTarget, because it allocates both arrays.
 */
package com.ixtafen.number.draw.drawboard;

import java.util.Arrays;

/**
 * 像素填涂进度计数器。
 * 每个元素打包两个计数：低16位 = 总数，高16位 = 已填数。
 */
public final class PixelFillCounter {

    /**
     * 正在累计的计数数组。
     */
    public int[] currentState;
    /**
     * Copy of currentState taken by the last syncTarget that found a difference; every query
     * method reads this array.
     */
    public int[] targetState;

    /**
     * 对指定下标的元素计数。
     *
     * @param position 元素下标，越界时忽略
     * @param isShaped 为 true 时高16位同时加一
     */
    public void mark(int position, boolean isShaped) {
        // Positions out of range are ignored without error.
        if (position >= 0 && position < currentState.length) {
            int cur = currentState[position];
            // 低16位 + 1
            int cnt = (cur & 0xffff) + 1;
            // isShaped 时高16位 + 1
            int tgt = (cur & 0xffff0000) >>> 16;
            if (isShaped) {
                tgt++;
            }
            // Example: cur 0x00020005 (2 filled of 5) marked with isShaped true becomes
            // 0x00030006.
            currentState[position] = (tgt << 16) | cnt;
        }
    }

    /**
     * After syncTarget this is -1 when the arrays were equal, the index of the one differing slot
     * when exactly one differed, and -2 when two or more differed.
     */
    public int mismatchIndex;

    /**
     * 对比 current 与 target 数组的每个元素，统计不同之处。
     * 记录首个不同点的索引到 mismatchIndex；如有第二个则标记为 -2。
     * 有差异时把 current 复制到 target。
     *
     * @return true 表示完全匹配（所有元素完全一致），false 有差异
     */
    public boolean syncTarget() {
        mismatchIndex = -1;
        int size = currentState.length;
        // The scan stops at the second difference, because it only needs to tell one difference
        // from several.
        for (int i = 0; i < size; i++) {
            if (currentState[i] != targetState[i]) {
                if (mismatchIndex > -1) {
                    mismatchIndex = -2;
                    break;
                }
                mismatchIndex = i;
            }
        }
        boolean synced = mismatchIndex == -1;
        if (!synced) {
            // Any difference copies the whole array, so afterwards target equals current.
            System.arraycopy(currentState, 0, targetState, 0, targetState.length);
        }
        return synced;
    }

    /**
     * 重置为指定大小，清零 current。
     */
    public void reset(int size) {
        // The arrays are reallocated only when the size changes; otherwise targetState keeps its
        // old contents, so the next syncTarget reports every nonzero slot as changed.
        if (currentState == null || currentState.length != size) {
            currentState = new int[size];
            targetState = new int[size];
        }
        Arrays.fill(currentState, 0);
    }

    /**
     * 获取进度比例：高16位之和 / 低16位之和。
     */
    public float getProgress() {
        if (targetState == null) {
            return 0f;
        }
        int totalTarget = 0;
        int totalCurrent = 0;
        for (int v : targetState) {
            totalTarget += v & 0xffff;
            totalCurrent += (v & 0xffff0000) >>> 16;
        }
        // With no totals recorded this divides 0f by 0 and yields NaN.
        return (float) totalCurrent / totalTarget;
    }

    /**
     * 获取数组大小。
     */
    public int getSize() {
        return targetState == null ? 0 : targetState.length;
    }

    /**
     * 判断完成：每个元素的低16位与高16位相等。
     */
    public boolean isComplete() {
        if (targetState == null) {
            return false;
        }
        for (int v : targetState) {
            // A slot whose halves are both zero counts as done, so an all-zero target counts as
            // complete.
            if ((v & 0xffff) != (v & 0xffff0000) >>> 16) {
                return false;
            }
        }
        return true;
    }

    /**
     * 获取低16位总数之和。
     */
    public int getTotalCount() {
        if (targetState == null) {
            return 0;
        }
        int total = 0;
        for (int v : targetState) {
            total += v & 0xffff;
        }
        return total;
    }

    /**
     * 判断指定点是否已填满（低16位与高16位相等）。
     *
     * @param position 元素下标
     * @return true 该点已填满
     */
    public boolean isCellDone(int position) {
        if (targetState == null) {
            return false;
        }
        if (position >= 0 && position < targetState.length) {
            int v = targetState[position];
            return (v & 0xffff) == (v & 0xffff0000) >>> 16;
        }
        return false;
    }

    /**
     * 获取指定点的填充进度比例。
     * @param position 元素下标
     * @return 该点已填 / 该点总数
     */
    public float getCellProgress(int position) {
        if (targetState == null) {
            return 0f;
        }
        if (position < 0 || position >= targetState.length) {
            return 0f;
        }
        int v = targetState[position];
        int total = v & 0xffff;
        int filled = (v & 0xffff0000) >>> 16;
        // 0x00020005 gives 2/5 = 0.4; a total of 0 gives NaN or infinity.
        return (float) filled / total;
    }
}
