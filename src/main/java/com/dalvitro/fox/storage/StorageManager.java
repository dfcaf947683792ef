/*
 * Persists small login-related settings in private SharedPreferences files: a remember flag, a
 * touch-ID flag, a device token, and the username and password. The username and password are
 * encrypted with EDEAS on write and decrypted on read. Each setting lives in its own preferences
 * file, and every setter writes with commit(), which blocks until the values are stored.
 */
package com.dalvitro.fox.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalvitro.fox.com.guestLogin.common.EDEAS;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class StorageManager {


    public static boolean isRememberChecked(Context mContext){
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("RememberCheck", Context.MODE_PRIVATE);
        // Defaults to true, so remember counts as checked until setRememberChecked(false) has been
        // stored.
        return  sharedPreferences.getBoolean("isChecked",true);
    }

    public static void setRememberChecked(Context mContext, boolean mChecked) {

        SharedPreferences.Editor editor = mContext.getSharedPreferences("RememberCheck", Context.MODE_PRIVATE).edit();
        editor.putBoolean("isChecked", mChecked);
        editor.commit();
    }


    public static void setTouchIdEnable(Context mContext, boolean isEnable) {
        SharedPreferences.Editor sp = mContext.getSharedPreferences("is_thumb_enable", Context.MODE_PRIVATE).edit();
        sp.putBoolean("is_thumb_enable", isEnable);
        // Both keys get the same value; only is_thumb_enable is read here, by getTouchIdEnable,
        // which defaults to false.
        sp.putBoolean("is_start",isEnable);
        sp.commit();
    }

    public static boolean getTouchIdEnable(Context mContext) {
        return mContext.getSharedPreferences("is_thumb_enable", Context.MODE_PRIVATE).getBoolean("is_thumb_enable", false);
    }

    public static String getDeviceToken(Context mContext){

        SharedPreferences sharedPreferences = mContext.getSharedPreferences("DeviceToken", Context.MODE_PRIVATE);
         // Returns an empty string, not null, when no token was saved.
         return sharedPreferences.getString("token","");
    }

    public static void setDeviceToken(Context mContext,String deviceToken){
        SharedPreferences.Editor editor = mContext.getSharedPreferences("DeviceToken", Context.MODE_PRIVATE).edit();
        editor.putString("token",deviceToken);
        editor.commit();
    }



    public static void setLoginDetails(Context mContext, String mUsername, String mPassword) {
        SharedPreferences.Editor editor = mContext.getSharedPreferences("LoginDetails", Context.MODE_PRIVATE).edit();


        // Each value gets its own EDEAS instance. If encrypting the password throws, the exception
        // is only printed and the commit below still runs, so the new encrypted username is saved
        // next to the previously stored password.
        try {
            editor.putString("mUserName", new EDEAS().encrypt(mUsername));
            editor.putString("mPassword", new EDEAS().encrypt(mPassword));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        }

        editor.commit();

    }

    public static String[] getLoginDetails(Context mContext) {
        // Two slots, username at 0 and password at 1; when decryption throws, any slot not yet
        // filled stays null, so callers must check each entry.
        String[] decryptedCredentials = new String[2];
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);

        try {
            decryptedCredentials[0] = new EDEAS().decrypt(sharedPreferences.getString("mUserName", ""));
            decryptedCredentials[1] = new EDEAS().decrypt(sharedPreferences.getString("mPassword", ""));
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return decryptedCredentials;
    }






}
