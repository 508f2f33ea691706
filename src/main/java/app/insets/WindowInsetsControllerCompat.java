/*
 * Lets callers toggle light system bars and show or hide through one object whose implementation
 * is fixed at construction. The decor-view controllers edit system UI visibility bits and window
 * flags directly, and use InputMethodManager or a posted runnable for the soft keyboard. The API
 * 30 controller mirrors light-bar state into the decor view's bits when it has a window, then
 * passes the platform controller to static helpers.
 */
package app.insets;

import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;
import android.view.inputmethod.InputMethodManager;

import com.applovin.impl.dz;
import com.applovin.impl.uy;
import com.applovin.impl.zv;

/**
 * Picks a controller by SDK level: the platform insets controller from 30, decor-view flag updates
 * below it. Below 30, Api23Controller sets light status bars and Api26Controller, used from 26 to 29,
 * light navigation bars.
 */
public final class WindowInsetsControllerCompat {

    /**
     * Chosen once in a constructor and never replaced, so later SDK checks are not needed.
     */
    public final ControllerImpl impl;

    @Deprecated
    public WindowInsetsControllerCompat(WindowInsetsController windowInsetsController) {
        // This constructor gives the API 30 controller no window, so every decor-view update in it
        // is skipped.
        impl = new Api30Controller(windowInsetsController);
    }

    public WindowInsetsControllerCompat(Window window, View view) {
        if (Build.VERSION.SDK_INT >= 30) {
            Api30Controller api30Controller = new Api30Controller(window.getInsetsController());
            // Storing the window lets the API 30 light-bar methods also update the decor view's
            // visibility bits.
            api30Controller.window = window;
            impl = api30Controller;
        } else if (Build.VERSION.SDK_INT >= 26) {
            impl = new Api26Controller(window, view);
        } else {
            impl = new Api23Controller(window, view);
        }
    }

    /**
     * Base behaviour: the light-bar setters do nothing and show and hide throw a
     * NullPointerException through throw null. Subclasses must override whatever they support. On
     * Api23Controller, light navigation bars are a no-op.
     */
    public static class ControllerImpl {

        public void setLightStatusBars(boolean value) {
        }

        public void setLightNavigationBars(boolean value) {
        }

        public void show() {
            throw null;
        }

        public void hide()
        {
            throw null;
        }
    }

    public static class BaseController extends ControllerImpl {

        public final View view;
        public final Window window;

        public BaseController(Window window, View view) {
            this.window = window;
            this.view = view;
        }

        @Override
        public final void hide() {
            // Walks single bits 1, 2, 4 … 256. With the fixed mask only i == 8 passes, so the
            // branches for 1 and 2 do not run.
            for (int i = 1; i <= 256; i <<= 1) {
                // the type mask 8 selects only the input method
                if ((8 & i) != 0) {

                    if (i == 1) {
                        addSystemUiFlags(4);
                    } else if (i == 2) {
                        addSystemUiFlags(2);
                    } else if (i == 8) {
                        // Hides the keyboard using the decor view's window token, so it works
                        // whichever view holds focus.
                        Window window = this.window;
                        ((InputMethodManager) window.getContext().getSystemService("input_method")).hideSoftInputFromWindow(window.getDecorView().getWindowToken(), 0);
                    }
                }
            }
        }

        @Override
        public final void show() {
            for (int i = 1; i <= 256; i <<= 1) {
                if ((8 & i) != 0) {

                    Window window = this.window;
                    View currentFocus = null;
                    if (i == 1) {
                        clearSystemUiFlags(4);
                        window.clearFlags(1024);
                    } else if (i == 2) {
                        clearSystemUiFlags(2);
                    } else if (i == 8) {
                        View view = this.view;
                        // A view in edit mode, or one that reports itself as a text editor, takes
                        // focus itself. Otherwise the window's currently focused view is used.
                        if (!view.isInEditMode() && !view.onCheckIsTextEditor()) {
                            currentFocus = window.getCurrentFocus();
                        } else {
                            view.requestFocus();
                            currentFocus = view;
                        }
                        if (currentFocus == null) {
                            // When no view has focus, a lookup by fixed id supplies a fallback. If
                            // that is null too, nothing is posted.
                            currentFocus = window.findViewById(16908290);
                        }
                        if (currentFocus != null && currentFocus.hasWindowFocus()) {
                            // The work is posted to the view's queue rather than run at once, and
                            // only when the view holds window focus.
                            currentFocus.post(new androidx.activity.j_2(currentFocus, 1));
                        }
                    }
                }
            }
        }

