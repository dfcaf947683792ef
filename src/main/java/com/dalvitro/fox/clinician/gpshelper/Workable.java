package com.dalvitro.fox.clinician.gpshelper;

/**
 * Callback that receives a value of type T.
 * @param <T>
 */
public  interface  Workable<T> {
    /**
     * Receives a single value; what happens with it is up to the implementer.
     */
    public void work(T t);
}
