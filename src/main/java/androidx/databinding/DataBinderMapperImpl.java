/*
 * Turns an inflated layout's root view into its binding object, using three static tables. A
 * caller passes an R.layout id to getDataBinder. INTERNAL_LAYOUT_ID_LOOKUP turns that id into one
 * of the small LAYOUT_* constants. The switch on that constant checks the root's tag and
 * constructs the matching binding class. getLayoutId runs the reverse path, from a tag string back
 * to the R.layout id. convertBrIdToString turns a binding variable id into its name. All tables
 * are filled in static initializers and only read afterwards. The two nested holder classes are
 * initialized by the JVM only when first touched, so their maps are built on the first call to
 * getLayoutId or convertBrIdToString.
 */
package androidx.databinding;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import java.util.HashMap;

import jp.melnezo.app.R;

/**
 * DataBindingUtil instantiates this class by name; the data binding compiler normally generates it
 * from the layouts. It maps each bound layout to its binding class, after checking the root's tag
 * "layout/<name>_0".
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ordinals for the bound layouts, numbered 1 to 39. They must stay distinct and above
   * zero, because SparseIntArray.get returns 0 for a key it does not hold, and getDataBinder
   * treats 0 as "not a bound layout". Adding a layout means keeping four places in step: a
   * constant here, a put into INTERNAL_LAYOUT_ID_LOOKUP, a case in getDataBinder and a key in
   * InnerLayoutIdLookup.
   */
  private static final int LAYOUT_ACTIVITYSPLASH = 1;
  private static final int LAYOUT_ACTIVITYTOOLBAR = 2;
  private static final int LAYOUT_ADAPTERATTENDDESCENDLIST = 3;
  private static final int LAYOUT_ADAPTERATTENDANCELIST = 4;
  private static final int LAYOUT_ADAPTERCHILDREN = 5;
  private static final int LAYOUT_ADAPTERMESSAGELIST = 6;
  private static final int LAYOUT_FRAGMENTATTACHVIEWER = 7;
  private static final int LAYOUT_FRAGMENTATTENDDESCENDLIST = 8;
  private static final int LAYOUT_FRAGMENTATTENDDESCENDTAB = 9;
  private static final int LAYOUT_FRAGMENTATTENDANCE = 10;
  private static final int LAYOUT_FRAGMENTATTENDANCEDETAIL = 11;
  private static final int LAYOUT_FRAGMENTATTENDANCEFORM = 12;
  private static final int LAYOUT_FRAGMENTATTENDANCELIST = 13;
  private static final int LAYOUT_FRAGMENTCHILDFORM = 14;
  private static final int LAYOUT_FRAGMENTCHILDQR = 15;
  private static final int LAYOUT_FRAGMENTCHILDREN = 16;
  private static final int LAYOUT_FRAGMENTCONTACTINFO = 17;
  private static final int LAYOUT_FRAGMENTCONTACTINPUT = 18;
  private static final int LAYOUT_FRAGMENTCONTACTTARGETCHILDRENSELECTTAB = 19;
  private static final int LAYOUT_FRAGMENTDATESELECT = 20;
  private static final int LAYOUT_FRAGMENTDESTINATIONSELECT = 21;
  private static final int LAYOUT_FRAGMENTINPUTDIALOG = 22;
  private static final int LAYOUT_FRAGMENTINPUTTEXT = 23;
  private static final int LAYOUT_FRAGMENTITEMLIST = 24;
  private static final int LAYOUT_FRAGMENTMESSAGEDETAIL = 25;
  private static final int LAYOUT_FRAGMENTMESSAGELIST = 26;
  private static final int LAYOUT_FRAGMENTMESSAGETAB = 27;
  private static final int LAYOUT_FRAGMENTPAYMENT = 28;
  private static final int LAYOUT_FRAGMENTPAYMENTCHILDRENSELECTTAB = 29;
  private static final int LAYOUT_FRAGMENTPAYMENTDETAIL = 30;
  private static final int LAYOUT_FRAGMENTPAYMENTHISTORY = 31;
  private static final int LAYOUT_FRAGMENTPRIVACYPOLICY = 32;
  private static final int LAYOUT_FRAGMENTQR = 33;
  private static final int LAYOUT_FRAGMENTSETTING = 34;
  private static final int LAYOUT_FRAGMENTTERMS = 35;
  private static final int LAYOUT_FRAGMENTVISIBLESETTING = 36;
  /**
   * The values only need to be unique and positive, not alphabetical. These last three follow 36
   * and do not reuse a number already taken above.
   */
  private static final int LAYOUT_FRAGMENTLANGUAGESETTING = 37;
  private static final int LAYOUT_DIALOGCONTACTPDFPROM = 38;
  private static final int LAYOUT_DIALOGALERTWITHOPTION = 39;

  /**
   * Maps each R.layout resource id, which is a large, scattered number, to its LAYOUT_* ordinal,
   * so getDataBinder can switch on small constants. The constructor argument is only an initial
   * capacity; the array grows as entries are put.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(36);

  static {
    // Runs when the class is initialized, so loading this class also reads every listed field of
    // the app's R.layout. If a layout is listed twice, the later put replaces the earlier value
    // for the same resource id.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_toolbar, LAYOUT_ACTIVITYTOOLBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_attend_descend_list, LAYOUT_ADAPTERATTENDDESCENDLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_attendance_list, LAYOUT_ADAPTERATTENDANCELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_children, LAYOUT_ADAPTERCHILDREN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_message_list, LAYOUT_ADAPTERMESSAGELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_attach_viewer, LAYOUT_FRAGMENTATTACHVIEWER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_attend_descend_list, LAYOUT_FRAGMENTATTENDDESCENDLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_attend_descend_tab, LAYOUT_FRAGMENTATTENDDESCENDTAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_attendance, LAYOUT_FRAGMENTATTENDANCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_attendance_detail, LAYOUT_FRAGMENTATTENDANCEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_attendance_form, LAYOUT_FRAGMENTATTENDANCEFORM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_attendance_list, LAYOUT_FRAGMENTATTENDANCELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_child_form, LAYOUT_FRAGMENTCHILDFORM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_child_qr, LAYOUT_FRAGMENTCHILDQR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_children, LAYOUT_FRAGMENTCHILDREN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_contact_info, LAYOUT_FRAGMENTCONTACTINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_contact_input, LAYOUT_FRAGMENTCONTACTINPUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_contact_target_children_select_tab, LAYOUT_FRAGMENTCONTACTTARGETCHILDRENSELECTTAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_date_select, LAYOUT_FRAGMENTDATESELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_destination_select, LAYOUT_FRAGMENTDESTINATIONSELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_input_dialog, LAYOUT_FRAGMENTINPUTDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_input_text, LAYOUT_FRAGMENTINPUTTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_item_list, LAYOUT_FRAGMENTITEMLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_message_detail, LAYOUT_FRAGMENTMESSAGEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_message_list, LAYOUT_FRAGMENTMESSAGELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_message_tab, LAYOUT_FRAGMENTMESSAGETAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_payment, LAYOUT_FRAGMENTPAYMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_payment_children_select_tab, LAYOUT_FRAGMENTPAYMENTCHILDRENSELECTTAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_payment_detail, LAYOUT_FRAGMENTPAYMENTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_payment_history, LAYOUT_FRAGMENTPAYMENTHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_privacy_policy, LAYOUT_FRAGMENTPRIVACYPOLICY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_qr, LAYOUT_FRAGMENTQR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_setting, LAYOUT_FRAGMENTSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_terms, LAYOUT_FRAGMENTTERMS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_visible_setting, LAYOUT_FRAGMENTVISIBLESETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_language_setting, LAYOUT_FRAGMENTLANGUAGESETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_contact_pdf_prom, LAYOUT_DIALOGCONTACTPDFPROM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_alert_with_option, LAYOUT_DIALOGALERTWITHOPTION);
  }

  /**
   * Resolves a layout id in two stages. First the resource id is translated to an ordinal; an
   * unknown id gives 0 and the method returns null. For a known id, the root view's tag must equal
   * the exact string "layout/<name>_0"; a match constructs the binding and a mismatch throws.
   * Example: R.layout.fragment_qr gives 33, which selects case LAYOUT_FRAGMENTQR. A tag of
   * "layout/fragment_qr_0" then yields a new FragmentQrBindingImpl.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A missing key reads as 0, which is why every ordinal starts at 1.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is compared with String literals via equals, so a tag of any other type, or a
      // different string, fails every case's check and leads to IllegalArgumentException rather
      // than a wrong binding.
      final Object tag = view.getTag();
      // This null check comes before the switch, so every bound layout needs a tag on its root. A
      // missing tag raises a plain RuntimeException, while a wrong tag gets the per-layout message
      // below.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // There is a case for every value 1 through 39 that the lookup can return, and each case
      // either returns or throws. So for a known layout, control never falls through to the final
      // return null.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYSPLASH: {
          // Only the "_0" tag is accepted. The same layout carrying any other suffix is rejected
          // with the received tag in the message, which helps trace a mismatched layout file.
          if ("layout/activity_splash_0".equals(tag)) {
            // The binding class constructed in each case is the one the code names there, whatever
            // its name suggests. The view is passed through unchanged together with the component.
            return new jp.melnezo.app.view.activity.SplashActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTOOLBAR: {
          if ("layout/activity_toolbar_0".equals(tag)) {
            return new jp.melnezo.app.view.activity.ToolbarActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_toolbar is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERATTENDDESCENDLIST: {
          if ("layout/adapter_attend_descend_list_0".equals(tag)) {
            return new app.pager.AttendDescendItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_attend_descend_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERATTENDANCELIST: {
          if ("layout/adapter_attendance_list_0".equals(tag)) {
            return new app.pager.SubjectCardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_attendance_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERCHILDREN: {
          if ("layout/adapter_children_0".equals(tag)) {
            return new app.pager.ChildItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_children is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERMESSAGELIST: {
          if ("layout/adapter_message_list_0".equals(tag)) {
            return new app.pager.MessageItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_message_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTATTACHVIEWER: {
          if ("layout/fragment_attach_viewer_0".equals(tag)) {
            return new app.ui.FragmentShareViewerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_attach_viewer is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTATTENDDESCENDLIST: {
          if ("layout/fragment_attend_descend_list_0".equals(tag)) {
            return new app.ui.TabLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_attend_descend_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTATTENDDESCENDTAB: {
          if ("layout/fragment_attend_descend_tab_0".equals(tag)) {
            return new app.ui.AttendDescendTabBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_attend_descend_tab is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTATTENDANCE: {
          if ("layout/fragment_attendance_0".equals(tag)) {
            return new app.ui.CreateCopyBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_attendance is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTATTENDANCEDETAIL: {
          if ("layout/fragment_attendance_detail_0".equals(tag)) {
            return new app.ui.AttendanceDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_attendance_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTATTENDANCEFORM: {
          if ("layout/fragment_attendance_form_0".equals(tag)) {
            return new app.ui.SendAttendanceBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_attendance_form is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTATTENDANCELIST: {
          if ("layout/fragment_attendance_list_0".equals(tag)) {
            return new app.ui.MessageTabBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_attendance_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHILDFORM: {
          if ("layout/fragment_child_form_0".equals(tag)) {
            return new app.ui.ChildFormBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_child_form is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHILDQR: {
          if ("layout/fragment_child_qr_0".equals(tag)) {
            return new app.ui.ImageViewPagerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_child_qr is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHILDREN: {
          if ("layout/fragment_children_0".equals(tag)) {
            return new app.ui.ChildrenStartAppBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_children is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCONTACTINFO: {
          if ("layout/fragment_contact_info_0".equals(tag)) {
            return new app.ui.ContactDraftBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_contact_info is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCONTACTINPUT: {
          if ("layout/fragment_contact_input_0".equals(tag)) {
            return new app.ui.FragmentDraftBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_contact_input is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCONTACTTARGETCHILDRENSELECTTAB: {
          if ("layout/fragment_contact_target_children_select_tab_0".equals(tag)) {
            return new app.ui.FragmentContactTargetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_contact_target_children_select_tab is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDATESELECT: {
          if ("layout/fragment_date_select_0".equals(tag)) {
            return new app.ui.DateSelectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_date_select is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDESTINATIONSELECT: {
          if ("layout/fragment_destination_select_0".equals(tag)) {
            return new app.ui.DestinationPagerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_destination_select is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTINPUTDIALOG: {
          if ("layout/fragment_input_dialog_0".equals(tag)) {
            return new app.dialog.PasswordFieldBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_input_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTINPUTTEXT: {
          if ("layout/fragment_input_text_0".equals(tag)) {
            return new app.ui.CommentInputBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_input_text is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTITEMLIST: {
          if ("layout/fragment_item_list_0".equals(tag)) {
            return new app.ui.EmptyListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_item_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMESSAGEDETAIL: {
          if ("layout/fragment_message_detail_0".equals(tag)) {
            return new app.ui.MessageDetailFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_message_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMESSAGELIST: {
          if ("layout/fragment_message_list_0".equals(tag)) {
            return new app.ui.MessageListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_message_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMESSAGETAB: {
          if ("layout/fragment_message_tab_0".equals(tag)) {
            return new app.ui.EmptySwipeListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_message_tab is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPAYMENT: {
          if ("layout/fragment_payment_0".equals(tag)) {
            return new app.ui.CardPaymentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_payment is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPAYMENTCHILDRENSELECTTAB: {
          if ("layout/fragment_payment_children_select_tab_0".equals(tag)) {
            return new app.ui.ChildrenSelectTabBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_payment_children_select_tab is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPAYMENTDETAIL: {
          if ("layout/fragment_payment_detail_0".equals(tag)) {
            return new app.ui.PaymentMainBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_payment_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPAYMENTHISTORY: {
          if ("layout/fragment_payment_history_0".equals(tag)) {
            return new app.ui.PaymentHistoryBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_payment_history is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPRIVACYPOLICY: {
          if ("layout/fragment_privacy_policy_0".equals(tag)) {
            return new app.ui.PrivacyPolicyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_privacy_policy is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTQR: {
          if ("layout/fragment_qr_0".equals(tag)) {
            return new app.ui.FragmentQrBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_qr is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSETTING: {
          if ("layout/fragment_setting_0".equals(tag)) {
            return new app.ui.SettingsLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTERMS: {
          if ("layout/fragment_terms_0".equals(tag)) {
            return new app.ui.AgreeWebBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_terms is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVISIBLESETTING: {
          if ("layout/fragment_visible_setting_0".equals(tag)) {
            return new app.ui.VisibleQrBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_visible_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLANGUAGESETTING: {
          if ("layout/fragment_language_setting_0".equals(tag)) {
            return new app.databinding.LanguageSettingBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_language_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCONTACTPDFPROM: {
          if ("layout/dialog_contact_pdf_prom_0".equals(tag)) {
            return new app.databinding.DialogContactPdfPromBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_contact_pdf_prom is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGALERTWITHOPTION: {
          if ("layout/dialog_alert_with_option_0".equals(tag)) {
            return new app.databinding.DialogAlertWithOptionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_alert_with_option is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the resource id is not in INTERNAL_LAYOUT_ID_LOOKUP. The method then
    // reports "no binding" by returning null instead of throwing.
    return null;
  }

  /**
   * Returns null for every layout id, bound or not. A caller with several root views therefore
   * never gets a binding from this mapper.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // No bound layout has a <merge> root.
    return null;
  }

  /**
   * Reverse lookup from a root tag to the R.layout resource id, not to the local ordinal. Both a
   * null tag and an unknown tag give 0. Example: "layout/fragment_terms_0" gives
   * R.layout.fragment_terms, while "layout/fragment_terms_1" gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // This check comes first because the tag is used as a map key. It returns the same 0 the
    // unknown-tag path returns, so callers need only one "not found" test.
    if (tag == null) {
      return 0;
    }
    // Touching InnerLayoutIdLookup here is what triggers building its map, on the first call only.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The map holds Integer, so the null test must come before unboxing; returning tmpVal directly
    // for a missing tag would throw NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Looks up the variable name for a binding variable id. SparseArray.get gives null for an id not
   * put below, so 3 gives "viewModel" and 6 gives null; callers must handle that null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // The first call initializes InnerBrLookup, filling its six entries.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * A holder class so the id-to-name array exists only once convertBrIdToString is first called.
   * Ids run 0 to 5 with no gaps.
   */
  private static class InnerBrLookup {
    // The variable ids the binding classes' setVariable accept (3 is each screen's view model).
    static final SparseArray<String> sKeys = new SparseArray<String>(6);

    static {
      // Id 0 maps to "_all"; the other ids map to the plain variable names.
      sKeys.put(0, "_all");
      sKeys.put(1, "activity");
      sKeys.put(2, "messageDetail");
      sKeys.put(3, "viewModel");
      sKeys.put(4, "childrenViewModel");
      sKeys.put(5, "actionBar");
    }
  }

  /**
   * Tag-to-resource-id table for getLayoutId, held in its own class so it is built lazily. Each
   * key must be the exact literal that the matching case in getDataBinder compares the tag
   * against. Otherwise the id getLayoutId returns would lead getDataBinder to a case whose tag
   * check fails.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(36);

    static {
      // Round trip: the key here equals the tag literal in case LAYOUT_ACTIVITYSPLASH, and the
      // value is the same R.layout field registered for that ordinal. So
      // getLayoutId("layout/activity_splash_0") gives an id that getDataBinder maps to 1, and the
      // same tag then passes the check.
      sKeys.put("layout/activity_splash_0", R.layout.activity_splash);
      sKeys.put("layout/activity_toolbar_0", R.layout.activity_toolbar);
      sKeys.put("layout/adapter_attend_descend_list_0", R.layout.adapter_attend_descend_list);
      sKeys.put("layout/adapter_attendance_list_0", R.layout.adapter_attendance_list);
      sKeys.put("layout/adapter_children_0", R.layout.adapter_children);
      sKeys.put("layout/adapter_message_list_0", R.layout.adapter_message_list);
      sKeys.put("layout/fragment_attach_viewer_0", R.layout.fragment_attach_viewer);
      sKeys.put("layout/fragment_attend_descend_list_0", R.layout.fragment_attend_descend_list);
      sKeys.put("layout/fragment_attend_descend_tab_0", R.layout.fragment_attend_descend_tab);
      sKeys.put("layout/fragment_attendance_0", R.layout.fragment_attendance);
      sKeys.put("layout/fragment_attendance_detail_0", R.layout.fragment_attendance_detail);
      sKeys.put("layout/fragment_attendance_form_0", R.layout.fragment_attendance_form);
      sKeys.put("layout/fragment_attendance_list_0", R.layout.fragment_attendance_list);
      sKeys.put("layout/fragment_child_form_0", R.layout.fragment_child_form);
      sKeys.put("layout/fragment_child_qr_0", R.layout.fragment_child_qr);
      sKeys.put("layout/fragment_children_0", R.layout.fragment_children);
      sKeys.put("layout/fragment_contact_info_0", R.layout.fragment_contact_info);
      sKeys.put("layout/fragment_contact_input_0", R.layout.fragment_contact_input);
      sKeys.put("layout/fragment_contact_target_children_select_tab_0", R.layout.fragment_contact_target_children_select_tab);
      sKeys.put("layout/fragment_date_select_0", R.layout.fragment_date_select);
      sKeys.put("layout/fragment_destination_select_0", R.layout.fragment_destination_select);
      sKeys.put("layout/fragment_input_dialog_0", R.layout.fragment_input_dialog);
      sKeys.put("layout/fragment_input_text_0", R.layout.fragment_input_text);
      sKeys.put("layout/fragment_item_list_0", R.layout.fragment_item_list);
      sKeys.put("layout/fragment_message_detail_0", R.layout.fragment_message_detail);
      sKeys.put("layout/fragment_message_list_0", R.layout.fragment_message_list);
      sKeys.put("layout/fragment_message_tab_0", R.layout.fragment_message_tab);
      sKeys.put("layout/fragment_payment_0", R.layout.fragment_payment);
      sKeys.put("layout/fragment_payment_children_select_tab_0", R.layout.fragment_payment_children_select_tab);
      sKeys.put("layout/fragment_payment_detail_0", R.layout.fragment_payment_detail);
      sKeys.put("layout/fragment_payment_history_0", R.layout.fragment_payment_history);
      sKeys.put("layout/fragment_privacy_policy_0", R.layout.fragment_privacy_policy);
      sKeys.put("layout/fragment_qr_0", R.layout.fragment_qr);
      sKeys.put("layout/fragment_setting_0", R.layout.fragment_setting);
      sKeys.put("layout/fragment_terms_0", R.layout.fragment_terms);
      sKeys.put("layout/fragment_visible_setting_0", R.layout.fragment_visible_setting);
      sKeys.put("layout/fragment_language_setting_0", R.layout.fragment_language_setting);
      sKeys.put("layout/dialog_contact_pdf_prom_0", R.layout.dialog_contact_pdf_prom);
      // This is the last of the 39 keys, one for each case in getDataBinder. A layout added to the
      // switch but left out of this map would bind by layout id but give 0 from getLayoutId.
      sKeys.put("layout/dialog_alert_with_option_0", R.layout.dialog_alert_with_option);
    }
  }
}
