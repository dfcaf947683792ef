/*
 * Pairs an address type label with a checked flag for a selectable option.
 */
package com.dalvitro.fox.com.guestLogin.model;

public class AddressCheckBox {

    public String addressType;
    public boolean isCheck;
}
