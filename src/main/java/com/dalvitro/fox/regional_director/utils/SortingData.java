/*
 * Implementers re-sort their data when called with an int call type.
 */
package com.dalvitro.fox.regional_director.utils;

public interface SortingData {
    void Sorting(int CallType);
}
