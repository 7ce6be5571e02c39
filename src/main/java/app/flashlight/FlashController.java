package app.flashlight;

import android.content.Context;
import android.hardware.Camera;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.os.Build;

/**
 * Drives the torch through the legacy Camera API below API 23 (M) and CameraManager torch mode
 * from 23. Call open before turnOn or turnOff, and release when done.
 */
public class FlashController {

    public Context context = null;
    public Camera camera;
    public Camera.Parameters parameters;
    public CameraManager cameraManager;
    public CameraCharacteristics characteristics;
    /**
     * Goes false after two onTorchModeUnavailable calls in a row. Nothing here sets it back, so
     * turnOn then always returns false.
     */
    public boolean torchAvailable = true;
    public boolean cameraOpened = false;
    public boolean torchOn = false;
    public boolean torchUnavailable = false;
    public TorchCallbackListener torchCallback;
    public boolean hasBackFlash = true;
    public boolean useCamera2 = false;

    public FlashController(Context context) {
        this.context = context;

        // Set what Camera API version to use (older or newer)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            useCamera2 = true;
        } else {
            useCamera2 = false;
        }
    }

    /**
     * Returns false only when the legacy camera cannot be opened. The API 23+ path only fetches
     * the service and creates the callback, so it always returns true.
     */
    public boolean open(){
        if (!this.useCamera2) {
            try {
                // Get Camera instance
                camera = Camera.open();
                parameters = camera.getParameters();
                cameraOpened = true;
            } catch (Exception ex) {
                return false;
            }

        }else {
            // No camera is opened on this path, because setTorchMode works by camera id alone.
            cameraManager = (CameraManager) this.context.getSystemService(Context.CAMERA_SERVICE);
            torchCallback = new TorchCallbackListener();
        }

        return true;
    }

    public void release(){
        // On API 23+ there is no Camera object to release, so the torch is switched off and the
        // torch callback unregistered instead.
        if(useCamera2){
            turnOff();
            if (torchCallback != null) {
                cameraManager.unregisterTorchCallback(torchCallback);
            }
        }

        if (this.camera != null) {
            this.camera.release();
            this.camera = null;
        }
    }

    public boolean turnOff(){
        try {

            // A null FLASH_INFO_AVAILABLE or LENS_FACING fails on unboxing, and the catch below
            // turns that into false. torchOn is shared across cameras, so only the first rear
            // flash camera is switched off.
            if (this.useCamera2) {
                // For each camera (not only rear)
                for (String id : cameraManager.getCameraIdList()) {
                    // Get camera characteristics
                    characteristics = cameraManager.getCameraCharacteristics(id);

                    // Check if include flash
                    boolean hasFlash = characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);

                    // Check if flash belongs to the back of phone
                    boolean backFlash = hasFlash && characteristics.get(CameraCharacteristics.LENS_FACING) != CameraMetadata.LENS_FACING_FRONT;

                    if (hasFlash && backFlash) {
                        // Unregister current callback, if any
                        if (torchCallback != null) {
                            // The callback is registered again only when the torch mode actually
                            // changes. A null handler delivers callbacks on the calling thread's
                            // looper.
                            cameraManager.unregisterTorchCallback(torchCallback);
                        }

                        // Turn on / off
                        if (torchOn) { // Turn off
                            cameraManager.setTorchMode(id, false);
                            torchOn = false;

                            // Register callback again
                            cameraManager.registerTorchCallback(torchCallback, null);
                        }
                    }
                }

            } else {
                // This path needs open() to have succeeded. A null camera throws here and the
                // method returns false.
                parameters = camera.getParameters();
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                camera.setParameters(parameters);
                camera.stopPreview();
            }

            return true;

        } catch (Exception ex) {
            return false;

        } catch (AssertionError ex) {
            return false;
        }
    }

    public boolean turnOn(){
        boolean turnedOn = false;

        // Once the torch is marked unavailable, returns false without touching any camera.
        if(!torchAvailable){
            return false;
        }

        try {

            if(this.useCamera2) {
                boolean rearFlashFound = false;
                // For each camera (not only rear)
                for (String id : cameraManager.getCameraIdList()) {
                    // Get camera characteristics
                    characteristics = cameraManager.getCameraCharacteristics(id);

                    // Check if include flash
                    boolean hasFlash = characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);

                    // Check if flash belongs to the back of phone
                    boolean backFlash = hasFlash && characteristics.get(CameraCharacteristics.LENS_FACING) != CameraMetadata.LENS_FACING_FRONT;

                    if (hasFlash) {
                        if (backFlash) {
                            rearFlashFound = true;
                            hasBackFlash = true;
                            // Unregister current callback, if any
                            if (torchCallback != null) {
                                cameraManager.unregisterTorchCallback(torchCallback);
                            }

                            // Turn on / off
                            if (!torchOn) { // Turn on
                                cameraManager.setTorchMode(id, true);
                                torchOn = true;

                                // Register callback again
                                cameraManager.registerTorchCallback(torchCallback, null);
                            }

                        } else {
                            // A camera with a front-facing flash clears hasBackFlash while no
                            // rear flash has been found.
                            if (hasBackFlash && !rearFlashFound) {
                                hasBackFlash = false;
                            }
                        }
                    }
                }
            }else{
                // Set flash
                parameters = camera.getParameters();
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                camera.setParameters(parameters);
                // With the legacy API the torch mode is applied together with a running preview.
                camera.startPreview();
            }

            // This is reached even when no rear camera has a flash, so true does not guarantee a
            // lit torch.
            turnedOn = true;

        } catch (Exception ex) {
            ex.printStackTrace();
        } catch (AssertionError ex) {
        }

        return turnedOn;
    }

    // Class to use additional features of CameraManager that only works on Android >= 23
    public class TorchCallbackListener extends CameraManager.TorchCallback{
        /**
         * Any mode change ends a run of unavailable reports.
         */
        @Override
        public void onTorchModeChanged(String cameraId, boolean enabled) {
            super.onTorchModeChanged(cameraId, enabled);
            torchUnavailable = false;
        }

        @Override
        public void onTorchModeUnavailable(String cameraId) {
            super.onTorchModeUnavailable(cameraId);
            // Two unavailable reports with no mode change between them disable the torch for the
            // life of this object.
            if(torchUnavailable) { // Second time in a row
                torchAvailable = false;
            }
            torchUnavailable = true;
        }
    }

}
