package notification;

import android.app.IntentService;
import android.content.Intent;

import com.dalvitro.fox.storage.StorageManager;

import java.util.UUID;

/**
 * Plain stand-in for the push-registration service (push is a Google service that is not here):
 * it gives this install one token, kept where StorageManager.getDeviceToken reads it, so that
 * login sends it as DeviceToken.
 */
public class GCMRegistrationIntentService extends IntentService {
    public GCMRegistrationIntentService() {
        super("GCMRegistrationIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (StorageManager.getDeviceToken(this).isEmpty())
            StorageManager.setDeviceToken(this, UUID.randomUUID().toString());
    }
}
