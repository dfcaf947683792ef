package com.dalvitro.fox.com.guestLogin.common;

/**
 * Password rules: calculateStrength records which kinds of character the password holds, in the
 * static flags the callers read right after it.
 */
public class PasswordStrength {

    public static boolean isSawUpperChar, isSawLowerChar, isSawDigitChar, isSawSpecialChar;

    public static void calculateStrength(String password) {
        isSawUpperChar = isSawLowerChar = isSawDigitChar = isSawSpecialChar = false;
        for (char c : password.toCharArray()) {
            if (Character.isUpperCase(c)) {
                isSawUpperChar = true;
            } else if (Character.isLowerCase(c)) {
                isSawLowerChar = true;
            } else if (Character.isDigit(c)) {
                isSawDigitChar = true;
            } else if (!Character.isWhitespace(c)) {
                isSawSpecialChar = true;
            }
        }
    }
}
