/*
 * Wraps one OrmaConnection and hands out table-bound query, relation, updater and deleter objects
 * for the childcare data. A Builder made by builder(context) fills the base builder's defaults and
 * opens the connection over the TABLES list, reporting databaseKey as its schema hash. Each
 * accessor makes a new object on every call, pairing the shared connection with one table
 * singleton, so no query state carries over between calls. transactionSync runs work in one
 * transaction at once, and runAsync defers the same call into a Completable.
 */
package app.childcare.data;

import com.github.gfx.android.orma.OrmaConnection;
import com.github.gfx.android.orma.OrmaDatabaseBuilderBase;
import com.github.gfx.android.orma.Schema;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

import io.reactivex.Completable;

/**
 * Entry point for queries. Every getter builds a new query object over the shared OrmaConnection
 * context and one table instance.
 */
public class AppDatabase {

    /**
     * The one connection that every accessor and both transaction methods share; it is fixed at
     * construction.
     */
    private final OrmaConnection context;

    /**
     * Normally reached through Builder.build(), which passes in a connection already created over
     * TABLES.
     */
    public AppDatabase(OrmaConnection context) {
        this.context = context;
    }

    /**
     * Call build() on the returned Builder to get an AppDatabase; the Android Context goes to the
     * base builder.
     */
    public static Builder builder(Context context) {
        return new Builder(context);
    }

    /**
     * Every table a query uses must be listed here, because build() hands only this list to
     * OrmaConnection. Each table appears once.
     */
    public static final List<Schema> TABLES = Arrays.asList(new Schema[]{
            MessageModelTable.INSTANCE,
            AttendanceChildTable.INSTANCE,
            PaymentListItemTable.INSTANCE,
            MessageChildTable.INSTANCE,
            AttendanceCategoryTable.INSTANCE,
            ChildModelTable.INSTANCE,
            PaymentTable.INSTANCE,
            MessageCategoryTable.INSTANCE,
            BadgeTable.INSTANCE,
            ReasonTable.INSTANCE,
            FunctionItemModelTable.INSTANCE,
            AttendanceCategoryReasonTable.INSTANCE,
            AttendanceModelTable.INSTANCE,
            FunctionsTable.INSTANCE
    });

    /**
     * Builder.getSchemaHash() returns this string unchanged, so it is what the base builder
     * receives as the schema hash for this TABLES list.
     */
    public static String databaseKey = "A1E242BCFF13C8CDB749DBEB4C0F682C6D90BC83390666390AC35EF7510092FD";

    /**
     * Adds just the schema hash and the build step to the base builder.
     */
    public static class Builder extends OrmaDatabaseBuilderBase<Builder> {

        public Builder(Context context) {
            super(context);
        }

        @Override
        protected String getSchemaHash() {
            return AppDatabase.databaseKey;
        }

        public AppDatabase build() {
            // fillDefaults() comes from the base builder, and the database is built only with
            // TABLES.
            return new AppDatabase(new OrmaConnection(fillDefaults(), AppDatabase.TABLES));
        }
    }

    /**
     * runAsync also ends here, so both paths share the connection's transaction handling.
     */
    public void transactionSync(Runnable task) {
        // Runs the task in one transaction, which a throw from the task rolls back.
        context.transactionSync(task);
    }

    /**
     * Building the Completable runs nothing. The task runs on the subscribing thread each time the
     * Completable is subscribed, so two subscriptions mean two transactions, and a throw from the
     * task reaches the subscriber as an error.
     */
    public Completable runAsync(Runnable task) {
        // The returned Completable wraps a runnable that only posts task when it runs. So task
        // always goes through transactionSync and never runs inside the wrapper itself.
        return Completable.fromRunnable(new Runnable() {
            @Override
            public void run() {
                transactionSync(task);
            }
        });
    }

