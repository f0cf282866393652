/*
 * Inflates the fragment_webview layout and gathers references to its root, a placeholder view, the
 * back icon, the toolbar title and the WebView. The static inflate builds the view tree and looks
 * up each required child by ID in a fixed order. It fails fast with a NullPointerException naming
 * the first missing ID, and calls the constructor only when every lookup succeeds.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import res.Id;
import res.Layout;

/**
 * ViewBinding class for the fragment_webview layout.
 */
public final class WebviewFragmentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final View dummyView;

  @NonNull
  public final AppCompatImageView backIcon;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final WebView webView;

  public WebviewFragmentBinding(@NonNull ConstraintLayout rootLayout, @NonNull View dummyView,
      @NonNull AppCompatImageView backIcon, @NonNull TextView toolbarTitle,
      @NonNull WebView webView) {
    this.rootLayout = rootLayout;
    this.dummyView = dummyView;
    this.backIcon = backIcon;
    this.toolbarTitle = toolbarTitle;
    this.webView = webView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static WebviewFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToRoot false returns the layout's own root, detached, so the caller
    // is responsible for attaching it.
    View rootView = inflater.inflate(Layout.fragment_webview, null, false);
    int id = Id.dummyView;
    // Every lookup result is checked for null before use, and getResourceName turns the numeric ID
    // into a readable name for the error message.
    View dummyView = bindingkit.ViewFinder.findChildViewById(id, rootView);
    if (dummyView == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    id = Id.toolbarDialog;
    // The toolbar container is required like the others, so a layout lacking it fails here, before
    // the back icon is checked.
    ConstraintLayout toolbar = (ConstraintLayout) bindingkit.ViewFinder.findChildViewById(id, rootView);
    if (toolbar == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    id = Id.toolbarLeftIconIV;
    AppCompatImageView backIcon = (AppCompatImageView) bindingkit.ViewFinder.findChildViewById(id, rootView);
    if (backIcon == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    id = Id.toolbarTitleTV;
    TextView toolbarTitle = (TextView) bindingkit.ViewFinder.findChildViewById(id, rootView);
    if (toolbarTitle == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    id = Id.web_view;
    WebView webView = (WebView) bindingkit.ViewFinder.findChildViewById(id, rootView);
    if (webView == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    // The root cast assumes the layout's top element is a ConstraintLayout; any other root type
    // throws ClassCastException here.
    return new WebviewFragmentBinding((ConstraintLayout) rootView, dummyView, backIcon, toolbarTitle, webView);
  }
}
