package analytics2;

/**
 * Callback for a permission request. onPermissionResult receives whether the permission was
 * granted.
 */
public interface PermissionCallback {

    void onGranted();

    void onPermissionResult(boolean granted);

}