    /**
     * The table argument decides what each query works on: selectFromX, updateX, deleteFromX and
     * relationOfX work on the table of model X.
     */
    public AttendanceCategoryQuery selectFromAttendanceCategoryModel() {
        return new AttendanceCategoryQuery(context, AttendanceCategoryTable.INSTANCE);
    }

    /**
     * Four accessors share ChildModelTable: this selector, relationOfChildModel,
     * deleteFromChildModel and updateChildModel.
     */
    public ChildModelSelect selectFromChildModel() {
        return new ChildModelSelect(context, ChildModelTable.INSTANCE);
    }

    public MessageChildQuery selectFromMessageChildModel() {
        return new MessageChildQuery(context, MessageChildTable.INSTANCE);
    }

    public ReasonUpserter relationOfReasonModel() {
        return new ReasonUpserter(context, ReasonTable.INSTANCE);
    }

    public AttendanceCategoryReasonDao relationOfAttendanceCategoryReasonModel() {
        return new AttendanceCategoryReasonDao(context, AttendanceCategoryReasonTable.INSTANCE);
    }

    public BadgeUpsert relationOfBadgeModel() {
        return new BadgeUpsert(context, BadgeTable.INSTANCE);
    }

    /**
     * AttendanceModelInserter builds its own ChildModelUpserter on this same table, so it can save
     * an attendance row's child before linking it.
     */
    public ChildModelUpserter relationOfChildModel() {
        return new ChildModelUpserter(context, ChildModelTable.INSTANCE);
    }

    public PaymentListItemSelector selectFromPaymentListItemModel() {
        return new PaymentListItemSelector(context, PaymentListItemTable.INSTANCE);
    }

    public BadgeNameQuery selectFromBadgeModel() {
        return new BadgeNameQuery(context, BadgeTable.INSTANCE);
    }

    /**
     * Returns a ReasonIdSelect, but it is bound to PaymentTable, so its queries read the payment
     * table and not the reason table.
     */
    public ReasonIdSelect selectFromPaymentModel() {
        return new ReasonIdSelect(context, PaymentTable.INSTANCE);
    }

    public FunctionItemModelSelect selectFromFunctionItemModel() {
        return new FunctionItemModelSelect(context, FunctionItemModelTable.INSTANCE);
    }

    /**
     * Both this relation and selectFromFunctionItemModel work on FunctionItemModelTable, whose
     * rows are CategoryModel entities with only an id column.
     */
    public CategoryModelDao relationOfFunctionItemModel() {
        return new CategoryModelDao(context, FunctionItemModelTable.INSTANCE);
    }

    public MessageModelQuery selectFromMessageModel() {
        return new MessageModelQuery(context, MessageModelTable.INSTANCE);
    }

    /**
     * The delete accessor for the child table returns a ChildJoinQuery over ChildModelTable.
     */
    public ChildJoinQuery deleteFromChildModel() {
        return new ChildJoinQuery(context, ChildModelTable.INSTANCE);
    }

    public ChildModelUpdate updateChildModel() {
        return new ChildModelUpdate(context, ChildModelTable.INSTANCE);
    }

    public CategoryModelDelete deleteFromFunctionItemModel() {
        return new CategoryModelDelete(context, FunctionItemModelTable.INSTANCE);
    }

    /**
     * Its insertAttendance also saves the linked AttendanceModel2 and ChildRecord through the
     * attendance and child relations before it writes the link row.
     */
    public AttendanceModelInserter relationOfAttendanceChildModel() {
        return new AttendanceModelInserter(context, AttendanceChildTable.INSTANCE);
    }

    public ChildLinkQuery deleteFromAttendanceCategoryReasonModel() {
        return new ChildLinkQuery(context, AttendanceCategoryReasonTable.INSTANCE);
    }

    public PaymentListItemInserter relationOfPaymentListItemModel() {
        return new PaymentListItemInserter(context, PaymentListItemTable.INSTANCE);
    }

