/*
 * Animates a one-shot burst of particles. spawn places count particles at the origin, each aimed
 * into its own slice of a circle. update advances them by the time elapsed between absolute
 * animation timestamps and sets finished once every particle has faded. draw paints each live
 * particle as a square that shrinks with its life. spawn must run before update and draw.
 */
package com.ixtafen.number.draw.drawboard;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

public final class ParticleBurst {
    public final List<Particle> particles;
    public final int count;
    public final int color;
    /**
     * Zero means no frame has been seen yet, so the first update uses a delta of 0 and particles
     * do not jump.
     */
    private long lastTime;
    public boolean finished;
    public final PointF origin;

    public ParticleBurst(PointF origin, int color, int count) {
        this.origin = origin;
        this.count = count;
        this.color = color;
        this.particles = new ArrayList<>(count);
    }

    public void spawn(float min, float max) {
        for (int i = 0; i < count; i++) {
            // Picks a size uniformly between min and max, truncated to an int.
            int size = (int) (Math.random() * (max - min) + min);
            // Each slice of the circle is 2π/count wide, with up to half a slice of jitter either
            // way; with count 8, particle 2 lands between 67.5° and 112.5°. sin feeds x and cos
            // feeds y, so angle 0 points along +y.
            double angle = ((i - .5f) + Math.random()) * Math.PI * 2. / count;
            particles.add(new Particle(origin.x, origin.y, size, 1f,
                    (float) Math.sin(angle), (float) Math.cos(angle)));
        }
    }

    public boolean update(long animTime, float unit) {
        if (lastTime == 0) {
            lastTime = animTime;
        }
        boolean tmp = false;
        for (Particle p : particles) {
            // The results are ORed, so the burst stays alive while any particle still has life.
            tmp |= p.advance(animTime - lastTime, unit);
        }
        lastTime = animTime;
        finished = !tmp;
        return tmp;
    }

    public void draw(Canvas canvas, Paint paint, float unit) {
        paint.setColor(color);
        for (Particle p : particles) {
            float sp = p.life;
            // Skips particles whose life is used up, including negative values.
            if (sp < 1e-3f) {
                continue;
            }
            // The half-side scales with the remaining life: size 4, life 0.5 and unit 2 give s =
            // 4, a square 8 wide.
            float s = p.size * sp * unit;
            canvas.drawRect(p.x - s,
                    p.y - s,
                    p.x + s,
                    p.y + s,
                    paint);
        }
    }

    public static class Particle {
        public float x;
        public float y;
        public final float size;
        public float life;
        public final float velocityX;
        public final float velocityY;

        public Particle(float x, float y, float size, float life, float velocityX, float velocityY) {
            this.x = x;
            this.y = y;
            this.size = size;
            this.life = life;
            this.velocityX = velocityX;
            this.velocityY = velocityY;
        }

        public boolean advance(long dt, float u) {
            // Moves 0.8 units per millisecond along the unit direction, scaled by u.
            x += velocityX * dt * .8f * u;
            y += velocityY * dt * .8f * u;
            // Life falls from 1 to 0 over 400 ms of elapsed time.
            life -= dt / 400f;
            return life >= 1e-3f;
        }
    }
}
