/*
 * Operations a web page screen exposes for navigation, closing and loading.
 */
package com.brarorio.rusvpn.presentation.webview.view;

public interface WebViewContract {

    boolean canGoBack();

    void close();

    void goBack();

    void loadUrlFromIntent();
}
