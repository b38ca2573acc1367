/*
 * Gates three PaintingWallActivity actions (running a video task, sharing a video and handling an
 * image click) behind the same two external-storage permissions. Each entry point runs its action
 * at once when both permissions are held. Otherwise it either hands a request object to the
 * activity's showRationale or asks the system directly, tagging the request with code 0, 1 or 2.
 * onRequestPermissionsResult receives the outcome by that code and then replays the action,
 * reports never-ask-again, or reports a plain denial. The two video actions park their arguments
 * in static pending fields between the request and its result, so each has at most one pending
 * request at a time.
 */
package com.cyroren.colour.modules.wall;

import android.content.Context;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class PaintingWallActivityPermissionsDispatcher {
    /**
     * Paired with request code 2 in shareVideo, in the share request's proceed and in
     * onRequestPermissionsResult.
     */
    private static final String[] shareVideoPermissions = {
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE"
    };

    /**
     * Holds the share argument between the permission request and its result; each shareVideo call
     * made without permission replaces it, and onRequestPermissionsResult clears it after any
     * outcome.
     */
    private static GrantableRequest pendingShareVideoRequest;

    /**
     * Paired with request code 1; the image-click request carries no arguments, so no pending
     * field goes with it.
     */
    private static final String[] imageClickPermissions = {
        "android.permission.WRITE_EXTERNAL_STORAGE",
        "android.permission.READ_EXTERNAL_STORAGE"
    };

    /**
     * Paired with request code 0.
     */
    private static final String[] executeVideoPermissions = {
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE"
    };

    /**
     * Holds the task for code 0 until the result arrives; each executeVideo call made without
     * permission replaces it, and any result clears it.
     */
    private static GrantableRequest pendingExecuteVideoRequest;


    private PaintingWallActivityPermissionsDispatcher() {
    }

    /**
     * The pending request is stored before asking because the result arrives later in
     * onRequestPermissionsResult, and grant() there is what finally runs the task.
     */
    static void executeVideo(PaintingWallActivity activity, PaintingWallActivity.Task task) {
        if (PermissionUtils.hasSelfPermissions((Context)activity, executeVideoPermissions)) {
            activity.executeVideo(task);
        } else {
            pendingExecuteVideoRequest = new PaintingWallActivityExecuteVideoPermissionRequest(activity, task);
            // On the rationale path the system prompt is raised only when the request's proceed()
            // is called, which issues the same code 0; cancel() reports a denial instead.
            if (PermissionUtils.shouldShowRequestPermissionRationale(activity, executeVideoPermissions)) {
                activity.showRationale(pendingExecuteVideoRequest);
            } else {
                ActivityCompat.requestPermissions(activity, executeVideoPermissions, 0);
            }
        }
    }

    static void shareVideo(PaintingWallActivity activity, boolean param) {
        if (PermissionUtils.hasSelfPermissions((Context) activity, shareVideoPermissions)) {
            activity.shareVideo(param);
        } else {
            pendingShareVideoRequest = new PaintingWallActivityShareVideoPermissionRequest(activity, param);
            if (PermissionUtils.shouldShowRequestPermissionRationale(activity, shareVideoPermissions)) {
                activity.showRationale(pendingShareVideoRequest);
            } else {
                ActivityCompat.requestPermissions(activity, shareVideoPermissions, 2);
            }
        }
    }

    /**
     * Unlike the video paths, a fresh request object goes straight to showRationale and is not
     * stored, because a grant for code 1 calls imageClick directly from
     * onRequestPermissionsResult.
     */
    static void imageClick(PaintingWallActivity activity) {
        if (PermissionUtils.hasSelfPermissions((Context) activity, imageClickPermissions)) {
            activity.imageClick();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(activity, imageClickPermissions)) {
            activity.showRationale(new PaintingWallActivityImageClickPermissionRequest(activity));
        } else {
            ActivityCompat.requestPermissions(activity, imageClickPermissions, 1);
        }
    }

    /**
     * id is the request code and arr holds the grant results. For each known code, a full grant
     * replays the action, a denial whose rationale flag is now false is reported as
     * never-ask-again, and any other denial is reported as a plain denial. Codes other than 0, 1
     * and 2 are ignored.
     */
    static void onRequestPermissionsResult(PaintingWallActivity activity, int id, int[] arr) {
        switch (id) {
            case 0:
                if (PermissionUtils.verifyPermissions(arr)) {
                    // Null when no executeVideo request is parked, for example after an earlier
                    // result already cleared it; the grant is then dropped silently.
                    if (pendingExecuteVideoRequest != null) {
                        pendingExecuteVideoRequest.grant();
                    }
                }
                else if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, executeVideoPermissions)) {
                    activity.onNeverAskAgain();
                }
                else {
                    activity.onPermissionDenied();
                }

                // Cleared on every outcome so that a later result for code 0 cannot replay an old
                // task.
                pendingExecuteVideoRequest = null;
                break;

            case 1:
                if (PermissionUtils.verifyPermissions(arr)) {
                    // Code 1 keeps no pending state, so a grant always calls imageClick on the
                    // activity passed in here.
                    activity.imageClick();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, imageClickPermissions)) {
                    activity.onNeverAskAgain();
                } else {
                    activity.onPermissionDenied();
                }

                break;

            case 2:
                if (PermissionUtils.verifyPermissions(arr)) {
                    if (pendingShareVideoRequest != null) {
                        pendingShareVideoRequest.grant();
                    }

                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, shareVideoPermissions)) {
                    activity.onNeverAskAgain();
                } else {
                    activity.onPermissionDenied();
                }


                // Cleared on every outcome, as for code 0.
                pendingShareVideoRequest = null;
                break;

            default:
                break;
        }
    }

    /**
     * Captures the task so it can be rerun after a grant; proceed re-asks with code 0, and cancel
     * reports a denial.
     */
    private static final class PaintingWallActivityExecuteVideoPermissionRequest implements GrantableRequest {
        /**
         * Weak because the request is held in a static field; each callback returns silently once
         * the activity has been collected.
         */
        private final WeakReference<PaintingWallActivity> activityRef;

        private final PaintingWallActivity.Task task;

        private PaintingWallActivityExecuteVideoPermissionRequest(PaintingWallActivity activity, PaintingWallActivity.Task task) {
            activityRef = new WeakReference<>(activity);
            this.task = task;
        }

        @Override
        public void proceed() {
            PaintingWallActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            ActivityCompat.requestPermissions(activity, executeVideoPermissions, 0);
        }

        @Override
        public void grant() {
            PaintingWallActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            activity.executeVideo(task);

        }

        @Override
        public void cancel() {
            PaintingWallActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            activity.onPermissionDenied();
        }
    }

    /**
     * Same shape as the execute-video request, but it carries the share flag and uses code 2.
     */
    private static final class PaintingWallActivityShareVideoPermissionRequest implements GrantableRequest{
        private final WeakReference<PaintingWallActivity> activityRef;

        private final boolean param;

        private PaintingWallActivityShareVideoPermissionRequest(PaintingWallActivity activity, boolean param) {
            activityRef = new WeakReference<>(activity);
            this.param = param;
        }

        @Override
        public void proceed() {
            PaintingWallActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            ActivityCompat.requestPermissions(activity, shareVideoPermissions, 2);
        }

        @Override
        public void grant() {
            PaintingWallActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
                activity.shareVideo(param);

        }

        @Override
        public void cancel() {
            PaintingWallActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            activity.onPermissionDenied();
        }
    }

    /**
     * Implements only proceed and cancel, because a grant for code 1 is handled in
     * onRequestPermissionsResult without this object.
     */
    private static final class PaintingWallActivityImageClickPermissionRequest implements PermissionRequest {
        private final WeakReference<PaintingWallActivity> activityRef;

        private PaintingWallActivityImageClickPermissionRequest(PaintingWallActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void proceed() {
            PaintingWallActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            ActivityCompat.requestPermissions(activity, imageClickPermissions, 1);
        }

        @Override
        public void cancel() {
            PaintingWallActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            activity.onPermissionDenied();
        }
    }
}
