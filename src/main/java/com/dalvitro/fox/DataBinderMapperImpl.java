/*
 * Maps layout resource ids to binding objects for four layouts, so the data binding library can
 * build the right binding for an inflated view. A static table turns each layout resource id into
 * a local constant from 1 to 4. getDataBinder switches on that constant and checks the root view's
 * tag before it constructs the binding. getLayoutId runs the reverse path, from a tag string to a
 * layout resource id, and convertBrIdToString turns the property ids 0 to 3 back into names.
 * collectDependencies hands the library one further mapper to consult for layouts outside these
 * four.
 */
package com.dalvitro.fox;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalvitro.fox.databinding.ActivityClinicianTaskBindingImpl;
import com.dalvitro.fox.databinding.ActivityResetPasswordBindingImpl;
import com.dalvitro.fox.databinding.ClinicianTaskDetailsBindingImpl;
import com.dalvitro.fox.databinding.PasswordstrengthcriteriaBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout constants start at 1 because SparseIntArray.get returns 0 for a missing key, so
   * in getDataBinder a 0 can only mean the layout is not in this table.
   */
  private static final int LAYOUT_ACTIVITYCLINICIANTASK = 1;

  private static final int LAYOUT_ACTIVITYRESETPASSWORD = 2;

  private static final int LAYOUT_CLINICIANTASKDETAILS = 3;

  private static final int LAYOUT_PASSWORDSTRENGTHCRITERIA = 4;

  /**
   * Keyed by R.layout resource id and valued by the local constants; the capacity of 4 matches the
   * four entries put in the static block.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(4);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalvitro.fox.R.layout.activity_clinician_task, LAYOUT_ACTIVITYCLINICIANTASK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalvitro.fox.R.layout.activity_reset_password, LAYOUT_ACTIVITYRESETPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalvitro.fox.R.layout.clinician_task_details, LAYOUT_CLINICIANTASKDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalvitro.fox.R.layout.passwordstrengthcriteria, LAYOUT_PASSWORDSTRENGTHCRITERIA);
  }

  /**
   * Returns the binding for a single-root layout, or null when the layout id is not in the lookup.
   * For a known layout the root view's tag must equal that layout's "_0" tag: a null tag gives
   * RuntimeException and any other tag gives IllegalArgumentException. Example: a view from
   * activity_reset_password tagged "layout/activity_reset_password_0" yields
   * ActivityResetPasswordBindingImpl.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A result of 0 means the layout id was absent from the lookup, so control falls through to
    // return null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCLINICIANTASK: {
          if ("layout/activity_clinician_task_0".equals(tag)) {
            return new ActivityClinicianTaskBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_clinician_task is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRESETPASSWORD: {
          if ("layout/activity_reset_password_0".equals(tag)) {
            return new ActivityResetPasswordBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_reset_password is invalid. Received: " + tag);
        }
        case  LAYOUT_CLINICIANTASKDETAILS: {
          if ("layout/clinician_task_details_0".equals(tag)) {
            return new ClinicianTaskDetailsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for clinician_task_details is invalid. Received: " + tag);
        }
        case  LAYOUT_PASSWORDSTRENGTHCRITERIA: {
          if ("layout/passwordstrengthcriteria_0".equals(tag)) {
            return new PasswordstrengthcriteriaBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for passwordstrengthcriteria is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids outside the lookup, since every constant the lookup can return
    // either returns or throws inside the switch.
    return null;
  }

  /**
   * Multi-root variant: returns null for a null or empty array, and for a known layout still
   * requires a tag on the first view. Its switch has no cases, so any call that passes the tag
   * check returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Returns the layout resource id for a tag such as "layout/clinician_task_details_0"; a null tag
   * and an unknown tag both give 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the property name for a BR id, so 2 gives "resetPasswordActivityViewModel"; an id
   * outside 0 to 3 gives null from SparseArray.get.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists one extra mapper, from the library's base adapters package, for the library to consult
   * alongside this one.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Kept in a nested class so the name table is filled only when convertBrIdToString first touches
   * it.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(4);

    static {
      // These ids must stay equal to the constants in BR, or name lookups return the wrong
      // property.
      sKeys.put(0, "_all");
      sKeys.put(1, "clinicianTaskRepository");
      sKeys.put(2, "resetPasswordActivityViewModel");
      sKeys.put(3, "second");
    }
  }

  /**
   * Each key must match the tag string that getDataBinder expects for the same layout, or
   * getLayoutId and the binding checks disagree.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(4);

    static {
      sKeys.put("layout/activity_clinician_task_0", com.dalvitro.fox.R.layout.activity_clinician_task);
      sKeys.put("layout/activity_reset_password_0", com.dalvitro.fox.R.layout.activity_reset_password);
      sKeys.put("layout/clinician_task_details_0", com.dalvitro.fox.R.layout.clinician_task_details);
      sKeys.put("layout/passwordstrengthcriteria_0", com.dalvitro.fox.R.layout.passwordstrengthcriteria);
    }
  }
}