    /**
     * RecordSelect is a Deleter over PaymentListItemTable, so it removes BillingModel rows rather
     * than reading them.
     */
    public RecordSelect deleteFromPaymentListItemModel() {
        return new RecordSelect(context, PaymentListItemTable.INSTANCE);
    }

    public AttendanceModelDao relationOfAttendanceModel() {
        return new AttendanceModelDao(context, AttendanceModelTable.INSTANCE);
    }

    /**
     * This deleter, relationOfPaymentModel and selectFromPaymentModel all sit on PaymentTable.
     */
    public CardCollectionQuery deleteFromPaymentModel() {
        return new CardCollectionQuery(context, PaymentTable.INSTANCE);
    }

    public ReasonQuery selectFromReasonModel() {
        return new ReasonQuery(context, ReasonTable.INSTANCE);
    }

    public MessageIdSelect selectFromMessageCategoryModel() {
        return new MessageIdSelect(context, MessageCategoryTable.INSTANCE);
    }

    public MessageWhereClause deleteFromMessageModel() {
        return new MessageWhereClause(context, MessageModelTable.INSTANCE);
    }

    public CardDao relationOfPaymentModel() {
        return new CardDao(context, PaymentTable.INSTANCE);
    }

    public AttendanceChildSelector selectFromAttendanceChildModel() {
        return new AttendanceChildSelector(context, AttendanceChildTable.INSTANCE);
    }

    public FunctionsDeleter deleteFromFunctionsModel() {
        return new FunctionsDeleter(context, FunctionsTable.INSTANCE);
    }

    /**
     * QrSelect is also a Deleter, here over AttendanceChildTable and with an id filter.
     */
    public QrSelect deleteFromAttendanceChildModel() {
        return new QrSelect(context, AttendanceChildTable.INSTANCE);
    }

    public AttendanceModelUpdate updateAttendanceModel() {
        return new AttendanceModelUpdate(context, AttendanceModelTable.INSTANCE);
    }

    public MessageUpsert relationOfMessageChildModel() {
        return new MessageUpsert(context, MessageChildTable.INSTANCE);
    }

    public AttendanceCategoryUpserter relationOfAttendanceCategoryModel() {
        return new AttendanceCategoryUpserter(context, AttendanceCategoryTable.INSTANCE);
    }

    public BadgeQuery deleteFromBadgeModel() {
        return new BadgeQuery(context, BadgeTable.INSTANCE);
    }

    public MessageSaver relationOfMessageModel() {
        return new MessageSaver(context, MessageModelTable.INSTANCE);
    }

    public CategoryCollectionQuery deleteFromMessageCategoryModel() {
        return new CategoryCollectionQuery(context, MessageCategoryTable.INSTANCE);
    }

    public AttendanceModelQuery selectFromAttendanceModel() {
        return new AttendanceModelQuery(context, AttendanceModelTable.INSTANCE);
    }

    public CategoryDao relationOfMessageCategoryModel() {
        return new CategoryDao(context, MessageCategoryTable.INSTANCE);
    }

    public ReasonIdInQuery deleteFromReasonModel() {
        return new ReasonIdInQuery(context, ReasonTable.INSTANCE);
    }

    public CategoryIdInQuery deleteFromAttendanceCategoryModel() {
        return new CategoryIdInQuery(context, AttendanceCategoryTable.INSTANCE);
    }

    public FunctionsInserter relationOfFunctionsModel() {
        return new FunctionsInserter(context, FunctionsTable.INSTANCE);
    }

    /**
     * FunctionItem.Companion reads every function row through this selector and then filters in
     * memory.
     */
    public CategoryQuery selectFromFunctionsModel() {
        return new CategoryQuery(context, FunctionsTable.INSTANCE);
    }

    public AttendanceCategoryReasonQuery selectFromAttendanceCategoryReasonModel() {
        return new AttendanceCategoryReasonQuery(context, AttendanceCategoryReasonTable.INSTANCE);
    }
}
