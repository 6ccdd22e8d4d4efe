// Stand-in for AndBase's AbAlertDialogFragment (com.ab.fragment), written from this app's calls:
// only its listener AbAlertDialogFragment.AbDialogOnClickListener{onPositiveClick(); onNegativeClick();},
// passed to AbDialogUtil.showAlertDialog (UserCenter, ServiceBind, DeviceDetail).
package com.ab.fragment;

/**
 * Holds the button listener of the alert dialogs shown by AbDialogUtil.
 */
public class AbAlertDialogFragment {

    private AbAlertDialogFragment() {
    }

    public interface AbDialogOnClickListener {

        void onPositiveClick();

        void onNegativeClick();
    }
}
