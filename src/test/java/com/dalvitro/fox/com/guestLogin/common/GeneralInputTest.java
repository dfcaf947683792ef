/*
 * Checks that General's two input-filter setters drop characters outside their pattern and cap the
 * length.
 */
package com.dalvitro.fox.com.guestLogin.common;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GeneralInputTest {

    @Test
    public void inputFiltersDropRefusedCharactersAndCapLength() {
        EditText search = new EditText(RuntimeEnvironment.getApplication());
        // "ab#c!de-f" loses # and !, leaving "abcde-f", and the cap of 5 then cuts it to "abcde".
        General.setInputTypeEditText(search, 5, "[A-Za-z0-9-_ ]+");
        search.setText("ab#c!de-f");
        assertEquals("abcde", search.getText().toString());

        EditText address = new EditText(RuntimeEnvironment.getApplication());
        // The pattern has no period, so the final dot is dropped; the cap of 100 leaves the rest
        // whole.
        General.setTextValidation(address, "[A-Za-z0-9 ]+", 100);
        address.setText("12 Main St.");
        assertEquals("12 Main St", address.getText().toString());
    }
}
