/*
 * Main screen activity. onCreate injects the router and presenter, installs the drawer view as
 * content, binds the router, shows the default screen, then attaches the presenter and starts the
 * licence check. The presenter drives the screen through MainView: drawer header, auth panel,
 * licence results and support e-mail. Drawer menu items and buttons forward to the presenter or
 * the router. onDestroy detaches both and clears the fields, which is why most view methods first
 * check for null.
 */
package com.brarorio.rusvpn.presentation.main.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.brarorio.rusvpn.R;
import com.brarorio.rusvpn.account.model.Account;
import com.brarorio.rusvpn.callbacks.ValueConsumer;
import com.brarorio.rusvpn.di.AppComponentRegistry;
import com.brarorio.rusvpn.domain.util.EmailBodyBuilder;
import com.brarorio.rusvpn.home.HomeFragment;
import com.brarorio.rusvpn.log.Logger;
import com.brarorio.rusvpn.main.presenter.MainPresenter;
import com.brarorio.rusvpn.main.router.ScreenRouter;
import com.github.javiersantos.piracychecker.PiracyChecker;
import com.github.javiersantos.piracychecker.callbacks.PiracyCheckerCallback;

/**
 * Main screen: a NavDrawerView whose content frame (id 1) holds the screens MainRouter shows.
 * Drawer taps are dispatched once the drawer has closed.
 */
public class MainActivity extends AppCompatActivity implements MainView {
    // Menu ids as NavDrawerView adds them
    private static final int ITEM_AUTH = 1;
    private static final int ITEM_LOG_OUT = 2;
    private static final int ITEM_SETTINGS = 3;
    private static final int ITEM_HELP = 4;
    private static final int ITEM_ABOUT = 5;

