package com.brariro.flashalert;

import android.app.Application;
import android.hardware.Camera;

public class Flash extends Application {
	public static Camera mCamera = null;
	public static volatile boolean isFlash = false;
	/**
	 * Cached parameters. CameraOff clears them so they are read again from the next opened camera.
	 */
	private static Camera.Parameters mCameraParameter = null;
	
	public static void flashOn() 
	{
		if(mCamera == null)
			return;
		if(mCameraParameter == null)
		    mCameraParameter = mCamera.getParameters();
		// Switches to torch only when the cached mode is OFF, so repeated calls change nothing.
		if(mCameraParameter.getFlashMode().equals(Camera.Parameters.FLASH_MODE_OFF))
		{
		    mCameraParameter.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
		    mCamera.setParameters(mCameraParameter);
		}
	}
	public static void flashOff() 
    {
		if(mCameraParameter == null)
			return;
	    if(mCameraParameter.getFlashMode().equals(Camera.Parameters.FLASH_MODE_TORCH))
	    {
	    	mCameraParameter.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
	    	mCamera.setParameters(mCameraParameter);
	    }
    }
	public static void CameraOff() {
		if(mCamera == null)
			return;
		mCamera.release();
		mCameraParameter = null;
		mCamera = null;
	}
	/**
	 * Opens the camera with flash off and preview running. Does nothing if a camera is already
	 * open. While another app holds the camera it stays closed, and flashOn does nothing.
	 */
	public static void CameraOn() {
		if(mCamera == null)
		{
			try {
				mCamera = Camera.open();
			} catch (RuntimeException e) {
				return;
			}
			Camera.Parameters p = mCamera.getParameters();
			p.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
			mCamera.setParameters(p);
			mCamera.startPreview();
		}
	}
}
