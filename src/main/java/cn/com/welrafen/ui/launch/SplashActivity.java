/*
 * Runs the launch screen: a Lottie animation plays with the brand image, and when it ends or is
 * cancelled the screen hands off to HomeActivity after a short delay. onStart does the one-time
 * setup: it sizes and configures the animation, shows the app version and starts InitService.
 * goHome forwards any notification bundle from the launching intent, then finishes this activity
 * so Back does not return here.
 */
package cn.com.welrafen.ui.launch;

import android.animation.Animator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.welrafen.R;
import cn.com.welrafen.common.Constants;
import cn.com.welrafen.service.InitService;
import cn.com.welrafen.ui.login.activity.LoginActivity;
import cn.com.welrafen.ui.main.activity.HomeActivity;
import cn.com.welrafen.utils.PhoneUtils;

import com.airbnb.lottie.LottieAnimationView;

public class SplashActivity extends Activity {

    private LottieAnimationView animationIcon;
    private ImageView welrafenImage;
    /**
     * Guards onStart, which runs each time the activity becomes visible again, so the views and
     * listener are set up and InitService is started only once per instance.
     */
    private boolean started;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (started) {
            return;
        }
        started = true;
        //计算padding
        int padding = (int) (Constants.screenWidth * 0.4);

        welrafenImage = (ImageView) findViewById(R.id.img_welrafen);
        animationIcon = (LottieAnimationView) findViewById(R.id.animation_icon);
        animationIcon.setScale(0.4f);

        animationIcon.setPadding(0, padding, 0, 0);
        // Lottie loads the bitmaps that the animation references from this assets subfolder.
        animationIcon.setImageAssetsFolder("images");
        animationIcon.useHardwareAcceleration(true);
        animationIcon.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The brand image becomes visible only once the animation begins, so the two
                // appear together.
                welrafenImage.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Both the end and cancel paths lead to the home screen, so the splash does not
                // stay open when the animation is stopped early.
                goHome(100);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                goHome(100);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        TextView tvVersion = (TextView) findViewById(R.id.tv_version);
        String versionName = PhoneUtils.getVersionName(this);
        // The version label is shown with a "V " prefix.
        tvVersion.setText("V " + versionName);

        InitService.start(this);
    }

    /**
     * Posts the hand-off after delay milliseconds on a Handler bound to the calling thread's
     * looper. The notification_param bundle from the launching intent is copied across only when
     * present. finish() removes the splash from the back stack.
     */
    private void goHome(int delay) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(SplashActivity.this, HomeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Bundle bundle = getIntent().getBundleExtra("notification_param");
                if (bundle != null) {
                    intent.putExtra("notification_param", bundle);
                }

                startActivity(intent);
                finish();
            }
        }, delay);

    }

    /**
     * Performs the same delayed hand-off as goHome, but to LoginActivity and without forwarding
     * the notification bundle.
     */
    private void goLogin(int delay) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();


            }
        }, delay);
    }
}
