/*
 * Holds the reset-password screen's state and rules: the email and security key carried by the
 * reset link, the device token, the entered password and its encrypted form, the password checks
 * and the result dialog. The view model calls the split methods once at setup to build its
 * request. It calls the password checks and stores the matched password through setResetPassword
 * while the user types. After the server replies, it hands the response to responseSuccess. The
 * class extends BaseObservable, but none of the setters here raises a change notification.
 */
package com.dalvitro.fox.com.guestLogin.mvvm.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.BaseObservable;

import com.dalvitro.fox.R;
import com.dalvitro.fox.com.guestLogin.MainActivity;
import com.dalvitro.fox.com.guestLogin.common.GeneralClass;
import com.dalvitro.fox.com.guestLogin.model.response.ResponceForgetPassword;
import com.dalvitro.fox.widgets.RTextView;

import java.io.Serializable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ResetPasswordActivityModel extends BaseObservable implements Serializable {
    /**
     * These fields hold the raw link from the intent, the device token, the matched plain password
     * and the encrypted password sent to the server; all start null.
     */
    String DeviceToken,EncryptEmail,resetPassword,resetConfirmPassword,encryptedPassword;
    /**
     * Both are set on each responseSuccess call and are null before the first one.
     */
    GeneralClass generalClass;
    GeneralClass.DialogBox dialogBox;


    public String getDeviceToken() {
        return DeviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        DeviceToken = deviceToken;
    }

    public String getEncryptEmail() {
        return EncryptEmail;
    }

    public void setEncryptEmail(String encryptEmail) {
        EncryptEmail = encryptEmail;
    }

    public String getEncryptedPassword() {
        return encryptedPassword;
    }

    public void setEncryptedPassword(String encryptedPassword) {
        this.encryptedPassword = encryptedPassword;
    }

    public String getResetPassword() {
        return resetPassword;
    }

    /**
     * The view model sets this only when both entries match and resets it to null otherwise, so a
     * non-null value means a matched pair.
     */
    public void setResetPassword(String resetPassword) {
        this.resetPassword = resetPassword;
    }

    public String getResetConfirmPassword() {
        return resetConfirmPassword;
    }

    public void setResetConfirmPassword(String resetConfirmPassword) {
        this.resetConfirmPassword = resetConfirmPassword;
    }

    public String getDecryptedEmail(String encryptedResetLink){
        String[] result = encryptedResetLink.split("\\^"); // the link holds "email^securityKey"
        String decryptedEmail = result[0];
        String decryptedSecretKey = result[1];
        return decryptedEmail;
    }

    public String getSecurityKey(String encryptedResetLink){
        String[] result = encryptedResetLink.split("\\^"); // the link holds "email^securityKey"
        String decryptedEmail = result[0];
        String decryptedSecretKey = result[1];
        return decryptedSecretKey;
    }

    /**
     * Returns true only when both strings are non-null and equal, the password is at least 8
     * characters long, and it holds at least one ASCII lowercase letter, uppercase letter, digit
     * and listed symbol. Each matcher needs just one find() hit anywhere. Example: "Abcdef1!" with
     * the same confirmation passes, "abcdef1!" fails for lacking an uppercase letter, and
     * "Abcdef1^" fails because '^' is not in the symbol set.
     */
    public boolean passwordValidation(String password, String confirmPassword) {
        Boolean verified = false;
        if (password != null && confirmPassword != null && password.equals(confirmPassword) && password.length() >= 8) {
            Boolean lowerCase = false;
            Boolean upperCase = false;
            Boolean digit = false;
            Boolean specialChar = false;
            Pattern lowerCasePattern = Pattern.compile("[a-z]");
            Pattern upperCasePattern = Pattern.compile("[A-Z]");
            Pattern digitPattern = Pattern.compile("[0-9]");
            // The hyphen is last so it is literal, and the square brackets are escaped; characters
            // such as '^', space, quotes and slashes do not count as symbols.
            Pattern specialPattern = Pattern.compile("[!@#$%&*()_+=|<>?,.:;{}\\[\\]~-]");
            Matcher lowerCaseMatcher = lowerCasePattern.matcher(password);
            Matcher upperCaseMatcher = upperCasePattern.matcher(password);
            Matcher digitMatcher = digitPattern.matcher(password);
            Matcher specialMatcher = specialPattern.matcher(password);

            if (lowerCaseMatcher.find()) {
                lowerCase = true;
            }
            if (upperCaseMatcher.find()) {
                upperCase = true;
            }
            if (digitMatcher.find()) {
                digit = true;
            }
            if (specialMatcher.find()) {
                specialChar = true;
            }
            if (lowerCase && upperCase && digit && specialChar) {
                verified = true;
            }
        }
        return verified;
    }

    /**
     * find() on ".{8}" succeeds when eight consecutive characters other than line terminators
     * appear, so "1234567" fails while "12345678" and anything longer pass.
     */
    public boolean passwordLength(String password) {
        Boolean verified = false;
        if (password != null) {
            Pattern lowerCasePattern = Pattern.compile(".{8}");
            Matcher lowerCaseMatcher = lowerCasePattern.matcher(password);
            if (lowerCaseMatcher.find()) {
                verified = true;
            }
        }
        return verified;
    }

    /**
     * Like the three checks below, this returns false on null and true on the first match
     * anywhere. The class is ASCII A-Z only, so an accented capital such as 'É' does not count.
     */
    public boolean passwordHasCapitalLetter(String password) {
        Boolean verified = false;
        if (password != null) {
            Pattern regexCapitalChar = Pattern.compile("[A-Z]");
            Matcher matcherCapitalChar = regexCapitalChar.matcher(password);
            if (matcherCapitalChar.find()) {
                verified = true;
            }
        }
        return verified;
    }


    public boolean passwordHasSmallLetter(String password) {
        Boolean verified = false;
        if (password != null) {
            Pattern regexSmallChar = Pattern.compile("[a-z]");
            Matcher matcherSmallChar = regexSmallChar.matcher(password);
            if (matcherSmallChar.find()) {
                verified = true;
            }
        }
        return verified;
    }

    public boolean passwordHasDigit(String password) {
        Boolean verified = false;
        if (password != null) {
            Pattern regexDigitChar = Pattern.compile("[0-9]");
            Matcher matcherDigitChar = regexDigitChar.matcher(password);
            if (matcherDigitChar.find()) {
                verified = true;
            }
        }
        return verified;
    }


    /**
     * Uses the same symbol set as passwordValidation; if the two patterns differ, the per-rule
     * hint and the final check can disagree.
     */
    public boolean passwordHasSpecialCharacter(String password) {
        Boolean verified = false;
        if (password != null) {
            Pattern regexSpecialCharacter = Pattern.compile("[!@#$%&*()_+=|<>?,.:;{}\\[\\]~-]");
            Matcher matcherSpecialCharacter = regexSpecialCharacter.matcher(password);
            if (matcherSpecialCharacter.find()) {
                verified = true;
            }
        }
        return verified;
    }

    /**
     * The comparison is exact and case-sensitive, and null on either side gives false, so two
     * nulls never count as matched.
     */
    public boolean passwordMatched(String password,String ConfirmPassword){
        Boolean verified = false;
        if(password != null && ConfirmPassword !=null){
            if (password.equals(ConfirmPassword)){
                verified = true;
            }
        }
        return verified;
    }

    /**
     * Shows the outcome dialog for a server reply and always returns true. The status must be
     * non-null, as the activity checks before calling, because equalsIgnoreCase is called on it. A
     * status of "success" in any letter case gets a custom dialog that cannot be dismissed, and
     * any other status text becomes the message of the shared DialogBox.
     */
    public boolean responseSuccess(final Context context, GeneralClass generalClass, ResponceForgetPassword responceForgetPassword) {
        this.generalClass = generalClass;
        // DialogBox is an inner class, so it is created through the given GeneralClass instance.
        dialogBox = generalClass.new DialogBox();
        if (responceForgetPassword.getStatus().equalsIgnoreCase("success")) {

            final AlertDialog resetPasswordSuccess = new AlertDialog.Builder(context).create();
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The view is inflated with a null parent because AlertDialog.setView attaches it
            // later.
            View dialogBoxBind = inflater.inflate(R.layout.general_dialog, null);
            RTextView tvMessage = dialogBoxBind.findViewById(R.id.tv_message);
            RTextView tvOk = dialogBoxBind.findViewById(R.id.tv_ok);
            String message = "Password has been reset successfully";
            tvMessage.setText(message);
            // OK is the only way out of this dialog. It returns to MainActivity with
            // passwordUpdated set to "success", and the cast below requires context to be an
            // Activity.
            tvOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    resetPasswordSuccess.dismiss();
                    Intent intent =new Intent(context, MainActivity.class);
                    intent.putExtra("passwordUpdated","success");
                    context.startActivity(intent);
                    ((Activity)context).overridePendingTransition(R.anim.right_to_left_start, R.anim.right_to_left_end);
                }
            });
            // Back and outside taps are both blocked, so the user has to press OK.
            resetPasswordSuccess.setCancelable(false);
            resetPasswordSuccess.setView(dialogBoxBind);
            resetPasswordSuccess.setCanceledOnTouchOutside(false);
            // A transparent window background lets the inflated layout's own shape show instead of
            // the default dialog frame.
            resetPasswordSuccess.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            resetPasswordSuccess.show();

        } else {
            dialogBox.ShowDialog(context, responceForgetPassword.getStatus());
        }
        return true;
    }





}
