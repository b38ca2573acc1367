/*
 * Builds and runs one "explosion" of coloured squares. create scatters count squares in directions
 * spread evenly around the center. nextFrame is then called with a clock time: each square moves
 * outward and shrinks, and destroy turns true once all squares have shrunk away. onDraw paints the
 * squares that are still visible as filled squares in one color.
 */
package com.ixtafen.number.draw.drawboard;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * 颜色完成动画（爆炸）的对象
 */
public final class ColorAnimation {
    public final PointF center;
    /**动画方块的数量*/
    public final int count;
    @ColorInt
    public final int color;
    public final List<AnimationRect> animations;
    /**
     * Time of the previous frame; 0 means no frame has been computed yet.
     */
    private long last;
    public boolean destroy;
    /**
     * Squares whose size factor falls below this value count as finished and are not drawn.
     */
    private static final float EDGE = 0.001f;

    public ColorAnimation(PointF center, @ColorInt int color, int count) {
        this.center = center;
        this.count = count;
        this.color = color;
        animations = new ArrayList<>(count);
    }

    /**
     * 创建动画
     * @param minLength 方块边长的最小值
     * @param maxLength 方块边长的最大值
     */
    public void create(float minLength, float maxLength) {
        for(int i=0; i<count;i++){
            // The size is picked at random in [minLength, maxLength) and truncated to an int.
            int r = (int) (Math.random() * (maxLength - minLength) + minLength);
            // Each square gets its own sector of the circle with up to half a sector of jitter.
            // With count 8, square 0 falls in [-π/8, π/8).
            double radian = Math.PI * 2 * (i - 0.5 + Math.random()) / count;
            animations.add(new AnimationRect(center.x, center.y, r, 1, (float) Math.sin(radian), (float) Math.cos(radian)));
        }
    }

    /**
     * 计算动画的下一帧
     * @return 是否还有未完成的动画
     */
    public boolean nextFrame(long time, float speed) {
        // The first call uses zero elapsed time, so nothing moves on that frame.
        if(last == 0){
            last = time;
        }
        long spend = time - last;
        boolean next = false;
        for (AnimationRect animation : animations) {
            next |= animation.nextFrame(spend, speed);
        }
        last = time;
        destroy = !next;
        return next;
    }

    /**
     * 绘制当前帧
     */
    public void onDraw(@NonNull Canvas canvas, @NonNull Paint paint, float scale){
        paint.setColor(color);
        for (AnimationRect animation : animations) {
            if(animation.scale < EDGE) continue;
            // The half side is the base size times the shrink factor times the caller's scale.
            final float r = animation.r * animation.scale * scale;
            canvas.drawRect(animation.x - r, animation.y - r, animation.x + r, animation.y + r, paint);
        }
    }

    /**
     * 动画的边框对象
     */
    public static class AnimationRect {
        public float x;
        public float y;
        /**边框大小*/
        public final float r;
        /**边框大小系数，从1变到0*/
        public float scale;
        public final float vx;
        public final float vy;

        public AnimationRect(float x, float y, float r, float scale, float vx, float vy) {
            this.x = x;
            this.y = y;
            this.r = r;
            this.scale = scale;
            this.vx = vx;
            this.vy = vy;
        }

        /**
         * The size factor drops by time/400, so a square goes from 1 to below EDGE in about 400
         * time units.
         */
        public boolean nextFrame(long time, float speed){
            x += vx * time * 0.8f * speed;
            y += vy * time * 0.8f * speed;
            scale -= time / 400F;
            return scale >= EDGE;
        }
    }
}
