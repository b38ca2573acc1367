/*
 * Callback pair: motion updates with a timestamp and float matrix, and a reset.
 */
package app.camera;

public interface CameraMotionListener {
  
  void onCameraMotion(long timeUs, float[] transformMatrix);
  
  void onCameraMotionReset();
}
