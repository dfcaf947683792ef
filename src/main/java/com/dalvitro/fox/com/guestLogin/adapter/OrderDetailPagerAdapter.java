/*
 * Supplies the fragments of an order-detail tab pager in a fixed order: PatientLookup,
 * OrdreSource, DiagnoseInfo, ProcedureInfo, GetImagesGallery and FeedBack. The constructor builds
 * all six up front with the same notification listener. getItem hands back those cached instances
 * by position and creates one only if its field is null. The tab count comes from the caller, so
 * the caller decides how many of the six are shown.
 */
package com.dalvitro.fox.com.guestLogin.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.dalvitro.fox.event.EventListener;
import com.dalvitro.fox.fragments.DiagnoseInfo;
import com.dalvitro.fox.fragments.FeedBack;
import com.dalvitro.fox.fragments.GetImagesGallery;
import com.dalvitro.fox.fragments.OrdreSource;
import com.dalvitro.fox.fragments.PatientLookup;
import com.dalvitro.fox.fragments.ProcedureInfo;

public class OrderDetailPagerAdapter extends FragmentStatePagerAdapter {
    
    private int mNumOfTabs;
    
    private PatientLookup mPatientLookup;
    private DiagnoseInfo mDiagnoseInfo;
    private OrdreSource mOrderSource;

    private FeedBack mFeedBack;

    private GetImagesGallery mGetImagesGallery;
    private ProcedureInfo mProcedureInfo;

    private EventListener.UpdatePatientListener mListenerPatientUpdate;
    private EventListener.NotificationListener mListener;

    /**
     * NumOfTabs is stored as given, and the listener is kept so that getItem can rebuild a
     * fragment with it.
     */
    public OrderDetailPagerAdapter(EventListener.NotificationListener listener, FragmentManager fm
            , int NumOfTabs)
    {
        super(fm);
        this.mNumOfTabs = NumOfTabs;

        this.mListener = listener;

        mOrderSource = new OrdreSource(listener);
        mPatientLookup = new PatientLookup(listener);

        mFeedBack = new FeedBack(listener);

        mDiagnoseInfo = new DiagnoseInfo(listener);
        mGetImagesGallery = new GetImagesGallery(listener);
        mProcedureInfo = new ProcedureInfo(listener);
    }

    @Override
    public int getCount() {
        // getItem only knows positions 0 to 5, so any higher position in this count gets null.
        return mNumOfTabs;
    }

    @Override
    public Fragment getItem(int position) {

        // Each position maps to one tab: 0 PatientLookup, 1 OrdreSource, 2 DiagnoseInfo, 3
        // ProcedureInfo, 4 GetImagesGallery and 5 FeedBack. The same instance is returned on every
        // call for a position.
        switch (position) {
            case 0:
                if (mPatientLookup == null) {
                    mPatientLookup = new PatientLookup(mListener);
                }
                return mPatientLookup;

            case 1:
                if (mOrderSource == null) {
                    mOrderSource = new OrdreSource(mListener);
                }
                return mOrderSource;

            case 2:
                if (mDiagnoseInfo == null) {
                    mDiagnoseInfo = new DiagnoseInfo(mListener);
                }
                return mDiagnoseInfo;

            case 3:
                if (mProcedureInfo == null) {
                    mProcedureInfo = new ProcedureInfo(mListener);
                }
                return mProcedureInfo;

            case 4:
                if (mGetImagesGallery == null) {
                    mGetImagesGallery = new GetImagesGallery(mListener);
                }
                return mGetImagesGallery;

            case 5:
                if (mFeedBack == null) {
                    mFeedBack = new FeedBack(mListener);
                }
                return mFeedBack;

            default:
                return null;
        }
    }
}
