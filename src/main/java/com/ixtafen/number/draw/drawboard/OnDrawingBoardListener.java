/*
 * Defines the callback contract a drawing board uses to talk to its host: it asks whether a prop
 * may be used and reports its use, loads earlier progress into the board, reports zoom changes,
 * hands over drawing data for saving, and signals fill checks and completion. Scale updates are
 * marked for the UI thread and completion for a worker thread. EMPTY supplies a do-nothing
 * implementation for when no host is attached.
 */
package com.ixtafen.number.draw.drawboard;

import android.graphics.Bitmap;

import androidx.annotation.UiThread;
import androidx.annotation.WorkerThread;

import com.ixtafen.mixcore.ColourBitmapMatrix;
import com.ixtafen.number.draw.data.DrawingData;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.List;
import java.util.Queue;

public interface OnDrawingBoardListener {

    /**
     * Source-retained marker for int parameters that carry a prop code; the nested constants 0 to
     * 4 are the only codes defined here, and the annotation leaves nothing in the compiled class.
     */
    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.FIELD, ElementType.PARAMETER, ElementType.LOCAL_VARIABLE})
    @interface Props {
        int LIGHTNING = 0;
        int BUCKET = 1;
        int BOMB = 2;
        int TIPS = 3;
        int MAGIC_WAND = 4;
    }

    /**
     * 允许使用道具
     */
    boolean allowUseProps(@Props int props);

    /**
     * 消耗道具
     */
    void consumeProps(@Props int props);

    /**
     * 上色到像素图返回颜色下标的值
     *
     * @return 若不需要返回，则直接返回0即可
     */
    int colourToPixelReturnIndex();

    /**
     * 加载之前绘制数据
     *
     * @param progressData 进度数据
     * @param bitmap       做上色的图像
     */
    void loadUserData(long[][] progressData, Bitmap bitmap, String key, ColourBitmapMatrix matrix, short[][] color);

    /**
     * 更新画笔大小显示
     *
     * @param scale      放大倍数
     * @param x          放大点的X坐标
     * @param y          放大点的Y坐标
     */
    @SuppressWarnings("all")
    @UiThread
    void onScaleSize(float scale, float x, float y);

    /**
     * 保存数据
     *
     * @param data 长方形数据
     * @param id   对应的图像对应的ID
     */
    void save(List<DrawingData> data, String id);

    /**
     * 保存数据
     *
     * @param data 长方形数据
     * @param id   对应的图像对应的ID
     */
    void save(Queue<DrawingData> data, String id);

    /**
     * 完成并退出了该画布
     *
     * @param completed 是否已完成
     */
    @WorkerThread
    void onComplete(boolean completed);

    /**
     * 验证填色是否完成
     *
     * @param cardProgress 填色信息
     */
    void checkColorFillComplete(ColorCardProgress cardProgress);

    // 空事件
    final class EmptyOnDrawingBoardListener implements OnDrawingBoardListener {

        @Override
        public boolean allowUseProps(int props) {
            // Refusing every prop means a board wired to the empty listener can never use one.
            return false;
        }

        public void consumeProps(int props) {

        }

        @Override
        public int colourToPixelReturnIndex() {
            // Zero is the value the contract allows when no colour index needs returning.
            return 0;
        }

        @Override
        public void loadUserData(long[][] progressData, Bitmap bitmap, String key, ColourBitmapMatrix matrix, short[][] color) {

        }

        @Override
        public void onScaleSize(float scale, float x, float y) {

        }

        @Override
        public void save(List<DrawingData> data, String id) {

        }

        @Override
        public void save(Queue<DrawingData> data, String id) {

        }

        @Override
        public void onComplete(boolean completed) {

        }

        @Override
        public void checkColorFillComplete(ColorCardProgress cardProgress) {

        }
    }

    /**
     * Shared stateless instance, so a board can keep a non-null listener and call it without null
     * checks.
     */
    OnDrawingBoardListener EMPTY = new EmptyOnDrawingBoardListener();
}
