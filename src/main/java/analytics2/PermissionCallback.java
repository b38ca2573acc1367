package analytics2;

/**
 * Callback for a permission request. onDenied is called only on a denial; permanently is true
 * when the permission was denied for good and false when it was denied once.
 */
public interface PermissionCallback {

    void onGranted();

    void onDenied(boolean permanently);

}
