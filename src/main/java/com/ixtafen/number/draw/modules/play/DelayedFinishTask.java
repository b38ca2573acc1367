/*
 * Posted one second after a completion, it runs the activity's forced interstitial with an empty
 * follow-up.
 */
package com.ixtafen.number.draw.modules.play;

class DelayedFinishTask implements Runnable {
    final PlayActivity activity;

    DelayedFinishTask(PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runWithInterstitial(true, () -> {
        });
    }
}
