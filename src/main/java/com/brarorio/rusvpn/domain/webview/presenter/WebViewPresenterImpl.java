/*
 * Drives a web page screen. Attaching a view makes it load its URL at once, and going back steps
 * through page history or closes the screen once no history remains.
 */
package com.brarorio.rusvpn.domain.webview.presenter;

import com.brarorio.rusvpn.presentation.webview.view.WebViewContract;

public class WebViewPresenterImpl implements WebViewPresenter {

	private WebViewContract view;

	@Override public void detach() {
		view = null;
	}

	@Override public void attachView(WebViewContract view) {
		this.view = view;
		if (view != null) {
			this.view.loadUrlFromIntent();
		}
	}

	@Override public void goBack() {
		if (view != null) {
			if (view.canGoBack()) {
				view.goBack();
			} else {
				view.close();
			}
		}
	}
}
