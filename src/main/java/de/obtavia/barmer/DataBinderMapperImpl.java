/*
 * Maps the app's data binding layouts to their generated binding classes. Two tables are filled
 * once in static initializers. layoutIds turns an R.layout id into a local constant from 1 to 27,
 * and layoutIdsByTag turns a root view's tag back into an R.layout id. getDataBinder looks up the
 * constant, checks that the root view carries the expected tag and builds the matching binding;
 * getLayoutId does the reverse lookup. The tables are only read after class load, so the
 * constants, both tables and the switch must stay in step.
 */
package de.obtavia.barmer;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.obtavia.barmer.databinding.ActionBarBindingImpl;
import de.obtavia.barmer.databinding.AppointmentAddressOptionsBindingImpl;
import de.obtavia.barmer.databinding.AssistantMessageRowBindingImpl;
import de.obtavia.barmer.databinding.AssistantScreenMenuNotLoggedDialogBindingImpl;
import de.obtavia.barmer.databinding.ChatRowBindingImpl;
import de.obtavia.barmer.databinding.FamilyKVRFragmentBindingImpl;
import de.obtavia.barmer.databinding.FragmentAppInfoBindingImpl;
import de.obtavia.barmer.databinding.FragmentAppoinmentChecklistBindingImpl;
import de.obtavia.barmer.databinding.FragmentAppointmentBindingImpl;
import de.obtavia.barmer.databinding.FragmentAssistantBindingImpl;
import de.obtavia.barmer.databinding.FragmentCallbackBindingImpl;
import de.obtavia.barmer.databinding.FragmentChangePasswordBindingImpl;
import de.obtavia.barmer.databinding.FragmentChatBindingImpl;
import de.obtavia.barmer.databinding.FragmentDataProtectionBindingImpl;
import de.obtavia.barmer.databinding.FragmentForgotPasswordBindingImpl;
import de.obtavia.barmer.databinding.FragmentInformationBindingImpl;
import de.obtavia.barmer.databinding.FragmentLoginBindingImpl;
import de.obtavia.barmer.databinding.FragmentMessageBindingImpl;
import de.obtavia.barmer.databinding.FragmentRemoteTreatmentBindingImpl;
import de.obtavia.barmer.databinding.FragmentRemoteTreatmentConfirmationBindingImpl;
import de.obtavia.barmer.databinding.FragmentSplashBindingImpl;
import de.obtavia.barmer.databinding.FragmentTravelAndHealthInfoBindingImpl;
import de.obtavia.barmer.databinding.FragmentUserSettingsBindingImpl;
import de.obtavia.barmer.databinding.FragmentVideoBindingImpl;
import de.obtavia.barmer.databinding.LaterConcentFragmentBindingImpl;
import de.obtavia.barmer.databinding.MyDocumentsRowBindingImpl;
import de.obtavia.barmer.databinding.PhysChecklistRowBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * The constants start at 1, not 0, because SparseIntArray.get returns 0 for an absent key.
     * getDataBinder relies on 0 meaning "not one of these layouts", so no constant may be 0 or
     * negative.
     */
    private static final int LAYOUT_ACTIONBAR = 1;
    private static final int LAYOUT_APPOINTMENTADDRESSOPTIONS = 2;
    private static final int LAYOUT_ASSISTANTMESSAGEROW = 3;
    private static final int LAYOUT_ASSISTANTSCREENMENUNOTLOGGEDDIALOG = 4;
    private static final int LAYOUT_CHATROW = 5;
    private static final int LAYOUT_FAMILYKVRFRAGMENT = 6;
    private static final int LAYOUT_FRAGMENTAPPINFO = 7;
    private static final int LAYOUT_FRAGMENTAPPOINMENTCHECKLIST = 8;
    private static final int LAYOUT_FRAGMENTAPPOINTMENT = 9;
    private static final int LAYOUT_FRAGMENTASSISTANT = 10;
    private static final int LAYOUT_FRAGMENTCALLBACK = 11;
    private static final int LAYOUT_FRAGMENTCHANGEPASSWORD = 12;
    private static final int LAYOUT_FRAGMENTCHAT = 13;
    private static final int LAYOUT_FRAGMENTDATAPROTECTION = 14;
    private static final int LAYOUT_FRAGMENTFORGOTPASSWORD = 15;
    private static final int LAYOUT_FRAGMENTINFORMATION = 16;
    private static final int LAYOUT_FRAGMENTLOGIN = 17;
    private static final int LAYOUT_FRAGMENTMESSAGE = 18;
    private static final int LAYOUT_FRAGMENTREMOTETREATMENT = 19;
    private static final int LAYOUT_FRAGMENTREMOTETREATMENTCONFIRMATION = 20;
    private static final int LAYOUT_FRAGMENTSPLASH = 21;
    private static final int LAYOUT_FRAGMENTTRAVELANDHEALTHINFO = 22;
    private static final int LAYOUT_FRAGMENTUSERSETTINGS = 23;
    private static final int LAYOUT_FRAGMENTVIDEO = 24;
    private static final int LAYOUT_LATERCONCENTFRAGMENT = 25;
    private static final int LAYOUT_MYDOCUMENTSROW = 26;
    private static final int LAYOUT_PHYSCHECKLISTROW = 27;

    /**
     * Keyed by R.layout id, with the local LAYOUT_* constant as the value. The capacity of 27
     * matches the number of puts below. Adding a layout needs a new constant, a put here and in
     * layoutIdsByTag, and a switch case.
     */
    public static final SparseIntArray layoutIds = new SparseIntArray(27);

    static {
        // Each put pairs a resource id with its constant, and the keys are distinct resource ids,
        // so no put replaces another. For example, after this block
        // layoutIds.get(R.layout.chat_row) yields 5, which selects the ChatRowBindingImpl case.
        layoutIds.put(R.layout.action_bar, LAYOUT_ACTIONBAR);
        layoutIds.put(R.layout.appointment_address_options, LAYOUT_APPOINTMENTADDRESSOPTIONS);
        layoutIds.put(R.layout.assistant_message_row, LAYOUT_ASSISTANTMESSAGEROW);
        layoutIds.put(R.layout.assistant_screen_menu_not_logged_dialog, LAYOUT_ASSISTANTSCREENMENUNOTLOGGEDDIALOG);
        layoutIds.put(R.layout.chat_row, LAYOUT_CHATROW);
        layoutIds.put(R.layout.family_k_v_r_fragment, LAYOUT_FAMILYKVRFRAGMENT);
        layoutIds.put(R.layout.fragment_app_info, LAYOUT_FRAGMENTAPPINFO);
        layoutIds.put(R.layout.fragment_appoinment_checklist, LAYOUT_FRAGMENTAPPOINMENTCHECKLIST);
        layoutIds.put(R.layout.fragment_appointment, LAYOUT_FRAGMENTAPPOINTMENT);
        layoutIds.put(R.layout.fragment_assistant, LAYOUT_FRAGMENTASSISTANT);
        layoutIds.put(R.layout.fragment_callback, LAYOUT_FRAGMENTCALLBACK);
        layoutIds.put(R.layout.fragment_change_password, LAYOUT_FRAGMENTCHANGEPASSWORD);
        layoutIds.put(R.layout.fragment_chat, LAYOUT_FRAGMENTCHAT);
        layoutIds.put(R.layout.fragment_data_protection, LAYOUT_FRAGMENTDATAPROTECTION);
        layoutIds.put(R.layout.fragment_forgot_password, LAYOUT_FRAGMENTFORGOTPASSWORD);
        layoutIds.put(R.layout.fragment_information, LAYOUT_FRAGMENTINFORMATION);
        layoutIds.put(R.layout.fragment_login, LAYOUT_FRAGMENTLOGIN);
        layoutIds.put(R.layout.fragment_message, LAYOUT_FRAGMENTMESSAGE);
        layoutIds.put(R.layout.fragment_remote_treatment, LAYOUT_FRAGMENTREMOTETREATMENT);
        layoutIds.put(R.layout.fragment_remote_treatment_confirmation, LAYOUT_FRAGMENTREMOTETREATMENTCONFIRMATION);
        layoutIds.put(R.layout.fragment_splash, LAYOUT_FRAGMENTSPLASH);
        layoutIds.put(R.layout.fragment_travel_and_health_info, LAYOUT_FRAGMENTTRAVELANDHEALTHINFO);
        layoutIds.put(R.layout.fragment_user_settings, LAYOUT_FRAGMENTUSERSETTINGS);
        layoutIds.put(R.layout.fragment_video, LAYOUT_FRAGMENTVIDEO);
        layoutIds.put(R.layout.later_concent_fragment, LAYOUT_LATERCONCENTFRAGMENT);
        layoutIds.put(R.layout.my_documents_row, LAYOUT_MYDOCUMENTSROW);
        layoutIds.put(R.layout.phys_checklist_row, LAYOUT_PHYSCHECKLISTROW);
    }

    /**
     * Keyed by the tag that a layout's root view carries, with the R.layout id as the value.
     */
    private static final HashMap<String, Integer> layoutIdsByTag = new HashMap<String, Integer>(27);

    static {
        // Every key is "layout/" plus the resource name plus "_0", the same literal that the
        // matching switch case compares against the tag. Renaming a layout means changing the key
        // here, the literal in getDataBinder and the error text together, or the two lookups
        // disagree.
        layoutIdsByTag.put("layout/action_bar_0", R.layout.action_bar);
        layoutIdsByTag.put("layout/appointment_address_options_0", R.layout.appointment_address_options);
        layoutIdsByTag.put("layout/assistant_message_row_0", R.layout.assistant_message_row);
        layoutIdsByTag.put("layout/assistant_screen_menu_not_logged_dialog_0", R.layout.assistant_screen_menu_not_logged_dialog);
        layoutIdsByTag.put("layout/chat_row_0", R.layout.chat_row);
        layoutIdsByTag.put("layout/family_k_v_r_fragment_0", R.layout.family_k_v_r_fragment);
        layoutIdsByTag.put("layout/fragment_app_info_0", R.layout.fragment_app_info);
        layoutIdsByTag.put("layout/fragment_appoinment_checklist_0", R.layout.fragment_appoinment_checklist);
        layoutIdsByTag.put("layout/fragment_appointment_0", R.layout.fragment_appointment);
        layoutIdsByTag.put("layout/fragment_assistant_0", R.layout.fragment_assistant);
        layoutIdsByTag.put("layout/fragment_callback_0", R.layout.fragment_callback);
        layoutIdsByTag.put("layout/fragment_change_password_0", R.layout.fragment_change_password);
        layoutIdsByTag.put("layout/fragment_chat_0", R.layout.fragment_chat);
        layoutIdsByTag.put("layout/fragment_data_protection_0", R.layout.fragment_data_protection);
        layoutIdsByTag.put("layout/fragment_forgot_password_0", R.layout.fragment_forgot_password);
        layoutIdsByTag.put("layout/fragment_information_0", R.layout.fragment_information);
        layoutIdsByTag.put("layout/fragment_login_0", R.layout.fragment_login);
        layoutIdsByTag.put("layout/fragment_message_0", R.layout.fragment_message);
        layoutIdsByTag.put("layout/fragment_remote_treatment_0", R.layout.fragment_remote_treatment);
        layoutIdsByTag.put("layout/fragment_remote_treatment_confirmation_0", R.layout.fragment_remote_treatment_confirmation);
        layoutIdsByTag.put("layout/fragment_splash_0", R.layout.fragment_splash);
        layoutIdsByTag.put("layout/fragment_travel_and_health_info_0", R.layout.fragment_travel_and_health_info);
        layoutIdsByTag.put("layout/fragment_user_settings_0", R.layout.fragment_user_settings);
        layoutIdsByTag.put("layout/fragment_video_0", R.layout.fragment_video);
        layoutIdsByTag.put("layout/later_concent_fragment_0", R.layout.later_concent_fragment);
        layoutIdsByTag.put("layout/my_documents_row_0", R.layout.my_documents_row);
        layoutIdsByTag.put("layout/phys_checklist_row_0", R.layout.phys_checklist_row);
    }

    /**
     * Lists one other mapper, the base adapters mapper of the data binding library, as a
     * dependency of this one.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Capacity 1 matches the single mapper added below.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    /**
     * Builds the binding for a single-root layout. The result is a new binding for one of the 27
     * layouts, or null when layoutId is not in layoutIds. A known layout whose root has no tag
     * raises RuntimeException. A known layout whose tag differs from the expected string raises
     * IllegalArgumentException naming the received tag.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // An unknown id yields 0 here, which skips every check below and ends in the null return.
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            // The tag is read only after the id is known, so views of layouts outside this mapper
            // never need a tag.
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each case compares its String literal with equals. A tag that is not a String, or
            // that belongs to another layout, therefore reaches the exception in that same case
            // and never matches a different case.
            switch(localizedLayoutId) {
                // Example: layoutId R.layout.action_bar maps to 1. A root tagged
                // "layout/action_bar_0" yields an ActionBarBindingImpl built from the component
                // and the view, and a root with any other tag throws.
                case  LAYOUT_ACTIONBAR: {
                    if ("layout/action_bar_0".equals(tag)) {
                        return new ActionBarBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for action_bar is invalid. Received: " + tag);
                }
                case  LAYOUT_APPOINTMENTADDRESSOPTIONS: {
                    if ("layout/appointment_address_options_0".equals(tag)) {
                        return new AppointmentAddressOptionsBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for appointment_address_options is invalid. Received: " + tag);
                }
                case  LAYOUT_ASSISTANTMESSAGEROW: {
                    if ("layout/assistant_message_row_0".equals(tag)) {
                        return new AssistantMessageRowBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for assistant_message_row is invalid. Received: " + tag);
                }
                case  LAYOUT_ASSISTANTSCREENMENUNOTLOGGEDDIALOG: {
                    if ("layout/assistant_screen_menu_not_logged_dialog_0".equals(tag)) {
                        return new AssistantScreenMenuNotLoggedDialogBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for assistant_screen_menu_not_logged_dialog is invalid. Received: " + tag);
                }
                case  LAYOUT_CHATROW: {
                    if ("layout/chat_row_0".equals(tag)) {
                        return new ChatRowBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for chat_row is invalid. Received: " + tag);
                }
                // The tag uses the resource name family_k_v_r_fragment, not the spelling of the
                // binding class, so the two differ in form.
                case  LAYOUT_FAMILYKVRFRAGMENT: {
                    if ("layout/family_k_v_r_fragment_0".equals(tag)) {
                        return new FamilyKVRFragmentBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for family_k_v_r_fragment is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTAPPINFO: {
                    if ("layout/fragment_app_info_0".equals(tag)) {
                        return new FragmentAppInfoBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_app_info is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTAPPOINMENTCHECKLIST: {
                    if ("layout/fragment_appoinment_checklist_0".equals(tag)) {
                        return new FragmentAppoinmentChecklistBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_appoinment_checklist is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTAPPOINTMENT: {
                    if ("layout/fragment_appointment_0".equals(tag)) {
                        return new FragmentAppointmentBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_appointment is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTASSISTANT: {
                    if ("layout/fragment_assistant_0".equals(tag)) {
                        return new FragmentAssistantBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_assistant is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTCALLBACK: {
                    if ("layout/fragment_callback_0".equals(tag)) {
                        return new FragmentCallbackBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_callback is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTCHANGEPASSWORD: {
                    if ("layout/fragment_change_password_0".equals(tag)) {
                        return new FragmentChangePasswordBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_change_password is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTCHAT: {
                    if ("layout/fragment_chat_0".equals(tag)) {
                        return new FragmentChatBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_chat is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTDATAPROTECTION: {
                    if ("layout/fragment_data_protection_0".equals(tag)) {
                        return new FragmentDataProtectionBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_data_protection is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTFORGOTPASSWORD: {
                    if ("layout/fragment_forgot_password_0".equals(tag)) {
                        return new FragmentForgotPasswordBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_forgot_password is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTINFORMATION: {
                    if ("layout/fragment_information_0".equals(tag)) {
                        return new FragmentInformationBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_information is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTLOGIN: {
                    if ("layout/fragment_login_0".equals(tag)) {
                        return new FragmentLoginBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_login is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTMESSAGE: {
                    if ("layout/fragment_message_0".equals(tag)) {
                        return new FragmentMessageBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_message is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTREMOTETREATMENT: {
                    if ("layout/fragment_remote_treatment_0".equals(tag)) {
                        return new FragmentRemoteTreatmentBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_remote_treatment is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTREMOTETREATMENTCONFIRMATION: {
                    if ("layout/fragment_remote_treatment_confirmation_0".equals(tag)) {
                        return new FragmentRemoteTreatmentConfirmationBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_remote_treatment_confirmation is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTSPLASH: {
                    if ("layout/fragment_splash_0".equals(tag)) {
                        return new FragmentSplashBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_splash is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTTRAVELANDHEALTHINFO: {
                    if ("layout/fragment_travel_and_health_info_0".equals(tag)) {
                        return new FragmentTravelAndHealthInfoBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_travel_and_health_info is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTUSERSETTINGS: {
                    if ("layout/fragment_user_settings_0".equals(tag)) {
                        return new FragmentUserSettingsBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_user_settings is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTVIDEO: {
                    if ("layout/fragment_video_0".equals(tag)) {
                        return new FragmentVideoBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_video is invalid. Received: " + tag);
                }
                case  LAYOUT_LATERCONCENTFRAGMENT: {
                    if ("layout/later_concent_fragment_0".equals(tag)) {
                        return new LaterConcentFragmentBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for later_concent_fragment is invalid. Received: " + tag);
                }
                case  LAYOUT_MYDOCUMENTSROW: {
                    if ("layout/my_documents_row_0".equals(tag)) {
                        return new MyDocumentsRowBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for my_documents_row is invalid. Received: " + tag);
                }
                // This is the last case. A constant added to layoutIds also needs a case here: an
                // id without a case drops out of the switch and returns null even after passing
                // the tag check.
                case  LAYOUT_PHYSCHECKLISTROW: {
                    if ("layout/phys_checklist_row_0".equals(tag)) {
                        return new PhysChecklistRowBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for phys_checklist_row is invalid. Received: " + tag);
                }
            }
        }
        // Reached when layoutIds has no entry for layoutId. The null tells the caller that this
        // mapper has no binding for it.
        return null;
    }

    /**
     * Multi-root variant. It returns null for a null or empty array. Otherwise it only checks that
     * the first view has a tag when the layout is known. No layout here is built through this
     * path, so the result is null whenever no exception is thrown.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            // Only the first view's tag is examined; the rest of the array is not read.
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    /**
     * Returns the R.layout id for a root view's tag, or 0 for a null or unknown tag.
     */
    @Override
    public int getLayoutId(String tag) {
        Integer layoutId = layoutIdsByTag.get(tag);
        // The null check comes before unboxing, so an unknown tag returns 0 instead of throwing
        // NullPointerException.
        return layoutId == null ? 0 : layoutId;
    }

    /**
     * No layout here declares a variable, so the only binding id is 0, which stands for all of them.
     */
    @Override
    public String convertBrIdToString(int localId) {
        return localId == 0 ? "_all" : null;
    }

}
