/*
 * Checks which of PasswordStrength's four static flags calculateStrength sets for passwords that
 * each lack one kind of character.
 */
package com.dalvitro.fox.com.guestLogin.common;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class PasswordStrengthTest {

    /**
     * The flags are static fields, so they are copied right after the call, in the order upper,
     * lower, digit, special.
     */
    private static boolean[] flags(String password) {
        PasswordStrength.calculateStrength(password);
        return new boolean[]{PasswordStrength.isSawUpperChar, PasswordStrength.isSawLowerChar,
                PasswordStrength.isSawDigitChar, PasswordStrength.isSawSpecialChar};
    }

    @Test
    public void eachRuleFailsWithoutItsKindOfCharacter() {
        assertArrayEquals(new boolean[]{true, true, true, true}, flags("Secret#2024"));
        assertArrayEquals(new boolean[]{false, true, true, true}, flags("secret#2024"));
        assertArrayEquals(new boolean[]{true, false, true, true}, flags("SECRET#2024"));
        assertArrayEquals(new boolean[]{true, true, false, true}, flags("Secret#word"));
        // A space does not count as a special character.
        assertArrayEquals(new boolean[]{true, true, true, false}, flags("Secret 2024"));
        // flags of an earlier password do not carry over
        assertArrayEquals(new boolean[]{false, false, false, false}, flags(""));
    }
}
