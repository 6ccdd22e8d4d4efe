/*
 * Callback contract for item taps and delete taps, each reported by adapter position.
 */
package com.dh.star.NewMain.SwipeToDismiss;

import android.view.View;

public interface OnItemClickListener {

    void onItemClick(View view, int position);

    void onDeleteClick(int position);
}