        /**
         * ORs the bits into the current visibility so flags set elsewhere stay on.
         */
        public final void addSystemUiFlags(int i) {
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(i | decorView.getSystemUiVisibility());
        }

        public final void clearSystemUiFlags(int i)  {

            View decorView = window.getDecorView();
            // Clears only the given bits, so with i = 8192 every other bit stays unchanged.
            decorView.setSystemUiVisibility(((~i) & decorView.getSystemUiVisibility()));
        }
    }

    public static class Api23Controller extends BaseController {
        public Api23Controller(Window window, View view) {
            super(window, view);
        }

        @Override
        public final void setLightStatusBars(boolean z) {
            // Enabling clears one window flag, adds another, then sets the visibility bit.
            // Disabling removes only the visibility bit and leaves both window flags as they were.
            if (z) {

                Window window = this.window;
                window.clearFlags(67108864);
                window.addFlags(Integer.MIN_VALUE);
                addSystemUiFlags(8192);

            } else {
                clearSystemUiFlags(8192);
            }
        }
    }

    /**
     * Keeps the status-bar handling of Api23Controller and adds navigation bars with the same
     * clear, add, set order.
     */
    public static final class Api26Controller extends Api23Controller {
        public Api26Controller(Window window, View view) {
            super(window, view);
        }

        @Override
        public final void setLightNavigationBars(boolean z) {
            // Disabling removes only the visibility bit. The window flags changed when enabling
            // are not restored.
            if (z) {

                Window window = this.window;
                window.clearFlags(134217728);
                window.addFlags(Integer.MIN_VALUE);
                addSystemUiFlags(16);

            } else {
                clearSystemUiFlags(16);

            }
        }
    }

    public static final class Api30Controller extends ControllerImpl {

        public final WindowInsetsController controller;
        /**
         * Null unless the Window constructor set it. Each decor-view update below is skipped while
         * it is null.
         */
        public Window window;

        public Api30Controller(WindowInsetsController windowInsetsController) {
            new collection.ListenerMap<>();
            this.controller = windowInsetsController;
        }

        @Override
        public final void setLightStatusBars(boolean z) {
            WindowInsetsController windowInsetsController = this.controller;
            // In each light-bar method, the decor bits are updated first, then the platform
            // controller goes to a static helper. The true and false branches use different
            // helpers.
            if (z) {

                Window window = this.window;
                if (window != null) {
                    View decorView = window.getDecorView();
                    decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | 16);
                }
                uy.e(windowInsetsController);

            } else {
                Window window = this.window;
                if (window != null) {
                    View decorView = window.getDecorView();
                    decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & -17);
                }
                com.google.android.material.internal.z_2.f(windowInsetsController);

            }
        }

        @Override
        public final void setLightNavigationBars(boolean z) {
            WindowInsetsController windowInsetsController = this.controller;
            if (z) {
                Window window = this.window;
                if (window != null) {
                    View decorView = window.getDecorView();
                    decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | 8192);
                }
                dz.f(windowInsetsController);

            } else {
                Window window = this.window;
                if (window != null) {
                    View decorView = window.getDecorView();
                    decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & -8193);
                }
                zv.f(windowInsetsController);
            }
        }

        @Override
        public final void show() {
            WindowInsetsController windowInsetsController = this.controller;

            // Show ignores the window and depends only on the controller passed in.
            com.google.android.gms.internal.ads.a_2.g(windowInsetsController);
        }

        @Override
        public final void hide() {
            Window window = this.window;
            if (window != null) {
                if (Build.VERSION.SDK_INT < 32) {
                    ((InputMethodManager) window.getContext().getSystemService("input_method")).isActive();
                }
            }
            // The controller is handed to the helper whether or not a window was set.
            com.google.android.gms.internal.ads.f_2.f(this.controller);
        }
    }
}
