package app.apiclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;

import app.api.AttendanceResponse;
import model.AttendanceClassResponse;
import model.AttendanceMessageListResponse;
import model.AttendanceRecordResponse;
import response.AttendanceDayResponse;
import t9.AttendanceMessageBody;

/** attendance/message (categories, send, list) and attendance/record. */
public class AttendanceApiTest extends ApiTestBase {
    @Test
    public void sendsAndListsNotices() {
        AttendanceClassResponse classes = (AttendanceClassResponse) call((s, e, c) -> ApiClient.Companion.getAttendanceCategory(s, e)).value;
        assertEquals("通院", classes.items.get(0).reasons.get(1).reasonName);

        AttendanceMessageBody body = new AttendanceMessageBody();
        body.childId = "102";
        body.token = "seed-token-102";
        body.classId = "2";
        body.reasonId = "1";
        body.freeComment = "遅れます";
        body.attendanceDateFrom = body.attendanceDateTo = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        // Reason 1 is not one of category 2's reasons.
        assertEquals("理由が正しくありません", call((s, e, c) -> ApiClient.Companion.sendAttendanceMessage(body, s, e, c)).error.getMessage());
        body.reasonId = "4";
        assertNull(call((s, e, c) -> ApiClient.Companion.sendAttendanceMessage(body, s, e, c)).error);

        storeChild(102, "seed-token-102");
        AttendanceMessageListResponse list = (AttendanceMessageListResponse) call((s, e, c) -> ApiClient.Companion.getAttendanceList("", "", s, e, c)).value;
        AttendanceResponse sent = list.items.get(0);
        assertEquals(3, sent.id);
        assertEquals(102, sent.childId);
        assertEquals(Long.valueOf(4), sent.reasonId);
        assertEquals("遅れます", sent.freeComment);
        assertEquals(sent.attendanceDateFrom, sent.attendanceDateTo);
    }

    @Test
    public void readsTheMonthlyRecord() {
        storeChild(102, "seed-token-102");
        String month = new SimpleDateFormat("yyyyMM").format(new Date());
        AttendanceRecordResponse record = (AttendanceRecordResponse) call((s, e, c) -> ApiClient.Companion.getAttendanceDescend(102, month, s, e, c)).value;
        AttendanceDayResponse first = record.records.get(0);
        assertEquals("1日", first.day);
        assertEquals("13:00", first.temporary_leave.get(0).start_time);
        assertEquals("year_month が正しくありません", call((s, e, c) -> ApiClient.Companion.getAttendanceDescend(102, "2024", s, e, c)).error.getMessage());
    }
}