    /**
     * Filled during the injection in onCreate. It stays non-private so MainActivityBinder can set
     * it, and it is null after onDestroy.
     */
    ScreenRouter router;
    MainPresenter presenter;
    /**
     * Created in onCreate and cleared in onDestroy. Calls that arrive later find it null and do
     * nothing.
     */
    private NavDrawerView drawerView;
    /**
     * Last account shown in the drawer; the support e-mail reports it.
     */
    private Account account;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to come first, because the router and presenter are used below and inside
        // the listeners set up in setupDrawer.
        AppComponentRegistry.getMainActivityComponent().inject(this);
        drawerView = new NavDrawerView(this);
        setContentView(drawerView);
        drawerView.setStatusBarDefaultColor(this);
        setupDrawer();
        // The router needs the activity before it can show the default screen in the content
        // frame.
        router.attach(this);
        router.showDefaultFragment();
        // On the first start after registration the "auth as real" panel may be shown once.
        presenter.setAuthPanelOffered(!getIntent().getBooleanExtra("MainActivity.EXTRA_IS_FIRST_TIME", false));
        // loadLicense comes after attachView, so any view call it makes reaches an attached view.
        presenter.attachView(this);
        presenter.loadLicense();
    }

    private void setupDrawer() {
        drawerView.setItemSelectedListener(this::onDrawerItemSelected);
        drawerView.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerClosed(View drawerView) {
                // Guards against a close event arriving after onDestroy has cleared the field.
                if (MainActivity.this.drawerView != null) {
                    MainActivity.this.drawerView.dispatchPendingItem();
                }
            }
        });
        drawerView.setOnGoPremiumButtonClickListener(v -> presenter.onConnectClicked());
        drawerView.setSignInClickListener(v -> presenter.showError());
        drawerView.setRemindLaterClickListener(v -> presenter.hideBanner());
    }

    /**
     * Returns true for the five known ids, marking the item as handled. Any other id returns
     * false.
     */
    private boolean onDrawerItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case ITEM_AUTH:
                router.openAuth();
                break;
            case ITEM_LOG_OUT:
                presenter.onLogout();
                break;
            case ITEM_SETTINGS:
                router.showSettings();
                break;
            case ITEM_HELP:
                presenter.onSupportClicked();
                break;
            case ITEM_ABOUT:
                router.showAbout();
                break;
            default:
                return false;
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwarded on every resume, including a return from another activity started from this
        // screen.
        presenter.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Presenter and router are detached before the fields are cleared. Later callbacks, such
        // as a drawer close, then see null and return early.
        if (presenter != null) {
            presenter.detach();
        }
        if (router != null) {
            router.detach();
        }
        presenter = null;
        router = null;
        drawerView = null;
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer and only leaves the screen when the drawer is already
        // closed.
        if (drawerView != null && drawerView.isDrawerOpen(GravityCompat.START)) {
            drawerView.closeDrawers();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Requests a fragment started itself (upper bits set) were already delivered to it by
        // super. Others, like the store's billing request, go to the screen on top.
        if ((requestCode & 0xffff0000) != 0 || router == null) {
            return;
        }
        // Example: a request code of 1001 has no upper bits, so it is passed to the fragment on
        // top. A fragment's own code such as 0x00010001 masks to 0x00010000 and is skipped here.
        Fragment fragment = router.currentFragment();
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void openDrawer() {
        if (drawerView != null) {
            drawerView.openDrawer(GravityCompat.START);
        }
    }

    /**
     * Called by the router after every screen change. The drawer belongs to the home screen
     * only.
     */
    public void updateToolbar() {
        if (drawerView == null || router == null) {
            return;
        }
        Fragment fragment = router.currentFragment();
        // A null current fragment counts as the home screen, so the drawer stays unlocked.
        if (fragment == null || fragment instanceof HomeFragment) {
            drawerView.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            drawerView.setStatusBarDefaultColor(this);
        } else {
            // While locked closed, the drawer cannot be swiped open either.
            drawerView.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }

    @Override
    public void setAccount(Account account) {
        // Stored before the null check, so openSupport reports the latest account even after the
        // drawer view is gone.
        this.account = account;
        if (drawerView == null) {
            return;
        }
        // A null or empty e-mail hides the label. A fake account hides it even when it has an
        // e-mail.
        boolean hasEmail = account.getEmail() != null && !account.getEmail().isEmpty();
        drawerView.setTitleVisibility(View.VISIBLE);
        drawerView.setEmailText(account.getEmail());
        drawerView.setEmailLabelVisibility(hasEmail && !account.isFake() ? View.VISIBLE : View.GONE);
        drawerView.setTimeLeftText(account.getDaysLeft());
        // The days-left label shows only for an active account with a known count, though the text
        // is set in every case.
        drawerView.setTimeLeftLabelVisibility(account.isActive() && account.getDaysLeft() != null ? View.VISIBLE : View.GONE);
        // Shown on every account update. showAccountState may hide it again for an active account.
        drawerView.setGoPremiumButtonVisibility(View.VISIBLE);
        drawerView.setFakeViewsVisible(account.isFake());
    }

    @Override
    public void refreshView() {
        // Refreshes only the drawer lock and status bar. The header changes only on the next
        // setAccount.
        updateToolbar();
    }

    @Override
    public void showBanner(boolean isVisible, boolean isDelayed) {
        if (drawerView != null) {
            drawerView.setAuthPanelVisible(isVisible, isDelayed);
        }
    }

    @Override
    public void requestLicense(ValueConsumer<Object> onAllowed, ValueConsumer<Object> onRefused) {
        // The presenter runs the check. This view maps the three outcomes onto the two callbacks:
        // allow passes null, while refusal and error both pass the error.
        presenter.checkPiracy(new PiracyCheckerCallback() {
            @Override
            public void allow() {
                onAllowed.accept(null);
            }

            @Override
            public void doNotAllow(PiracyChecker.Error error, PiracyChecker.PirateApp pirateApp) {
                onRefused.accept(error);
            }

            @Override
            public void onError(PiracyChecker.Error error) {
                onRefused.accept(error);
            }
        });
    }

    @Override
    public void showAccountState(boolean isActive, String email) {
        if (drawerView == null) {
            return;
        }
        drawerView.setEmailText(email);
        drawerView.setGoPremiumButtonVisibility(isActive ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showLicenseOk() {
        Logger.log("License check passed");
    }

    @Override
    public void showLicenseFailed() {
        Logger.log("License check failed");
        // Not cancelable and with no buttons, so the dialog cannot be dismissed by the user.
        new AlertDialog.Builder(this).setMessage(R.string.main_connection_error_message).setCancelable(false).show();
    }

    @Override
    public void showLicenseChecking() {
        Logger.log("License check");
    }

    /**
     * Leaves for the auth screen, e.g. after logging out.
     */
    @Override
    public void openAuth() {
        if (router != null) {
            router.openAuth();
        }
    }

    @Override
    public void closeDrawer() {
        if (drawerView != null) {
            drawerView.closeDrawers();
        }
    }

    @Override
    public void showSubscriptionPrompt() {
        if (router == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean("StoreFragment.EXTRA_SHOW_SUBSCRIPTION", true);
        router.showStore(bundle);
    }

    @Override
    public void openSupport() {
        // With no account received yet, the body is built as having no subscription and a null
        // e-mail.
        boolean hasSub = account != null && account.isActive();
        String email = account != null ? account.getEmail() : null;
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("plain/text");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});
        intent.putExtra(Intent.EXTRA_TEXT, EmailBodyBuilder.buildEmailBody(hasSub, email));
        startActivity(Intent.createChooser(intent, getString(R.string.auth_send_email)));
    }

    /**
     * Removes the "auth as real" panel, which makes the screen under it usable again.
     */
    @Override
    public void hideAuthPanel() {
        if (drawerView != null) {
            // Both arguments are false, so the panel is hidden immediately rather than after a
            // delay.
            drawerView.setAuthPanelVisible(false, false);
        }
    }
}
