/*
 * Reads a call-sign token from the Firebase dynamic link that opened the activity, then logs the
 * user in with that token and a gender picked by one of two buttons. onCreate injects dependencies
 * and binds views before asking Firebase for the link. The success callback stores the token in
 * callSignToken, which login later reads. A missing link, a link with fewer than two path
 * segments, or a failed lookup sends the user to SplashActivity. A successful login opens the game
 * socket and moves on to LinkWeaponActivity; an error or a result that is not true returns to
 * SplashActivity.
 */
package com.sysalin.battleroyale.View.CallSignLogin;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sysalin.battleroyale.App;
import com.sysalin.battleroyale.Data.AuthLayer.IAuthLayer;
import com.sysalin.battleroyale.Data.GameLayer.IGameLayer;
import com.sysalin.battleroyale.Data.Model.Database.User;
import com.sysalin.battleroyale.R;
import com.sysalin.battleroyale.Util.UiUtil;
import com.sysalin.battleroyale.View.BaseActivity;
import com.sysalin.battleroyale.View.LinkWeapon.LinkWeaponActivity;
import com.sysalin.battleroyale.View.Splash.SplashActivity;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;

import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class CallSignLoginActivity extends BaseActivity {

    @Inject IAuthLayer authLayer;
    @Inject IGameLayer gameLayer;

    /**
     * Set only by the dynamic-link success callback and null until that callback runs with a
     * usable link, so a button tapped earlier passes null to loginWithCallSign.
     */
    private String callSignToken;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_sign_login);
        ((App) getApplication()).getAppComponent().inject(this);
        ButterKnife.bind(this);

        // Kept because inside the anonymous listeners this names the listener, and
        // UiUtil.startActivity needs the activity.
        final CallSignLoginActivity act = this;

        FirebaseDynamicLinks.getInstance()
                .getDynamicLink(getIntent())
                .addOnSuccessListener(this, new OnSuccessListener<PendingDynamicLinkData>() {
                    @Override
                    public void onSuccess(PendingDynamicLinkData pendingDynamicLinkData) {
                        Timber.i("On Success");
                        if (pendingDynamicLinkData != null && pendingDynamicLinkData.getLink() != null) {
                            // For a link whose path is /x/abc the segments are [x, abc], so the
                            // token taken below is abc.
                            List<String> paths = pendingDynamicLinkData.getLink().getPathSegments();
                            // The call sign token is the second path segment of the link
                            if (paths != null && paths.size() > 1) {
                                callSignToken = paths.get(1);
                            } else {
                                UiUtil.startActivity(act, SplashActivity.class, true);
                            }
                        } else {
                            UiUtil.startActivity(act, SplashActivity.class, true);
                        }
                    }
                })
                .addOnFailureListener(this, new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        UiUtil.startActivity(act, SplashActivity.class, true);
                    }
                });
    }

    @OnClick(R.id.female_button)
    public void femaleClicked() {
        login(User.Gender.FEMALE);
    }

    @OnClick(R.id.male_button)
    public void maleClicked() {
        login(User.Gender.MALE);
    }

    private void login(User.Gender gender) {
        Timber.d("Logging in with call sign");
        authLayer.loginWithCallSign(callSignToken, gender, (error, success) -> {
            // The Boolean may be null, so it is checked before unboxing; only an empty error
            // together with true counts as success.
            if (TextUtils.isEmpty(error) && success != null && success) {
                // The socket is opened only on success, before the screen changes.
                gameLayer.initSocket();
                UiUtil.startActivity(CallSignLoginActivity.this, LinkWeaponActivity.class, true);
            } else {
                UiUtil.startActivity(CallSignLoginActivity.this, SplashActivity.class, true);
            }
        });
    }

}
