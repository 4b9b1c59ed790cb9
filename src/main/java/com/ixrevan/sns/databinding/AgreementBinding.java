/*
 * Inflates the agreement layout and keeps direct references to its toolbar, web and text parts. A
 * screen can then switch between the web view and the text view without repeated lookups.
 */
package com.ixrevan.sns.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.ixrevan.sns.R;
import com.ixrevan.sns.core.widget.SNSToolbarView;

/** View binding of agreement.xml. */
public final class AgreementBinding {
    private final View rootView;
    public final SNSToolbarView toolbar;
    public final View webContainer;
    public final WebView webView;
    public final View textContainer;
    public final TextView textView;

    /**
     * findViewById returns null for an id the layout lacks, so each field is only as present as
     * the layout makes it.
     */
    private AgreementBinding(View rootView) {
        this.rootView = rootView;
        this.toolbar = rootView.findViewById(R.id.toolbar);
        this.webContainer = rootView.findViewById(R.id.webContainer);
        this.webView = rootView.findViewById(R.id.webView);
        this.textContainer = rootView.findViewById(R.id.textContainer);
        this.textView = rootView.findViewById(R.id.textView);
    }

    public View getRoot() {
        return rootView;
    }

    /**
     * Inflates against the parent so the root gets matching layout params, but adds it to the
     * parent only when asked. This keeps fragment and adapter callers from adding it twice.
     */
    public static AgreementBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.agreement, parent, false);
        if (attachToParent) parent.addView(root);
        return new AgreementBinding(root);
    }
}
