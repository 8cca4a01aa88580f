/*
 * Fills in and sends an attendance notice. setUpViews wires each row to a picker shown through
 * open, which replaces this fragment on the back stack. When the user comes back, onResume moves
 * the picker's result from the arguments into the attendance model, and showValues redraws the
 * rows. send gathers the checked children, validates, posts one request through ApiClient and, on
 * success, stores the notice locally before leaving the form.
 */
package app.ui;

import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.apiclient.ApiClient;
import app.apiclient.DataQueries;
import app.childcare.data.AppDatabase;
import app.childcare.data.AttendanceCategoryTable;
import app.childcare.data.AttendanceChildTable;
import app.childcare.data.AttendanceModel;
import app.childcare.data.AttendanceModel2;
import app.childcare.data.ChildRecord;
import app.childcare.data.ReasonCategory;
import app.childcare.data.ReasonTable;
import app.prefs.DateViewsKt;
import jp.melnezo.app.R;
import jp.melnezo.app.common.utils.translated.AlertDialogHelper;
import jp.melnezo.app.common.utils.translated.TranslationHelpersKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;
import t9.AttendanceMessageBody;

/**
 * The attendance notice form: the children, category and reason, the dates from and to, and a
 * comment. Each row opens a picker that writes its choice into this fragment's arguments
 * ("category", "reason", "from", "to", "comment"), read back in onResume. A sent notice is kept as
 * the id-0 record, which the copy form starts from.
 */
public class AttendanceFormFragment extends GeneratedComponentBaseFragment {
    public static final Companion Companion = new Companion(null);
    /**
     * Starts empty and is replaced by the latest stored record when the form opens in copy mode.
     */
    private AttendanceModel2 attendance = new AttendanceModel2();
    /**
     * Set by the first send, so the warning marks follow the fields from then on.
     */
    private boolean checked = false;

    public AttendanceFormFragment() {
        // FormInflater supplies AttendanceFormBinding.inflate as the factory for this fragment's
        // binding.
        super(FormInflater.INSTANCE);
    }

    @Override
    public void setUpViews() {
        setHostBackButtonVisible(true);
        AttendanceFormBinding binding = (AttendanceFormBinding) getBinding();
        Bundle arguments = getArguments();
        // The latest record is looked up only when the builder set "copy"; otherwise the empty
        // model stays.
        AttendanceModel2 latest = arguments != null && arguments.getBoolean("copy") ? DataQueries.queries.findLatestRecord() : null;
        if (latest != null) {
            attendance = latest;
            // The children of the last notice are checked again.
            List<Long> ids = new ArrayList<>();
            for (Object child : latest.getResponses()) {
                if (child != null) {
                    ids.add(((ChildRecord) child).getChildId());
                }
            }
            for (int i = 0; i < binding.optionList.getCount(); i++) {
                // Each list row is checked exactly when its item id is among the copied children;
                // for ids [4, 7], only the rows with ids 4 and 7 end up checked and every other
                // row is unchecked.
                binding.optionList.setItemChecked(i, ids.contains(binding.optionList.getItemIdAtPosition(i)));
            }
        }
        binding.selectedContainer.setOnClickListener(view -> open(new CategoryListFragment.Builder(true, 0, false).build(), 0));
        binding.footerContainer.setOnClickListener(view -> {
            // Reasons belong to a category, so none can be picked before the category.
            if (attendance.getCategory() != null) {
                // The current category id is passed so the picker lists only that category's
                // reasons.
                open(new CategoryListFragment.Builder(false, attendance.getCategory().getId(), true).build(), 0);
            }
        });
        // Request code 0 makes DateSelectFragment write "from", 1 "to".
        binding.messageContainer.setOnClickListener(view -> open(new DateSelectFragment.Builder(attendance.getFrom()).build(), 0));
        binding.reasonContainer.setOnClickListener(view -> open(new DateSelectFragment.Builder(attendance.getTo()).build(), 1));
        // The current values are handed to each picker so it opens on what the form already holds.
        binding.titleContainer.setOnClickListener(view -> open(new InputTextFragment.Builder(attendance.getComment()).build(), 0));
        binding.submitButton.setOnClickListener(view -> send());
    }

