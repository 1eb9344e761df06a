/*
 * Binds the views of the inflated dialog_protocol_agree layout to typed fields: a LinearLayout
 * root, the agree and disagree buttons, and the protocol text. inflate always inflates without
 * attaching, adds the root to the parent itself only when asked, and then passes the root to bind.
 * bind looks up each child by id and builds the binding only when all three are found.
 */
package com.talvaro.um.push.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvaro.podcast.R;

/**
 * Holds the views of the protocol agreement dialog (layout dialog_protocol_agree): the agreement
 * text with its links and the two answer buttons.
 */
public final class DialogProtocolAgreeBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final AppCompatButton agreeButton;

    @NonNull
    public final AppCompatButton disagreeButton;

    @NonNull
    public final AppCompatTextView protocolText;

    /**
     * Takes views that bind has already found and checked; the fields are final, so a binding
     * always refers to one inflated layout.
     */
    public DialogProtocolAgreeBinding(@NonNull LinearLayout root,
                                      @NonNull AppCompatButton agreeButton,
                                      @NonNull AppCompatButton disagreeButton,
                                      @NonNull AppCompatTextView protocolText) {
        this.root = root;
        this.agreeButton = agreeButton;
        this.disagreeButton = disagreeButton;
        this.protocolText = protocolText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static DialogProtocolAgreeBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater has no parent layout to make layout params for the root, so
        // the XML layout_* attributes of the root are not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogProtocolAgreeBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout's own root rather than the parent,
        // which is what bind expects.
        View root = inflater.inflate(R.layout.dialog_protocol_agree, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogProtocolAgreeBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block lets any failed lookup jump straight to the error, with id still
        // holding the id that was not found; if disagree_button is absent, for example, the
        // message names that resource.
        missingId: {
            id = R.id.agree_button;
            AppCompatButton agreeButton = ViewBindings.findChildViewById(rootView, id);
            if (agreeButton == null) {
                break missingId;
            }

            id = R.id.disagree_button;
            AppCompatButton disagreeButton = ViewBindings.findChildViewById(rootView, id);
            if (disagreeButton == null) {
                break missingId;
            }

            id = R.id.protocol_text;
            AppCompatTextView protocolText = ViewBindings.findChildViewById(rootView, id);
            if (protocolText == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a LinearLayout; any other root type ends
            // in a ClassCastException here.
            return new DialogProtocolAgreeBinding((LinearLayout) rootView, agreeButton, disagreeButton, protocolText);
        }
        // getResourceName turns the numeric id into its full resource name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
