/*
 * Binds a LinearLayout root to thirty-one child views: seven ImageViews, twelve LinearLayout rows,
 * three SwitchView toggles, eight TextViews and an HSXTitleBar. bind resolves them one id at a
 * time in a fixed order and builds the binding only once every lookup has succeeded, so callers
 * can use each field of a binding it returns without null checks. inflate and inflateWithParent
 * both funnel into bind. A missing id produces a NullPointerException naming it, while a wrong
 * view type at an id or a root that is not a LinearLayout fails its cast.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalravik.houshuxia.R;
import com.dalravik.houshuxia.widget.HSXTitleBar;
import com.github.iielse.switchbutton.SwitchView;

public final class SettingsBinding implements ViewBinding {
  public final LinearLayout rootView;

  /**
   * The six ImageViews from here through playbackImageView come from ids K, L, M, N, m0 and n0, in
   * that order.
   */
  public final ImageView accountImageView;

  public final ImageView iconView2;

  public final ImageView iconView3;

  public final ImageView iconView4;

  public final ImageView infoImageView;

  public final ImageView playbackImageView;

  /**
   * rowLayout1 through rowLayout12 are the twelve LinearLayout children, numbered in the order
   * bind looks them up: a2, H1, I1, J1, L1, H2, N1, Q1, P2, T2, U1, Z2.
   */
  public final LinearLayout rowLayout1;

  public final LinearLayout rowLayout2;

  public final LinearLayout rowLayout3;

  public final LinearLayout rowLayout4;

  public final LinearLayout rowLayout5;

  public final LinearLayout rowLayout6;

  public final LinearLayout rowLayout7;

  public final LinearLayout rowLayout8;

  public final LinearLayout rowLayout9;

  public final LinearLayout rowLayout10;

  public final LinearLayout rowLayout11;

  public final LinearLayout rowLayout12;

  /**
   * switchView1 to switchView3 hold the SwitchViews found at g4, j4 and k4. The matching
   * constructor parameters are named switchView2 to switchView4, so each field's number is one
   * below its argument's.
   */
  public final SwitchView switchView1;

  public final SwitchView switchView2;

  public final SwitchView switchView3;

  /**
   * textView is the TextView at o4. tvAbout, textView3, textView4, textView5, textView6, tvLogout
   * and tvRestoreDefaults come from v4, x4, y4, z4, F4, K4 and L4 respectively.
   */
  public final TextView textView;

  /**
   * titleBar is the HSXTitleBar at q4, the same id that ScrollTitleBinding and TitleBarBinding
   * bind.
   */
  public final HSXTitleBar titleBar;

  public final TextView tvAbout;

  public final TextView textView3;

  public final TextView textView4;

  public final TextView textView5;

  /**
   * iconView7 sits among the TextView fields but is an ImageView, found at E4 and passed in
   * through the parameter tvHangInDebug.
   */
  public final ImageView iconView7;

  public final TextView textView6;

  public final TextView tvLogout;

  public final TextView tvRestoreDefaults;

  /**
   * Takes thirty-two positional arguments: root first, then the rest in bind's lookup order.
   * Several are stored under unrelated names, for example accountSettingsLayout becomes rowLayout1
   * and tvHome becomes textView6. Because many arguments share a type, the compiler cannot catch a
   * swapped pair, so any reorder here must be mirrored exactly in bind's constructor call.
   */
  public SettingsBinding(LinearLayout rootView, ImageView accountImageView,
      ImageView dataImageView, ImageView generalImageView,
      ImageView helpImageView, ImageView infoImageView,
      ImageView playbackImageView, LinearLayout accountSettingsLayout,
      LinearLayout clearCacheLayout, LinearLayout contactMeLayout,
      LinearLayout dataSaverLayout, LinearLayout editTimeLayout,
      LinearLayout editTimeLayout2, LinearLayout exportListenedLayout,
      LinearLayout personSetLayout, LinearLayout homeLayout,
      LinearLayout mainSettingsLayout, LinearLayout showMobleDialogLayout,
      LinearLayout siteLayout, SwitchView switchView2,
      SwitchView switchView3, SwitchView switchView4,
      TextView textView, HSXTitleBar title, TextView tvAbout,
      TextView tvAccountSettings, TextView tvClearCache,
      TextView tvCurVersion, ImageView tvHangInDebug, TextView tvHome,
      TextView tvLogout, TextView tvRestoreDefaults) {
    this.rootView = rootView;
    this.accountImageView = accountImageView;
    this.iconView2 = dataImageView;
    this.iconView3 = generalImageView;
    this.iconView4 = helpImageView;
    this.infoImageView = infoImageView;
    this.playbackImageView = playbackImageView;
    this.rowLayout1 = accountSettingsLayout;
    this.rowLayout2 = clearCacheLayout;
    this.rowLayout3 = contactMeLayout;
    this.rowLayout4 = dataSaverLayout;
    this.rowLayout5 = editTimeLayout;
    this.rowLayout6 = editTimeLayout2;
    this.rowLayout7 = exportListenedLayout;
    this.rowLayout8 = personSetLayout;
    this.rowLayout9 = homeLayout;
    this.rowLayout10 = mainSettingsLayout;
    this.rowLayout11 = showMobleDialogLayout;
    this.rowLayout12 = siteLayout;
    this.switchView1 = switchView2;
    this.switchView2 = switchView3;
    this.switchView3 = switchView4;
    this.textView = textView;
    this.titleBar = title;
    this.tvAbout = tvAbout;
    this.textView3 = tvAccountSettings;
    this.textView4 = tvClearCache;
    this.textView5 = tvCurVersion;
    this.iconView7 = tvHangInDebug;
    this.textView6 = tvHome;
    this.tvLogout = tvLogout;
    this.tvRestoreDefaults = tvRestoreDefaults;
  }

  /**
   * Returns the root held since bind; the LinearLayout return type saves callers a cast from View.
   */
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static SettingsBinding bind(View view) {
    int id;
    // Each of the thirty-one lookups nests inside the previous success, and id is reassigned just
    // before each one. Leaving the labeled block at any depth therefore leaves id set to the first
    // view that could not be found. For example, if K through Z2 resolve but g4 does not, binding
    // stops there and the exception names g4; the later switches, title bar and TextViews are
    // never looked up.
    missingId: {
      id = R.id.K;
      ImageView accountImageView = (ImageView) ViewBindings.findChildViewById(view, id);
      if (accountImageView != null) {
        id = R.id.L;
        ImageView dataImageView = (ImageView) ViewBindings.findChildViewById(view, id);
        if (dataImageView != null) {
          id = R.id.M;
          ImageView generalImageView = (ImageView) ViewBindings.findChildViewById(view, id);
          if (generalImageView != null) {
            id = R.id.N;
            ImageView helpImageView = (ImageView) ViewBindings.findChildViewById(view, id);
            if (helpImageView != null) {
              id = R.id.m0;
              ImageView infoImageView = (ImageView) ViewBindings.findChildViewById(view, id);
              if (infoImageView != null) {
                id = R.id.n0;
                ImageView playbackImageView = (ImageView) ViewBindings.findChildViewById(view, id);
                if (playbackImageView != null) {
                  id = R.id.a2;
                  LinearLayout accountSettingsLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                  if (accountSettingsLayout != null) {
                    id = R.id.H1;
                    LinearLayout clearCacheLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                    if (clearCacheLayout != null) {
                      id = R.id.I1;
                      LinearLayout contactMeLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                      if (contactMeLayout != null) {
                        id = R.id.J1;
                        LinearLayout dataSaverLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                        if (dataSaverLayout != null) {
                          id = R.id.L1;
                          LinearLayout editTimeLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                          if (editTimeLayout != null) {
                            id = R.id.H2;
                            LinearLayout editTimeLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, id);
                            if (editTimeLayout2 != null) {
                              id = R.id.N1;
                              LinearLayout exportListenedLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                              if (exportListenedLayout != null) {
                                id = R.id.Q1;
                                LinearLayout personSetLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                if (personSetLayout != null) {
                                  id = R.id.P2;
                                  LinearLayout homeLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                  if (homeLayout != null) {
                                    id = R.id.T2;
                                    LinearLayout mainSettingsLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                    if (mainSettingsLayout != null) {
                                      id = R.id.U1;
                                      LinearLayout showMobleDialogLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                      if (showMobleDialogLayout != null) {
                                        id = R.id.Z2;
                                        LinearLayout siteLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                        if (siteLayout != null) {
                                          id = R.id.g4;
                                          SwitchView switchView2 = (SwitchView) ViewBindings.findChildViewById(view, id);
                                          if (switchView2 != null) {
                                            id = R.id.j4;
                                            SwitchView switchView3 = (SwitchView) ViewBindings.findChildViewById(view, id);
                                            if (switchView3 != null) {
                                              id = R.id.k4;
                                              SwitchView switchView4 = (SwitchView) ViewBindings.findChildViewById(view, id);
                                              if (switchView4 != null) {
                                                id = R.id.o4;
                                                TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
                                                if (textView != null) {
                                                  id = R.id.q4;
                                                  HSXTitleBar title = (HSXTitleBar) ViewBindings.findChildViewById(view, id);
                                                  if (title != null) {
                                                    id = R.id.v4;
                                                    TextView tvAbout = (TextView) ViewBindings.findChildViewById(view, id);
                                                    if (tvAbout != null) {
                                                      id = R.id.x4;
                                                      TextView tvAccountSettings = (TextView) ViewBindings.findChildViewById(view, id);
                                                      if (tvAccountSettings != null) {
                                                        id = R.id.y4;
                                                        TextView tvClearCache = (TextView) ViewBindings.findChildViewById(view, id);
                                                        if (tvClearCache != null) {
                                                          id = R.id.z4;
                                                          TextView tvCurVersion = (TextView) ViewBindings.findChildViewById(view, id);
                                                          if (tvCurVersion != null) {
                                                            id = R.id.E4;
                                                            // This id is read as an ImageView even though the
                                                            // local variable is named like a TextView, so a
                                                            // TextView at E4 would throw ClassCastException
                                                            // here.
                                                            ImageView tvHangInDebug = (ImageView) ViewBindings.findChildViewById(view, id);
                                                            if (tvHangInDebug != null) {
                                                              id = R.id.F4;
                                                              TextView tvHome = (TextView) ViewBindings.findChildViewById(view, id);
                                                              if (tvHome != null) {
                                                                id = R.id.K4;
                                                                TextView tvLogout = (TextView) ViewBindings.findChildViewById(view, id);
                                                                if (tvLogout != null) {
                                                                  id = R.id.L4;
                                                                  TextView tvRestoreDefaults = (TextView) ViewBindings.findChildViewById(view, id);
                                                                  if (tvRestoreDefaults != null) {
                                                                    // Argument order here must match the constructor
                                                                    // parameter by parameter. The cast of the root to
                                                                    // LinearLayout throws ClassCastException if the
                                                                    // inflated root is another ViewGroup type.
                                                                    return new SettingsBinding((LinearLayout) view, accountImageView, dataImageView, generalImageView, helpImageView, infoImageView, playbackImageView, accountSettingsLayout, clearCacheLayout, contactMeLayout, dataSaverLayout, editTimeLayout, editTimeLayout2, exportListenedLayout, personSetLayout, homeLayout, mainSettingsLayout, showMobleDialogLayout, siteLayout, switchView2, switchView3, switchView4, textView, title, tvAbout, tvAccountSettings, tvClearCache, tvCurVersion, tvHangInDebug, tvHome, tvLogout, tvRestoreDefaults);
                                                                  }
                                                                }
                                                              }
                                                            }
                                                          }
                                                        }
                                                      }
                                                    }
                                                  }
                                                }
                                              }
                                            }
                                          }
                                        }
                                      }
                                    }
                                  }
                                }
                              }
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
      // Reached only when some lookup above returned null; a full success returns from inside the
      // nesting and never gets here.
      break missingId;
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message, and
    // it would itself throw Resources.NotFoundException if the id were not a known resource.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * With no parent, the inflater has no ViewGroup to turn the root's own layout_ attributes into
   * layout params, so those attributes are dropped.
   */
  public static SettingsBinding inflate(LayoutInflater inflater) {
    return inflateWithParent(inflater, null, false);
  }

  public static SettingsBinding inflateWithParent(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so that inflate returns the layout's own root rather than
    // parent. The optional addView afterwards gives the same attachment without that change in
    // return value.
    View root = inflater.inflate(R.layout.f, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true; otherwise addView throws
      // NullPointerException after the inflation has already happened.
      parent.addView(root);
    }
    return SettingsBinding.bind(root);
  }
}