    @Override
    public void onResume() {
        super.onResume();
        TranslationHelpersKt.setFragmentTitleRes(this, R.string.input_message);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Each key is removed once applied, so a later resume (after another picker) only acts
            // on results written since then.
            if (arguments.containsKey("category")) {
                ReasonCategory category = DataQueries.queries.findByColumn(AttendanceCategoryTable.INSTANCE.idColumn, "=", arguments.getLong("category"));
                // A reason of another category is dropped with the category change.
                if (attendance.getReason() != null && (category == null || !category.containsReason(attendance.getReason().getId()))) {
                    attendance.setReason(null);
                }
                attendance.setCategory(category);
                arguments.remove("category");
            }
            if (arguments.containsKey("reason")) {
                long reasonId = arguments.getLong("reason");
                // The un_select row writes -1, which clears the reason.
                attendance.setReason(reasonId < 0 ? null : DataQueries.queries.findOneRecord(ReasonTable.INSTANCE.idColumn, "=", reasonId));
                arguments.remove("reason");
            }
            if (arguments.containsKey("from")) {
                // Dates arrive as epoch milliseconds and are rebuilt with Date(long).
                attendance.setFrom(new Date(arguments.getLong("from")));
                arguments.remove("from");
            }
            if (arguments.containsKey("to")) {
                attendance.setTo(new Date(arguments.getLong("to")));
                arguments.remove("to");
            }
            if (arguments.containsKey("comment")) {
                attendance.setComment(arguments.getString("comment"));
                arguments.remove("comment");
            }
        }
        showValues();
    }

    private void open(Fragment picker, int requestCode) {
        // The target fragment and request code let the picker write its result back into this
        // fragment's arguments.
        picker.setTargetFragment(this, requestCode);
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // Replace plus addToBackStack means Back returns to this form, which then runs
            // onResume and picks up the result; with no activity, nothing is shown.
            activity.getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.fade_in, R.anim.fade_out_and_shrink, R.anim.fade_in_and_expand, R.anim.fade_out)
                    .replace(R.id.container, picker)
                    .addToBackStack(null)
                    .commit();
        }
    }

    private void showValues() {
        AttendanceFormBinding binding = (AttendanceFormBinding) getBinding();
        binding.selectedText.setText(attendance.getCategory() != null ? attendance.getCategory().getName() : null);
        binding.footerText.setText(attendance.getReason() != null ? attendance.getReason().getName() : null);
        DateViewsKt.setFormattedDate(binding.messageText, attendance.getFrom());
        DateViewsKt.setFormattedDate(binding.reasonText, attendance.getTo());
        binding.titleText.setText(attendance.getComment());
        // Before the first send, the warning marks are left untouched.
        if (checked) {
            // The marks of AttendanceModel2.prepare's checks: no category, dates in the wrong
            // order, a start before today.
            boolean wrongOrder = DateViewsKt.isAfterDay(attendance.getFrom(), attendance.getTo());
            // From 10th to 8th gives wrongOrder true, so imageOne and imageThree both show;
            // imageTwo shows only while no category is set.
            binding.imageTwo.setVisibility(attendance.getCategory() == null ? View.VISIBLE : View.GONE);
            binding.imageOne.setVisibility(wrongOrder || DateViewsKt.isBeforeToday(attendance.getFrom()) ? View.VISIBLE : View.GONE);
            binding.imageThree.setVisibility(wrongOrder ? View.VISIBLE : View.GONE);
        }
    }

    protected final void send() {
        AttendanceFormBinding binding = (AttendanceFormBinding) getBinding();
        ArrayList children = attendance.getChildren();
        // Cleared first so a second send attempt does not add children already added by an earlier
        // one.
        children.clear();
        SparseBooleanArray positions = binding.optionList.getCheckedItemPositions();
        for (int i = 0; i < binding.optionList.getCount(); i++) {
            // getCheckedItemPositions returns null when the list has no choice mode, in which case
            // no child is added.
            if (positions != null && positions.get(i)) {
                children.add(binding.optionList.getItemAtPosition(i));
            }
        }
        // Set before validation so a failed send already shows the warning marks.
        checked = true;
        showValues();
        // When validation fails, the joined messages are shown and nothing is sent.
        if (!attendance.validate(requireContext())) {
            AlertDialogHelper.showMessage(getActivity(), attendance.joinMessages());
            return;
        }
        // One notice for all the checked children: their ids and tokens go comma-joined, in the
        // same order.
        StringBuilder ids = new StringBuilder();
        StringBuilder tokens = new StringBuilder();
        for (Object item : children) {
            ChildRecord child = (ChildRecord) item;
            // Children with ids 5 and 8 and tokens "t1" and "t2" give childId "5,8" and token
            // "t1,t2".
            ids.append(ids.length() == 0 ? "" : ",").append(child.getChildId());
            tokens.append(tokens.length() == 0 ? "" : ",").append(child.getToken());
        }
        // Locale.US keeps the date text in the server format whatever the device locale is.
        SimpleDateFormat format = new SimpleDateFormat(getString(R.string.server_datetime_format), Locale.US);
        AttendanceMessageBody body = new AttendanceMessageBody();
        body.childId = ids.toString();
        body.token = tokens.toString();
        body.classId = String.valueOf(attendance.getCategory().getId());
        // A missing reason or comment is sent as an empty string.
        body.reasonId = attendance.getReason() != null ? String.valueOf(attendance.getReason().getId()) : "";
        body.freeComment = attendance.getComment() != null ? attendance.getComment() : "";
        body.attendanceDateFrom = format.format(attendance.getFrom());
        body.attendanceDateTo = format.format(attendance.getTo());
        runWhenCreated();
        // Success goes to onSent and failure to onSendFailed.
        ApiClient.Companion.sendAttendanceMessage(body, result -> onSent(), error -> onSendFailed((Throwable) error), null);
    }

    private void onSent() {
        // The notice is stored before the success dialog; pressing OK then leaves the form through
        // the activity's back press.
        saveLatest();
        dismissProgress(null);
        AlertDialogHelper.showMessage(getActivity(), getString(R.string.msg_send_attendance_success), () -> {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                activity.onBackPressed();
            }
            return Unit.INSTANCE;
        });
    }

    private void onSendFailed(Throwable error) {
        dismissProgress(null);
        // The error's message is passed as the dialog's detail text.
        showSendErrorDialog(R.string.msg_send_failed, error.getMessage(), false);
    }

    /**
     * Replaces the id-0 record and its children with the notice just sent.
     */
    private void saveLatest() {
        AppDatabase database = getAppBean().getDatabase();
        // The old id-0 links are deleted first so children left unchecked this time do not stay
        // attached to the stored notice.
        database.deleteFromAttendanceChildModel().where(AttendanceChildTable.INSTANCE.attendanceColumn, "=", 0L).execute();
        attendance.setId(0);
        // Response fields are cleared so a copied notice does not carry the nursery's earlier
        // status or comment.
        attendance.setResponseComment(null);
        attendance.setResponseStatus(null);
        // Links point at the record upsert returns, one per child sent.
        AttendanceModel2 saved = database.relationOfAttendanceModel().upsert(attendance);
        for (Object child : attendance.getChildren()) {
            AttendanceModel link = new AttendanceModel();
            link.setAttendance(saved);
            link.setChild((ChildRecord) child);
            database.relationOfAttendanceChildModel().upsert(link);
        }
    }

    public static final class Builder {
        private boolean copy;

        public Builder(boolean copy) {
            this.copy = copy;
        }

        public final Builder setCopy(boolean copy) {
            this.copy = copy;
            return this;
        }

        public final AttendanceFormFragment build() {
            AttendanceFormFragment fragment = new AttendanceFormFragment();
            Bundle bundle = new Bundle();
            // setUpViews reads this flag to decide whether to start from the latest stored notice.
            bundle.putBoolean("copy", this.copy);
            fragment.setArguments(bundle);
            return fragment;
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final Builder builder() {
            // The companion's builder starts with copy off, giving an empty form.
            return new Builder(false);
        }
    }

    /**
     * Arity 3 matches AttendanceFormBinding.inflate(LayoutInflater, ViewGroup, boolean).
     */
    static final class FormInflater extends FunctionReferenceImpl implements Function3 {
        public static final FormInflater INSTANCE = new FormInflater();

        FormInflater() {
            // The arguments give the arity, owning class, method name and JVM signature, where the
            // trailing Z is the boolean attachToRoot.
            super(3, AttendanceFormBinding.class, "inflate", "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lapp/ui/AttendanceFormBinding;", 0);
        }

        @Override
        public Object invoke(Object p1, Object p2, Object p3) {
            Intrinsics.checkNotNullParameter(p1, "p0");
            // Only the inflater is checked for null; the parent may be null, and the Boolean is
            // unboxed for the call.
            return AttendanceFormBinding.inflate((LayoutInflater) p1, (ViewGroup) p2, (Boolean) p3);
        }
    }
}
