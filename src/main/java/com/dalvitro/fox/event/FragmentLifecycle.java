/*
 * Single-method callback interface with no arguments and no result.
 */
package com.dalvitro.fox.event;

public interface FragmentLifecycle {
    public void onPostExecuteFragment();

}
