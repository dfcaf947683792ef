/*
 * Checks for, and if needed asks for, the runtime permission to read external storage for a
 * Fragment. checkPermission returns true at once when the device is below API 23 or the permission
 * is already granted. Otherwise it starts a request and returns false, and the answer arrives
 * later in the host activity's permission callback under
 * MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE. When the system asks for a rationale, a custom
 * dialog is shown first, and the request is sent only when its OK view is tapped.
 */
package com.dalvitro.fox.com.guestLogin.common;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.dalvitro.fox.R;
import com.dalvitro.fox.widgets.RTextView;

public class Utility {
    /**
     * Request code passed to both permission requests below; the permission-result callback must
     * compare against this value to recognise the answer.
     */
    public static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 123;

    public static boolean checkPermission(final Fragment context) {
        // Runtime permissions exist from API 23 on; below that the permission is granted at
        // install, so the method returns true.
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(context.getContext(),
                    android.Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                // Should we show an explanation?
                if (ActivityCompat.shouldShowRequestPermissionRationale(context.getActivity(),
                        android.Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    final AlertDialog alertDialog = new AlertDialog.Builder(context.getActivity()).create();
                    // Inflated with a null parent, so the layout params of general_dialog's root
                    // are not applied; the layout must contain tv_message and tv_ok as RTextView.
                    final View view = ((LayoutInflater) context.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.general_dialog, null);

                    RTextView alertMessage = view.findViewById(R.id.tv_message);
                    RTextView okButton = view.findViewById(R.id.tv_ok);

                    alertMessage.setText("External storage permission is necessary");
                    okButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog.dismiss();
                            ActivityCompat.requestPermissions(context.getActivity(),
                                    new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE},
                                    MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
                        }
                    });
                    // Back and outside taps cannot close the dialog, so the OK view is the only
                    // way out, and it always sends the request.
                    alertDialog.setCancelable(false);
                    alertDialog.setView(view);
                    alertDialog.setCanceledOnTouchOutside(false);
                    // The transparent window background lets the inflated layout's own shape show
                    // instead of the default dialog frame.
                    alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                    alertDialog.show();

                } else {
                    ActivityCompat.requestPermissions(context.getActivity(),
                            new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE},
                            MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
                }
                // Returns false even though a request may now be pending; any grant comes later
                // through the callback.
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }
}
