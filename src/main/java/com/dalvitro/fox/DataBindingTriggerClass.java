/*
 * Declares an empty public class with no fields or methods.
 */
package com.dalvitro.fox;

public class DataBindingTriggerClass {
}
