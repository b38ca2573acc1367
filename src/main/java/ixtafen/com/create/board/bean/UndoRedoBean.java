package ixtafen.com.create.board.bean;

import java.util.List;

/**
 * One entry of CreateBoardView's undo/redo history: either the pieces painted by one gesture, or
 * one window size change (adjust mode).
 */
public class UndoRedoBean {

    /**
     * The gesture's pieces, in painting order; null for a size change. The list is kept, not
     * copied: when the history overflows, the view reuses the list of the dropped entry.
     */
    public final List<ColorPos> list;

    /**
     * The size change; null for a painting gesture.
     */
    public final SizeChangeData changeData;

    public UndoRedoBean(List<ColorPos> list) {
        this.list = list;
        this.changeData = null;
    }

    public UndoRedoBean(SizeChangeData changeData) {
        this.list = null;
        this.changeData = changeData;
    }

    public boolean isAdjustMode() {
        return changeData != null;
    }

    /**
     * Two painting entries are equal when they touched the same cells in the same order, whatever
     * the colours: the later one repaints every cell of the earlier one, so when the history
     * overflows the earlier one can be dropped without changing the picture. Size changes are
     * equal only to themselves.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof UndoRedoBean)) return false;
        UndoRedoBean other = (UndoRedoBean) obj;
        if (isAdjustMode() || other.isAdjustMode()) return false;
        if (list.size() != other.list.size()) return false;
        for (int i = 0; i < list.size(); i++) {
            ColorPos a = list.get(i);
            ColorPos b = other.list.get(i);
            if (a.getRow() != b.getRow() || a.getColumn() != b.getColumn()) return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        if (isAdjustMode()) return System.identityHashCode(this);
        int hash = 1;
        for (ColorPos pos : list) {
            hash = 31 * hash + ((pos.getRow() << 16) | (pos.getColumn() & 0xFFFF));
        }
        return hash;
    }
}
