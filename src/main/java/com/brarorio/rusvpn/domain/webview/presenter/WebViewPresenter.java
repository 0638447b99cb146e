/*
 * Presenter contract for a web page screen that adds back navigation to attaching and detaching.
 */
package com.brarorio.rusvpn.domain.webview.presenter;

import com.brarorio.rusvpn.domain.Presenter;
import com.brarorio.rusvpn.presentation.webview.view.WebViewContract;

public interface WebViewPresenter extends Presenter<WebViewContract> {

	void goBack();
}
