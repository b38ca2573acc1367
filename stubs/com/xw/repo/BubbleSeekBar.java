// Stand-in for the BubbleSeekBar widget (com.xw.repo:bubbleseekbar, not served here): a plain
// android.widget.SeekBar (no bubble) that reports progress to the listener the app sets.
package com.xw.repo;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class BubbleSeekBar extends SeekBar {
    private OnProgressChangedListener progressListener;

    public interface OnProgressChangedListener {
        void onProgressChanged(BubbleSeekBar seekBar, int progress, float progressFloat, boolean fromUser);

        void getProgressOnFinally(BubbleSeekBar seekBar, int progress, float progressFloat, boolean fromUser);

        void getProgressOnActionUp(BubbleSeekBar seekBar, int progress, float progressFloat);
    }

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                OnProgressChangedListener l = progressListener;
                if (l == null) return;
                // Here progressFloat always equals the whole-number progress, while the real
                // BubbleSeekBar, a View of its own, can report fractional values.
                l.onProgressChanged(BubbleSeekBar.this, progress, progress, fromUser);
                if (!fromUser) l.getProgressOnFinally(BubbleSeekBar.this, progress, progress, false);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                OnProgressChangedListener l = progressListener;
                if (l == null) return;
                int progress = getProgress();
                l.getProgressOnActionUp(BubbleSeekBar.this, progress, progress);
                l.getProgressOnFinally(BubbleSeekBar.this, progress, progress, true);
            }
        });
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        this.progressListener = listener;
    }

    public void setProgress(float progress) {
        setProgress(Math.round(progress));
    }
}
