/*
 * Models four approval states, each with a fixed display label and a color resource for showing
 * it, and maps a label string back to its state. Callers go through fromLabel, which walks
 * values() in declaration order and returns the first state whose label equals the input. Labels
 * therefore double as the lookup key and must stay distinct.
 */
package app.pager;

import jp.melnezo.app.R;

import kotlin.NoWhenBranchMatchedException;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public enum ApprovalStatus {
    NotSupported("未対応"),
    Supported("対応中"),
    Confirmed("確認済"),
    Cancelled("取消済");

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
    public static final Companion Companion = new Companion(null);
    private final String label;

    ApprovalStatus(String label) {
        this.label = label;
    }

    /**
     * Picks the color resource for each state. The four cases cover every constant, so default is
     * not reached; a new constant without its own case here would throw.
     */
    public final int getColorResId() {
        switch (this) {
            case NotSupported:
                return R.color.red1;
            case Supported:
                return R.color.blue1;
            case Confirmed:
                return R.color.black;
            case Cancelled:
                return R.color.gray7;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    public final String getLabel() {
        return this.label;
    }

    // The form Kotlin callers reach: Kotlin does not see the Java Companion field.
    public static ApprovalStatus fromLabel(String label) {
        return Companion.fromLabel(label);
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        // an unknown label falls back to NotSupported
        public final ApprovalStatus fromLabel(String label) {
            ApprovalStatus[] statuses = ApprovalStatus.values();
            int length = statuses.length;

            // Stays null when no label matches, including a null input, since areEqual compares
            // without throwing; so fromLabel(null) yields NotSupported.
            ApprovalStatus status = null;
            int i;
            for(i = 0; i < length; ++i) {
                if (Intrinsics.areEqual(statuses[i].getLabel(), label)) {
                    status = statuses[i];
                    break;
                }
            }
            ApprovalStatus it = status;
            return it  != null ? it : ApprovalStatus.NotSupported;
        }

        private Companion() {
        }
    }
}
