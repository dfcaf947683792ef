/*
 * Adapts FingerprintManager's authentication callbacks to a two-method Callback and owns the
 * CancellationSignal for one listening session. startAuth creates a fresh signal and listens only
 * if permission is granted. stopListening cancels the signal and marks the cancellation as
 * self-made, so the error that follows is not forwarded. Success goes to onAuthenticated, failures
 * and errors to onError, and help hints appear as toasts.
 */
package com.dalvitro.fox.fragments;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

@SuppressWarnings("ALL")
public class FingerprintUiHelper extends FingerprintManager.AuthenticationCallback {

    private String Listen="";
    private Context appContext;
    private CancellationSignal mCancellationSignal;
    private boolean mSelfCancelled;
    private Callback mCallback;

    public FingerprintUiHelper(Context context,
                               Callback callback) {
        appContext = context;
        mCallback = callback;
    }

    public void stopListening() {
        if (mCancellationSignal != null) {
            mSelfCancelled = true;
            mCancellationSignal.cancel();
            mCancellationSignal = null;
        }
    }

    @Override
    public void onAuthenticationError(int errMsgId,
            CharSequence errString) {
        // Cancelling through stopListening makes the framework report an error; this flag keeps
        // that error from the callback.
        if (!mSelfCancelled) {
            mCallback.onError(errString.toString());
        }
    }

    @Override
    public void onAuthenticationHelp(int helpMsgId,
            CharSequence helpString) {
        Toast.makeText(appContext,
                "Authentication help\n" + helpString,
                Toast.LENGTH_LONG).show();
    }

    @Override
    public void onAuthenticationFailed() {
        // A rejected finger reports an empty message, and the session keeps listening.
        mCallback.onError("");
    }

    @Override
    public void onAuthenticationSucceeded(
            FingerprintManager.AuthenticationResult result) {
        mCallback.onAuthenticated();
    }

    public void startAuth(FingerprintManager manager,
            FingerprintManager.CryptoObject cryptoObject) {
        mCancellationSignal = new CancellationSignal();
        mSelfCancelled = false;
        if (ActivityCompat
                .checkSelfPermission(appContext, Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Flags are 0 and the handler is null, so callbacks arrive on the main looper.
        manager.authenticate(cryptoObject, mCancellationSignal, 0, this,
                null);
    }

    public interface Callback {

        void onAuthenticated();

        void onError(String msg);
    }
}
