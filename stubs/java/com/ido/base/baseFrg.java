// Stand-in for the com.ido base library, written from this app's calls: baseFrg, the base of
// com.dh.star.App.BaseFragment, which only uses getActivity().
package com.ido.base;

import android.support.v4.app.Fragment;

public class baseFrg extends Fragment {
}
