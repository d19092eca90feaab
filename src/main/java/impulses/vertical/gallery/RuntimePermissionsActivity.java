/*
 * Base activity that checks a fixed set of permissions for each request code and reports the
 * outcome to the subclass through two abstract callbacks. A start method calls
 * onPermissionsGranted at once when every permission is already held. Otherwise it asks the system
 * and leaves the decision to onRequestPermissionsResult, which grants only if every result comes
 * back granted.
 */
package impulses.vertical.gallery;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

/**
 * Asks for the gallery and camera permissions; subclasses hear the outcome of each request code.
 */
public abstract class RuntimePermissionsActivity extends AppCompatActivity {
    /**
     * These request codes are passed back to the subclass so it can tell the gallery check from
     * the camera check.
     */
    private static final int REQUEST_GALLERY = 1;
    private static final int REQUEST_CAMERA = 2;

    public void startGalleryCheck() {
        // Gallery access needs both read and write storage.
        check(REQUEST_GALLERY, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public void startCameraCheck() {
        check(REQUEST_CAMERA, Manifest.permission.CAMERA);
    }

    private void check(int requestCode, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                // Requests the whole set, not just the missing permissions, and returns. The
                // answer arrives later in onRequestPermissionsResult.
                ActivityCompat.requestPermissions(this, permissions, requestCode);
                return;
            }
        }
        // Reached only when every permission is already held, so the callback runs inside the
        // start call itself.
        onPermissionsGranted(requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Empty results mean the request was cancelled, as when another one is still open.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            // Every result must be granted. For {GRANTED, DENIED} the flag ends false and the
            // request counts as denied.
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            onPermissionsGranted(requestCode);
        } else {
            onPermissionsDenied(requestCode);
        }
    }

    public abstract void onPermissionsGranted(int requestCode);

    public abstract void onPermissionsDenied(int requestCode);
}
