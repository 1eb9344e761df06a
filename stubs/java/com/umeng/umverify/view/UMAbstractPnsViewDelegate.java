/*
 * Stand-in for Umeng one-key login (U-Verify, com.umeng.umsdk:uverify), which no registry serves.
 * There is no carrier service here: the login page is never shown and token requests fail plainly.
 * Only the members the app calls.
 */
package com.umeng.umverify.view;

import android.content.Context;
import android.view.View;

/** The SDK gives the delegate the custom view it inflated (setRootView), then calls onViewCreated. */
public abstract class UMAbstractPnsViewDelegate {
    private View rootView;

    public abstract void onViewCreated(View view);

    public void setRootView(View view) {
        rootView = view;
    }

    public View findViewById(int id) {
        return rootView == null ? null : rootView.findViewById(id);
    }

    public Context getContext() {
        return rootView == null ? null : rootView.getContext();
    }
}
