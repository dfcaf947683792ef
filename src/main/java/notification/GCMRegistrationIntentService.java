package notification;

import android.app.IntentService;
import android.content.Intent;

import com.dalvitro.fox.storage.StorageManager;

import java.util.UUID;

/**
 * Registers the device for push messages, started by MainActivity when no device token is stored.
 * Push is a Google service that is not available here, so this is a plain stand-in: the token is
 * made on the device (a random UUID), once, and saved where StorageManager.getDeviceToken reads it
 * (it is sent as DeviceToken at login).
 */
public class GCMRegistrationIntentService extends IntentService {

    public GCMRegistrationIntentService() {
        super("GCMRegistrationIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String token = StorageManager.getDeviceToken(this);
        if (token == null || token.trim().length() < 1) {
            StorageManager.setDeviceToken(this, UUID.randomUUID().toString());
        }
    }
}
