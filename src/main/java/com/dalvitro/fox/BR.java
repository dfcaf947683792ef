/*
 * Assigns the fixed integer ids 0 to 3 to four binding property names.
 */
package com.dalvitro.fox;

public class BR {
  public static final int _all = 0;

  public static final int clinicianTaskRepository = 1;

  public static final int resetPasswordActivityViewModel = 2;

  public static final int second = 3;
}
