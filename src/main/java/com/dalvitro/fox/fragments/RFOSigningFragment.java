package com.dalvitro.fox.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Html;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.dalvitro.fox.R;
import com.dalvitro.fox.com.guestLogin.OrderListActivity;
import com.dalvitro.fox.com.guestLogin.adapter.RFOListAdapter;
import com.dalvitro.fox.com.guestLogin.common.General;
import com.dalvitro.fox.com.guestLogin.common.ServicesLinks;
import com.dalvitro.fox.com.guestLogin.model.request.SignRFORequest;
import com.dalvitro.fox.com.guestLogin.model.response.GetReferralForSigning;
import com.dalvitro.fox.com.guestLogin.model.response.RemainingRFOResponse;
import com.dalvitro.fox.serviceclient.RAPIClient;
import com.dalvitro.fox.widgets.MyProgress;
import com.dalvitro.fox.widgets.RButton;
import com.dalvitro.fox.widgets.REditText;
import com.dalvitro.fox.widgets.RTextView;
import com.github.gcacace.signaturepad.views.SignaturePad;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RFOSigningFragment extends Fragment implements RFOListAdapter.onClickRFO{
    private LinearLayout li_no_records;
    RecyclerView lv_order_list;
    private RelativeLayout rl_RFO_List;
    private String ReferralWorkID;
    private MyProgress mProgress;
    private AlertDialog OrderRequestDialog;
    String Comments;
    private SwipeRefreshLayout mainFrameLayout;
    boolean isSign = false;

    public static RFOSigningFragment newInstance() {
        return new RFOSigningFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rfo_signing_fragment, container, false);
        li_no_records = view.findViewById(R.id.li_no_records);
        rl_RFO_List = view.findViewById(R.id.rl_RFO_List);
        lv_order_list = view.findViewById(R.id.rv_RFO_list);
        lv_order_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        mainFrameLayout = view.findViewById(R.id.mainSwipe);
        mainFrameLayout.setColorSchemeResources(R.color.buttonColor);
        mainFrameLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                GetRFOList();
                mainFrameLayout.setRefreshing(false);
            }
        });
        return view;
    }

    public void GetRFOList() {
        if (!General.isInternetAvaiable(getActivity())) {
            return;
        }
        ReferralWorkID = "";
        mProgress = MyProgress.show(getActivity(), "Loading RFOs");
        RAPIClient.getClient().create(RAPIClient.ApiInterface.class)
                .GetRFOForSignatureList(General.userLoginResponse.email, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode)
                .enqueue(new Callback<List<RemainingRFOResponse>>() {
                    @Override
                    public void onResponse(Call<List<RemainingRFOResponse>> call, final Response<List<RemainingRFOResponse>> response) {
                        if (mProgress != null && mProgress.isShowing()) {
                            mProgress.dismiss();
                        }
                        if (response.body() != null && response.isSuccessful()) {
                            List<RemainingRFOResponse> list = response.body();
                            if (list.size() > 0) {
                                rl_RFO_List.setVisibility(View.VISIBLE);
                                li_no_records.setVisibility(View.GONE);
                                RFOListAdapter adapter = new RFOListAdapter(getActivity(), list);
                                adapter.setOnItemClickListener(RFOSigningFragment.this);
                                lv_order_list.setAdapter(adapter);
                            } else {
                                rl_RFO_List.setVisibility(View.GONE);
                                li_no_records.setVisibility(View.VISIBLE);
                            }
                        } else {
                            General.ShowDialog("Something went wrong", getActivity());
                            rl_RFO_List.setVisibility(View.GONE);
                            li_no_records.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFailure(Call<List<RemainingRFOResponse>> call, Throwable t) {
                        if (mProgress != null && mProgress.isShowing()) {
                            mProgress.dismiss();
                        }
                        if (t != null) {
                            if (!General.isInternetAvaiable(getActivity())) return;
                            General.ShowDialog("Something went wrong", getActivity());
                        } else {
                            General.ShowDialog("Something went wrong", getActivity());
                        }
                    }
                });

    }

    public void GetHTMLOfReferralRequest() {
        if (!General.isInternetAvaiable(getActivity())) {
            return;
        }
        MyProgress mProgress = MyProgress.show(getActivity(), "Loading Data.");

        RAPIClient.getClient().create(RAPIClient.ApiInterface.class)
                .GetHTMLOfReferralRequest(ReferralWorkID, General.userLoginResponse.email,
                        ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode)
                .enqueue(new Callback<GetReferralForSigning>() {
                    @SuppressLint({"AddJavascriptInterface", "CutPasteId"})
                    @Override
                    public void onResponse(Call<GetReferralForSigning> call, Response<GetReferralForSigning> response) {
                        if (mProgress != null && mProgress.isShowing()) {
                            mProgress.dismiss();
                        }
                        if (response != null && response.body() != null && response.isSuccessful()) {
                            try {
                                GetReferralForSigning getReferralForSigningResponse = response.body();
                                if (getReferralForSigningResponse.HTML != null) {
                                    String html = getReferralForSigningResponse.HTML.replace("&lt;", "<").replace("&gt;", ">")
                                            .replace("&quot;", "\"").replace("&#34;", "\"").replace("&apos;", "\'")
                                            .replace("&#39;", "\'").replace("&amp;", "&");

                                    OrderRequestDialog = new AlertDialog.Builder(getActivity(), R.style.FullScreenDialogTheme).create();
                                    View view = getLayoutInflater().inflate(R.layout.referral_html_popup, null);
                                    Comments = null;
                                    ImageView closeIcon = view.findViewById(R.id.iv_cross);
                                    WebView webView = view.findViewById(R.id.WVReferral);
                                    LinearLayout SignOrder = view.findViewById(R.id.li_signOrder);
                                    LinearLayout SignatureOptions = view.findViewById(R.id.li_SignatureOptions);
                                    SignatureOptions.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            showApproveDeclineBottomSheet(SignatureOptions, SignOrder, getReferralForSigningResponse.IsSignatureExists);
                                        }
                                    });
                                    SignOrder.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            if (getReferralForSigningResponse.IsSignatureExists) {
                                                showStoredSignatureBottomsheet();
                                            } else {
                                                signature();
                                            }
                                        }
                                    });
                                    closeIcon.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            OrderRequestDialog.dismiss();
                                        }
                                    });
                                    webView.clearCache(true);
                                    webView.loadUrl("");
                                    webView.loadData("", "text/html;", "UTF-8");
                                    webView.setWebViewClient(new WebViewClient() {
                                        @Override
                                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                            view.loadUrl(url);
                                            return true;
                                        }

                                        @Override
                                        public void onLoadResource(final WebView view, String url) {
                                            view.clearHistory();
                                            view.clearFocus();
                                            super.onLoadResource(view, url);
                                        }

                                        @Override
                                        public void onPageFinished(WebView view, String url) {
                                            view.clearHistory();
                                            super.onPageFinished(view, url);
                                            view.clearCache(true);
                                        }
                                    });
                                    Html.fromHtml(getReferralForSigningResponse.HTML);
                                    final WebSettings settings = webView.getSettings();
                                    settings.setAppCacheEnabled(false);
                                    settings.setJavaScriptEnabled(true);
                                    settings.setBuiltInZoomControls(true);
                                    settings.setLoadWithOverviewMode(false);
                                    settings.setUseWideViewPort(true);
                                    settings.setNeedInitialFocus(false);
                                    settings.setDefaultTextEncodingName("utf-8");
                                    StrictMode.VmPolicy policy = new StrictMode.VmPolicy.Builder()
                                            .build();
                                    StrictMode.setVmPolicy(policy);
                                    webView.setInitialScale(1);
                                    webView.loadDataWithBaseURL(null, html, "text/html;", "UTF-8", null);
                                    OrderRequestDialog.setCancelable(false);
                                    OrderRequestDialog.setView(view);
                                    OrderRequestDialog.setCanceledOnTouchOutside(false);
                                    OrderRequestDialog.getWindow().setBackgroundDrawable(
                                            new ColorDrawable(Color.TRANSPARENT));
                                    OrderRequestDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                                            WindowManager.LayoutParams.MATCH_PARENT);
                                    OrderRequestDialog.show();
                                } else {
                                    General.ShowDialog("Something went wrong", getActivity());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            General.ShowDialog("Something went wrong", getActivity());
                        }
                    }

                    @Override
                    public void onFailure(Call<GetReferralForSigning> call, Throwable t) {
                        if (mProgress != null && mProgress.isShowing()) {
                            mProgress.dismiss();
                        }
                        if (t != null) {
                            if (!General.isInternetAvaiable(getActivity())) return;
                            General.ShowDialog("Something went wrong", getActivity());
                        } else {
                            General.ShowDialog("Something went wrong", getActivity());
                        }
                    }
                });
    }

    private void showApproveDeclineBottomSheet(LinearLayout SignatureOptions, LinearLayout SignOrder,boolean storedSignatureExists) {
        BottomSheetDialog ApproveDenyBottomSheet = new BottomSheetDialog(getActivity(), R.style.CustomBottomSheetStyleUnDraggable);
        View view = getLayoutInflater().inflate(R.layout.approve_deny_bottomsheet, null);
        RTextView approveView = view.findViewById(R.id.tv_approve);
        RTextView denyView = view.findViewById(R.id.tv_deny);
        RButton cancelButton = view.findViewById(R.id.btn_cancel_button);
        approveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApproveDenyBottomSheet.dismiss();
                ShowCommentsDialog(SignatureOptions,SignOrder,storedSignatureExists,false);

            }
        });
        denyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApproveDenyBottomSheet.dismiss();
                ShowCommentsDialog(SignatureOptions,SignOrder,storedSignatureExists,true);
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApproveDenyBottomSheet.dismiss();
            }
        });
        ApproveDenyBottomSheet.setContentView(view);
        ApproveDenyBottomSheet.show();
    }

    private void ShowCommentsDialog(LinearLayout SignatureOptions, LinearLayout SignOrder,boolean storedSignatureExists,boolean isDeclined) {
        AlertDialog commentsDialog = new AlertDialog.Builder(getActivity()).create();
        View view = getLayoutInflater().inflate(R.layout.signing_comments, null);
        commentsDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
        RTextView headerApprove = view.findViewById(R.id.tv_HeaderApprove);
        REditText et_message = view.findViewById(R.id.et_message);
        RTextView continueView = view.findViewById(R.id.tv_continue);
        ImageView closeComments = view.findViewById(R.id.iv_crossComments);
        if(isDeclined){
            headerApprove.setText("Decline Signing");
        }
        else{
            headerApprove.setText("Approve Signing");
        }
        closeComments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commentsDialog.dismiss();
            }
        });
        continueView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(et_message.getText().toString().trim().isEmpty()){
                    General.ShowDialog("Please enter comments", getActivity());
                }
                else{
                    commentsDialog.dismiss();
                    Comments = et_message.getText().toString().trim();
                    if(isDeclined){
                        SignRFO(false,true,null);
                    }
                    else{
                        SignatureOptions.setVisibility(View.GONE);
                        SignOrder.setVisibility(View.VISIBLE);
                        if (storedSignatureExists) {
                            showStoredSignatureBottomsheet();
                        } else {
                            signature();
                        }
                    }
                }
            }
        });
        commentsDialog.setCancelable(true);
        commentsDialog.setView(view);
        commentsDialog.setCanceledOnTouchOutside(false);
        commentsDialog.show();
    }

    private void showStoredSignatureBottomsheet() {
        BottomSheetDialog StoredSignatureBottomSheet = new BottomSheetDialog(getActivity(), R.style.CustomBottomSheetStyleUnDraggable);
        View view = getLayoutInflater().inflate(R.layout.stored_signature_bottomsheet, null);
        RTextView applyStoredView = view.findViewById(R.id.tv_applyStoredSignature);
        RTextView signReferralView = view.findViewById(R.id.tv_SignReferral);
        RButton cancelButton = view.findViewById(R.id.btn_cancel_button);
        applyStoredView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StoredSignatureBottomSheet.dismiss();
                SignRFO(true,false,null);
            }
        });
        signReferralView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StoredSignatureBottomSheet.dismiss();
                signature();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StoredSignatureBottomSheet.dismiss();
            }
        });
        StoredSignatureBottomSheet.setContentView(view);
        StoredSignatureBottomSheet.show();
    }

    private void signature() {
        isSign = false;
        try {
            AlertDialog mAlertSignature = new AlertDialog.Builder(getActivity()).create();
            View view = getLayoutInflater().inflate(R.layout.signature, null);
            final SignaturePad mSignaturePad = view.findViewById(R.id.signature_pad);
            mSignaturePad.setOnSignedListener(new SignaturePad.OnSignedListener() {
                @Override
                public void onStartSigning() {

                }

                @Override
                public void onSigned() {
                    isSign = true;
                }

                @Override
                public void onClear() {
                    isSign = false;
                }
            });
            Button clearButton = view.findViewById(R.id.clear_button);
            Button cancelButton = view.findViewById(R.id.cancel_button_signature);
            Button saveButton = view.findViewById(R.id.save_button);
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mAlertSignature.dismiss();
                }
            });
            clearButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mSignaturePad.clear();
                }
            });
            saveButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    if (isSign) {
                        Bitmap photo = mSignaturePad.getSignatureBitmap();
                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                        photo.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
                        byte[] byteArray = byteArrayOutputStream.toByteArray();
                        String myBase64Image = Base64.encodeToString(byteArray, 0);
                        SignRFO(false,false,myBase64Image);
                        mAlertSignature.dismiss();

                    } else {
                        General.ShowDialog("Please add Signature", getActivity());

                    }
                }
            });
            mAlertSignature.setView(view);
            mAlertSignature.show();
            mAlertSignature.setCanceledOnTouchOutside(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void SignRFO(boolean useExistingSignature, boolean isDeclined, String signatureBase64) {
        if (!General.isInternetAvaiable(getActivity())) {
            return;
        }
        MyProgress mProgress = MyProgress.show(getActivity(), "Signing Order");
        SignRFORequest request = new SignRFORequest();
        request.setWorkId(ReferralWorkID);
        request.setEmail(General.userLoginResponse.email);
        request.setComments(Comments);
        request.setBase64Signature(signatureBase64);
        RAPIClient.getClient().create(RAPIClient.ApiInterface.class)
                .SignRFO(request, useExistingSignature, isDeclined, ServicesLinks.HEADER_VALUE,
                        General.userLoginResponse.PracticeCode)
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        if (mProgress!=null&&mProgress.isShowing()){
                            mProgress.dismiss();
                        }
                        if (getActivity() == null) {
                            return;
                        }
                        if (response != null && response.body() != null && response.body().equalsIgnoreCase("success")) {
                            if(isDeclined){
                                LayoutInflater inflater = (LayoutInflater) getActivity()
                                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                View FailurelayoutToast = inflater.inflate(R.layout.auto_failure_banner, null);
                                LinearLayout layout = FailurelayoutToast.findViewById(R.id.custom_toast_layout);
                                TextView FailureText = FailurelayoutToast.findViewById(R.id.auto_Failure_text);
                                FailureText.setText("Referral has been declined for signature");
                                Toast toastFailure = new Toast(getActivity());
                                toastFailure.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL, 0, 0);
                                toastFailure.setDuration(Toast.LENGTH_LONG);
                                toastFailure.setView(FailurelayoutToast);
                                toastFailure.show();
                            }
                            else{
                                LayoutInflater inflater = (LayoutInflater) getActivity()
                                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                View layoutToast = inflater.inflate(R.layout.auto_success_banner, null);
                                LinearLayout layout = layoutToast.findViewById(R.id.custom_toast_layout);
                                TextView infoText = layoutToast.findViewById(R.id.auto_success_text);
                                infoText.setText("Referral has been signed");
                                Toast toastMessage = new Toast(getActivity());
                                toastMessage.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL, 0, 0);
                                toastMessage.setDuration(Toast.LENGTH_LONG);
                                toastMessage.setView(layoutToast);
                                toastMessage.show();
                            }
                            if(OrderRequestDialog.isShowing()){
                                OrderRequestDialog.dismiss();
                            }
                            CloseNotification(ReferralWorkID);
                            GetRFOList();
                        }
                        else if(response != null && response.body() != null && response.body().equalsIgnoreCase("Referral is already signed")){
                            General.ShowDialog("Referral is already signed", getActivity());
                            if(OrderRequestDialog.isShowing()){
                                OrderRequestDialog.dismiss();
                            }
                            CloseNotification(ReferralWorkID);
                            GetRFOList();
                        }
                        else{
                            General.ShowDialog("Something went wrong", getActivity());
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        if (mProgress!=null&&mProgress.isShowing()){
                            mProgress.dismiss();
                        }
                        if (t != null) {
                            if (!General.isInternetAvaiable(getActivity())) return;
                            General.ShowDialog("Something went wrong", getActivity());
                        } else {
                            General.ShowDialog("Something went wrong", getActivity());
                        }
                    }
                });
    }

    private void CloseNotification(String referralWorkID) {
        if(referralWorkID.equalsIgnoreCase(General.ReferralWork_ID)){
            General.ReferralWork_ID = "";
            ((OrderListActivity) Objects.requireNonNull(getActivity())).Closenotification();
        }
    }

    @Override
    public void onItemClickRFO(String OrderID) {
        ReferralWorkID=OrderID;
        GetHTMLOfReferralRequest();
    }
}
