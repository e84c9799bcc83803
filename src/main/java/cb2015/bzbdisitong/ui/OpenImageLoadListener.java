/*
 * Drives the spinner on h9_Win_Open's imageView_openload while the image loader fetches a picture.
 * Start spins it with rotate_loading_360; completion, failure and cancellation each stop the
 * animation and hide the view. Only completion also resets unusedCount to 0. OpenSplashRunnable
 * counts that field up once a second against adDuration, so a finished load restarts the splash
 * countdown.
 */
package cb2015.bzbdisitong.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import cb2015.bzbdisitong.R;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class OpenImageLoadListener implements ImageLoadingListener {
    final h9_Win_Open open;

    OpenImageLoadListener(h9_Win_Open h9_win_open) {
        super();
        this.open = h9_win_open;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        Animation rotate = AnimationUtils.loadAnimation(open, R.anim.rotate_loading_360);
        open.findViewById(R.id.imageView_openload).startAnimation(rotate);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        open.findViewById(R.id.imageView_openload).clearAnimation();
        // INVISIBLE, unlike GONE, keeps the view's space in the layout, so the screen does not
        // shift when the spinner hides.
        open.findViewById(R.id.imageView_openload).setVisibility(View.INVISIBLE);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        open.findViewById(R.id.imageView_openload).clearAnimation();
        open.findViewById(R.id.imageView_openload).setVisibility(View.INVISIBLE);
        open.unusedCount = 0;
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        open.findViewById(R.id.imageView_openload).clearAnimation();
        open.findViewById(R.id.imageView_openload).setVisibility(View.INVISIBLE);
    }
}
