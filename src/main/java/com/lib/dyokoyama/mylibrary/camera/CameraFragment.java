/*
 * Shows an AbsCameraView inside a fragment and takes pictures through a loader. onCreateView
 * inflates the layout "fragment_camera" and finds the view "camera_view" by name in the host app's
 * package. It then attaches the camera listener, selects the front camera and hands the view to
 * the attach listener. A take-picture request from the view runs asyncTakePicture, and the
 * loader's result arrives in onFinished. The preview starts in onResume, and the view is paused in
 * onPause before super.onPause.
 */
package com.lib.dyokoyama.mylibrary.camera;

import android.hardware.Camera;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.loader.content.Loader;

import com.lib.dyokoyama.mylibrary.camera.listener.OnGetAttachCameraListener;
import com.lib.dyokoyama.mylibrary.camera.listener.SimpleOnCameraListener;
import com.lib.dyokoyama.mylibrary.camera.object.TakePictureObject;
import com.lib.dyokoyama.mylibrary.camera.view.AbsCameraView;
import com.lib.dyokoyama.mylibrary.task.OnLoadFinishedCallback;

public class CameraFragment extends Fragment
  implements OnLoadFinishedCallback<TakePictureObject> {

  private AbsCameraView mCameraView;
  private OnGetAttachCameraListener mGetAsyncCameraListener;

  private SimpleOnCameraListener mCameraListener = new SimpleOnCameraListener() {
    @Override
    public boolean onAsyncTakePicture() {
      asyncTakePicture();

      return true;
    }
  };

  public void asyncTakePicture() {
    // Passes this fragment as the OnLoadFinishedCallback, so the loader's result is delivered to
    // onFinished.
    mCameraView.asyncTakePicture(getLoaderManager(), this, null);
  }

  public final AbsCameraView getCamera() {
    return mCameraView;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    String packageName = getContext().getPackageName();

    // getIdentifier returns 0 when the name is missing, and inflating id 0 then throws.
    int layoutId = getResources().getIdentifier("fragment_camera", "layout", packageName);
    int viewId = getResources().getIdentifier("camera_view", "id", packageName);

    View rootView = inflater.inflate(layoutId, container, false);

    mCameraView = (AbsCameraView) (rootView.findViewById(viewId));

    mCameraView.setOnCameraListener(mCameraListener);
    mCameraView.getSettings().setCurrentCam(Camera.CameraInfo.CAMERA_FACING_FRONT);

    // Only a listener set before onCreateView receives the view.
    if (mGetAsyncCameraListener != null) {
      mGetAsyncCameraListener.onAttach(mCameraView);
    }

    return rootView;
  }

  @Override
  public void onPause() {
    mCameraView.onPause();

    super.onPause();
  }

  @Override
  public void onResume() {
    super.onResume();

    mCameraView.startPreview();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
  }

  public void setOnGetAttachCamera(OnGetAttachCameraListener listener) {
    mGetAsyncCameraListener = listener;
  }

  @Override
  public void onFinished(Loader<TakePictureObject> loader, TakePictureObject data) {
    if (data != null) {
      // The bitmap is recycled at once, so the picture is not kept.
      data.bmp.recycle();

      Toast.makeText(getActivity(), "take picture.", Toast.LENGTH_SHORT).show();

    } else {
      Toast.makeText(getActivity(), "don't create object.", Toast.LENGTH_SHORT).show();
    }
  }
}
