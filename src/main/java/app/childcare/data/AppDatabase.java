package app.childcare.data;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

/**
 * Entry point for queries. Every getter builds a new query object over the shared f3.d_2 context
 * and one table instance.
 */
public class AppDatabase {

    private final f3.d_2 context;

    public AppDatabase(f3.d_2 context) {
        this.context = context;
    }

    public static Builder builder(Context context) {
        return new Builder(context);
    }

    /**
     * Every table a query uses must be listed here, because build() hands only this list to
     * f3.d_2. Each table appears once.
     */
    public static final List<w2.l_2> TABLES = Arrays.asList(new w2.l_2[]{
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

    public static String databaseKey = "A1E242BCFF13C8CDB749DBEB4C0F682C6D90BC83390666390AC35EF7510092FD";

    public static class Builder extends w2.j_2 {

        public Builder(Context context) {
            super(context);
        }

        @Override
        protected String d() {
            // The base builder gets its key from databaseKey.
            return AppDatabase.databaseKey;
        }

        public AppDatabase build() {
            // b() comes from the w2.j_2 base builder, and the database is built only with TABLES.
            return new AppDatabase(new f3.d_2(b(), AppDatabase.TABLES));
        }
    }

    public void postTask(Runnable task) {
        // Hands the task to context.G and does not run it here.
        context.G(task);
    }

    public e9.a_2 runAsync(Runnable task) {
        // The returned e9.a_2 wraps a runnable that only posts task when it runs. So task always
        // goes through postTask and never runs inside the wrapper itself.
        return e9.a_2.d(new Runnable() {
            @Override
            public void run() {
                postTask(task);
            }
        });
    }

    /**
     * The table argument, not the getter name, decides what each query works on. getChildDao works
     * on AttendanceCategoryTable.
     */
    public AttendanceCategoryQuery getChildDao() {
        return new AttendanceCategoryQuery(context, AttendanceCategoryTable.INSTANCE);
    }

    public ChildModelSelect getAttendanceMessageDao() {
        // ChildModelTable is shared by this getter, getCheckOutDao, getGuardianDao and
        // getChildModelUpdateDao.
        return new ChildModelSelect(context, ChildModelTable.INSTANCE);
    }

    public MessageChildQuery getAttendanceRecordDao() {
        return new MessageChildQuery(context, MessageChildTable.INSTANCE);
    }

    public ReasonUpserter getBillingDao() {
        return new ReasonUpserter(context, ReasonTable.INSTANCE);
    }

    public AttendanceCategoryReasonDao getCalendarDao() {
        return new AttendanceCategoryReasonDao(context, AttendanceCategoryReasonTable.INSTANCE);
    }

    public BadgeUpsert getCheckInDao() {
        return new BadgeUpsert(context, BadgeTable.INSTANCE);
    }

    public ChildModelUpserter getCheckOutDao() {
        return new ChildModelUpserter(context, ChildModelTable.INSTANCE);
    }

    public PaymentListItemSelector getClassDao() {
        return new PaymentListItemSelector(context, PaymentListItemTable.INSTANCE);
    }

    public BadgeNameQuery getContactDao() {
        return new BadgeNameQuery(context, BadgeTable.INSTANCE);
    }

    public ReasonIdSelect getEventDao() {
        // getEventDao, getAlbumDao and getPickupDao all work on PaymentTable.
        return new ReasonIdSelect(context, PaymentTable.INSTANCE);
    }

    public CategoryModelDao getFunctionItemDao() {
        return new CategoryModelDao(context, FunctionItemModelTable.INSTANCE);
    }

    public MessageModelQuery getFunctionDao() {
        return new MessageModelQuery(context, MessageModelTable.INSTANCE);
    }

    public ChildJoinQuery getGuardianDao() {
        return new ChildJoinQuery(context, ChildModelTable.INSTANCE);
    }

    public ChildModelUpdate getChildModelUpdateDao() {
        return new ChildModelUpdate(context, ChildModelTable.INSTANCE);
    }

    public FunctionItemModelDeleter getHealthDao() {
        return new FunctionItemModelDeleter(context, FunctionItemModelTable.INSTANCE);
    }

    public AttendanceModelInserter getLogDao() {
        return new AttendanceModelInserter(context, AttendanceChildTable.INSTANCE);
    }

    public ChildLinkQuery getMealDao() {
        return new ChildLinkQuery(context, AttendanceCategoryReasonTable.INSTANCE);
    }

    public PaymentListItemInserter getMedicineDao() {
        return new PaymentListItemInserter(context, PaymentListItemTable.INSTANCE);
    }

    public RecordSelect getMessageDao() {
        // getMessageDao, getClassDao and getMedicineDao all work on PaymentListItemTable.
        return new RecordSelect(context, PaymentListItemTable.INSTANCE);
    }

    public AttendanceModelDao getAccountDao() {
        return new AttendanceModelDao(context, AttendanceModelTable.INSTANCE);
    }

    public CardCollectionQuery getAlbumDao() {
        return new CardCollectionQuery(context, PaymentTable.INSTANCE);
    }

    public ReasonQuery getNoticeDao() {
        return new ReasonQuery(context, ReasonTable.INSTANCE);
    }

    public MessageIdSelect getPaymentDao() {
        return new MessageIdSelect(context, MessageCategoryTable.INSTANCE);
    }

    public MessageWhereClause getPhotoDao() {
        return new MessageWhereClause(context, MessageModelTable.INSTANCE);
    }

    public CardDao getPickupDao() {
        return new CardDao(context, PaymentTable.INSTANCE);
    }

    public AttendanceChildSelector getQrDao() {
        return new AttendanceChildSelector(context, AttendanceChildTable.INSTANCE);
    }

    public FunctionsDeleter getReportDao() {
        return new FunctionsDeleter(context, FunctionsTable.INSTANCE);
    }

    public QrSelect getSchoolDao() {
        return new QrSelect(context, AttendanceChildTable.INSTANCE);
    }

    public AttendanceModelUpdate getSettingsDao() {
        return new AttendanceModelUpdate(context, AttendanceModelTable.INSTANCE);
    }

    public MessageUpsert getSleepDao() {
        return new MessageUpsert(context, MessageChildTable.INSTANCE);
    }

    public AttendanceCategoryUpserter getSurveyDao() {
        return new AttendanceCategoryUpserter(context, AttendanceCategoryTable.INSTANCE);
    }

    public BadgeQuery getTeacherDao() {
        return new BadgeQuery(context, BadgeTable.INSTANCE);
    }

    public MessageSaver getTemperatureDao() {
        return new MessageSaver(context, MessageModelTable.INSTANCE);
    }

    public CategoryCollectionQuery getTimetableDao() {
        return new CategoryCollectionQuery(context, MessageCategoryTable.INSTANCE);
    }

    public AttendanceModelQuery getUserDao() {
        return new AttendanceModelQuery(context, AttendanceModelTable.INSTANCE);
    }

    public CategoryDao getVaccineDao() {
        return new CategoryDao(context, MessageCategoryTable.INSTANCE);
    }

    public ReasonIdInQuery getVoteDao() {
        return new ReasonIdInQuery(context, ReasonTable.INSTANCE);
    }

    public CategoryIdInQuery getFeeDao() {
        return new CategoryIdInQuery(context, AttendanceCategoryTable.INSTANCE);
    }

    public FunctionsInserter getAllergyDao() {
        return new FunctionsInserter(context, FunctionsTable.INSTANCE);
    }

    public CategoryQuery selectFromFunctionsModel() {
        return new CategoryQuery(context, FunctionsTable.INSTANCE);
    }

    public AttendanceCategoryReasonQuery getNurseryMessageDao() {
        return new AttendanceCategoryReasonQuery(context, AttendanceCategoryReasonTable.INSTANCE);
    }
}
