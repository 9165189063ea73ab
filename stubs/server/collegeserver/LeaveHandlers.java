/*
 * Stand-in for the college web server, which can't be had: the saves of the leave, parent-teacher
 * meeting (PTM) and student review screens, which the declarative specs (see Engine) can't express.
 * The app sends dates as yyyyMMdd; these keep them in the forms that the lists show and send back.
 * Each spec names the table; "A" adds a row with the next serial, "C" changes the row the request
 * names ("Valid" when there is none).
 *
 *   leave   setLeaverequestdata, FlagADC: a student's leave (SRNO); "C" is the student's change or
 *           cancel (LEAVE_STATUS "C" stamps CANCELLED_DT) or the rector's answer ("A"/"R" stamp
 *           REJ_ACCE_DT). Dates as dd/MM/yyyy.
 *   ptm     setPTM, ADC: a parent's meeting request to a teacher (APT_CD), for the student that
 *           REGISTRATIONNO names, from the parent who sends it (OPER); "C" is the
 *           parent's change or the teacher's answer (APT_STATUS "A"/"R" with TEACHER_FEEDBACK).
 *           APT_DT as dd/MM/yyyy; TEACHER_PHOTOPATH is the teacher's user photo.
 *   review  setReview_API, FlagADC: a staff member's review of a student (REVIEWCD), unseen
 *           (SEEN_DATE "") until the student opens the list. REVIEW_DT as yyyy-MM-dd, REVIEW_DATE as
 *           dd-MM-yyyy.
 */
package collegeserver;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Locale;

public final class LeaveHandlers {

    private LeaveHandlers() {
    }

    public static JSONObject leave(Engine db, JSONObject spec, Engine.Request req) throws JSONException {
        String table = spec.getString("table");
        JSONObject row = row(db, table, "SRNO", req.get("SrNo"), req.get("FlagADC"));
        if (row == null) {
            return Engine.reply("Valid", Engine.NO_RECORD);
        }
        if (row.length() == 0) {
            JSONObject student = db.find("students", "REGISTRATIONNO", req.get("REGISTRATIONNO"));
            if (student == null) {
                return Engine.reply("Valid", "Invalid Student");
            }
            row.put("SRNO", db.nextSerial(table, "SRNO")).put("REGISTRATIONNO", req.get("REGISTRATIONNO"))
                    .put("ENROLLNO", Engine.str(student, "ENROLLNO")).put("CNTR", req.get("CNTR"))
                    .put("ACADEMICYRCD", req.get("ACADEMICYRCD")).put("REJ_ACCE_DT", "").put("CANCELLED_DT", "")
                    .put("OPER", req.get("Oper"));
            db.table(table).add(row);
        }
        String status = req.get("LEAVE_STATUS");
        if (!status.equals(Engine.str(row, "LEAVE_STATUS")) && !status.equals("N")) {
            row.put(status.equals("C") ? "CANCELLED_DT" : "REJ_ACCE_DT", date("dd/MM/yyyy"));
        }
        row.put("APPLICATION_DATE", dmy(req.get("APPLY_DT"), "/")).put("LEAVE_FRMDT", dmy(req.get("LEAVEFRMDT"), "/"))
                .put("LEAVE_TODT", dmy(req.get("LEAVETODT"), "/")).put("LEAVE_FRMTM", req.get("LEAVEFRMTM"))
                .put("LEAVE_TOTM", req.get("LEAVETOTM")).put("LEAVE_REASON", req.get("LEAVE_REASON"))
                .put("LEAVE_STATUS", status);
        return Engine.reply("success", null);
    }

    public static JSONObject ptm(Engine db, JSONObject spec, Engine.Request req) throws JSONException {
        String table = spec.getString("table");
        JSONObject row = row(db, table, "APT_CD", req.get("APTCD"), req.get("ADC"));
        if (row == null) {
            return Engine.reply("Valid", Engine.NO_RECORD);
        }
        JSONObject teacher = db.find("users", "LOGINID", req.get("TEACHERLOGINID"));
        if (teacher == null) {
            return Engine.reply("Valid", "Please select Teacher");
        }
        if (row.length() == 0) {
            String regno = req.get("REGISTRATIONNO");
            if (db.find("students", "REGISTRATIONNO", regno) == null) {
                return Engine.reply("Valid", "Invalid Student");
            }
            row.put("APT_CD", db.nextSerial(table, "APT_CD")).put("REGISTRATIONNO", regno)
                    .put("PARENT_LOGINID", req.get("OPER")).put("CNTR", req.get("CNTR"));
            db.table(table).add(row);
        }
        row.put("TEACHER_LOGINID", req.get("TEACHERLOGINID")).put("TEACHER_PHOTOPATH", Engine.str(teacher, "PHOTOPATH"))
                .put("APT_DT", dmy(req.get("APTDT"), "/")).put("APTFRMTM", req.get("APTFRMTM"))
                .put("APTTOTM", req.get("APTTOTM")).put("APT_TITLE", req.get("APTTITLE"))
                .put("APT_DESCP", req.get("APTDESCP")).put("TEACHER_FEEDBACK", req.get("TEACHERFEEDBACK"))
                .put("APT_STATUS", req.get("APTSTATUS"));
        return Engine.reply("success", null);
    }

    public static JSONObject review(Engine db, JSONObject spec, Engine.Request req) throws JSONException {
        String table = spec.getString("table");
        JSONObject row = row(db, table, "REVIEWCD", req.get("REVIEWCD"), req.get("FlagADC"));
        if (row == null) {
            return Engine.reply("Valid", Engine.NO_RECORD);
        }
        String date = req.get("REVIEW_DT");
        if (!date.matches("\\d{8}")) {
            return Engine.reply("Valid", "Please Select Date");
        }
        if (row.length() == 0) {
            if (db.find("students", "REGISTRATIONNO", req.get("REGISTRATIONNO")) == null) {
                return Engine.reply("Valid", "Invalid Student");
            }
            row.put("REVIEWCD", db.nextSerial(table, "REVIEWCD")).put("REGISTRATIONNO", req.get("REGISTRATIONNO"))
                    .put("SEEN_DATE", "").put("CNTR", req.get("CNTR"));
            db.table(table).add(row);
        }
        row.put("REVIEW_DT", date.substring(0, 4) + "-" + date.substring(4, 6) + "-" + date.substring(6))
                .put("REVIEW_DATE", dmy(date, "-")).put("SEVERITY", req.get("SEVERITY"))
                .put("REVIEWDESCRI", req.get("REVIEWDESCRI")).put("ATCHMPATH", req.get("ATCHMPATH"))
                .put("OPER", req.get("OPER"));
        return Engine.reply("success", null);
    }

    /** "A": a new, empty row (not yet in the table); otherwise the row whose column is code, or null. */
    private static JSONObject row(Engine db, String table, String column, String code, String flag) {
        return flag.equals("A") ? new JSONObject() : code.isEmpty() ? null : db.find(table, column, code);
    }

    /** dd/MM/yyyy (with sep) from yyyyMMdd; other text as it is. */
    private static String dmy(String yyyymmdd, String sep) {
        return yyyymmdd.matches("\\d{8}")
                ? yyyymmdd.substring(6) + sep + yyyymmdd.substring(4, 6) + sep + yyyymmdd.substring(0, 4) : yyyymmdd;
    }

    private static String date(String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(System.currentTimeMillis());
    }
}
