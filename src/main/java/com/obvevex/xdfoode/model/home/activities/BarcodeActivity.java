/*
 * Ties the camera's lifecycle to onResume and onPause, and its preview surface to the
 * SurfaceHolder callbacks. showPreview is called from both sides because either the camera or the
 * surface can be ready first. Each preview frame reaches onPreviewFrame, which tries a decode and
 * finishes the screen with the text on the first success.
 */
package com.obvevex.xdfoode.model.home.activities;

import java.io.IOException;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.renrezo.base.activities.BaseActivity;
import com.obvevex.xdfoode.R;

/**
 * Barcode scanner screen, started for a result (extra "BAR_CODE"). It decodes the camera's
 * preview frames until one holds a code, then returns the code's text.
 */
public class BarcodeActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

	private Camera mCamera;
	private SurfaceHolder mHolder;
	private final MultiFormatReader mReader = new MultiFormatReader();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.barcode);
		((SurfaceView) findViewById(R.id.preview_view)).getHolder().addCallback(this);
		findViewById(R.id.barcode_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(RESULT_CANCELED);
				finish();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Opened in onResume and released in onPause, so the camera is held only while this screen
		// is in the foreground.
		mCamera = Camera.open();
		mCamera.setPreviewCallback(this);
		showPreview();
		mCamera.startPreview();
	}

	@Override
	protected void onPause() {
		// The frame callback is cleared before stopping and releasing, so no frame is delivered
		// for a released camera.
		mCamera.setPreviewCallback(null);
		mCamera.stopPreview();
		mCamera.release();
		mCamera = null;
		super.onPause();
	}

	private void showPreview() {
		// Does nothing until both the camera and the surface exist; whichever becomes ready second
		// sets the display.
		if (mCamera != null && mHolder != null) {
			try {
				mCamera.setPreviewDisplay(mHolder);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		mHolder = holder;
		showPreview();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		mHolder = null;
	}

	/** Decodes the frame's luminance (the first width*height bytes of the preview's YUV data). */
	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		Camera.Size size = camera.getParameters().getPreviewSize();
		try {
			Result result = mReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(
					new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0, size.width, size.height, false))));
			// setResult is called before finish so the calling screen receives the code under
			// "BAR_CODE".
			setResult(RESULT_OK, new Intent().putExtra("BAR_CODE", result.getText()));
			finish();
		} catch (NotFoundException e) {
			// This frame held no code; reset clears the reader's state before the next frame is
			// tried.
			mReader.reset();
		}
	}
}
