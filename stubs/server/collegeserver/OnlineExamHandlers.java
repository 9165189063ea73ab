/*
 * Stand-in for the college web server, which can't be had: the computations of the online-exam and
 * add-candidate APIs that the declarative specs (see Engine) can't express.
 *
 *   online     an exam row as the asking candidate (REGISTRATIONNO) sees it, for getExamTimetable
 *              (TimetableHandlers.examTimetable calls it on each exam): EXAMSTSCD from table
 *              onlineexamlog (1 registered, 2 started, 3 ended, "" not opened). The exams table's "$now"
 *              cells (see Engine) hold an online exam "today" on any day
 *   candidate  setCandidate_API: FlagADC "A" adds the student under the enrolment, registration and
 *              login numbers that getenrollno proposed (refused when either is taken); "C" updates the
 *              student with that REGISTRATIONNO. The spec's "fields" map request keys to columns; DOB
 *              comes as yyyyMMdd and is kept as dd-MM-yyyy like the other students
 */
package collegeserver;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

public final class OnlineExamHandlers {
    private OnlineExamHandlers() {
    }

    /** The exam row as the candidate sees it: its EXAMSTSCD from onlineexamlog. */
    public static void online(Engine db, JSONObject exam, String regno) throws JSONException {
        exam.put("EXAMSTSCD", "");
        for (JSONObject attempt : db.table("onlineexamlog")) {
            if (Engine.str(attempt, "EXAMCD").equals(Engine.str(exam, "EXAMCD"))
                    && Engine.str(attempt, "REGISTRATIONNO").equals(regno)) {
                exam.put("EXAMSTSCD", Engine.str(attempt, "EXAMSTSCD"));
            }
        }
    }

    public static JSONObject candidate(Engine db, JSONObject spec, Engine.Request req) throws JSONException {
        String table = spec.getString("table");
        JSONObject student = db.find(table, "REGISTRATIONNO", req.get("REGISTRATIONNO"));
        if (req.get("FlagADC").equals("A")) {
            JSONObject centre = db.find("centres", "CNTR", req.get("CNTR"));
            if (req.get("REGISTRATIONNO").isEmpty() || req.get("ENROLLNO").isEmpty() || centre == null) {
                return Engine.reply("Valid", "Please get a new Enrollment No. first");
            }
            if (student != null || db.find(table, "ENROLLNO", req.get("ENROLLNO")) != null) {
                return Engine.reply("Valid", "Enrollment No. " + req.get("ENROLLNO") + " is already registered");
            }
            student = new JSONObject().put("REGISTRATIONNO", req.get("REGISTRATIONNO")).put("ENROLLNO", req.get("ENROLLNO"))
                    .put("LOGINID", req.get("LOGINID")).put("CNTR", req.get("CNTR"))
                    .put("ACADEMICYRCD", Engine.str(centre, "ACADEMICYRCD"))
                    .put("PHOTOPATH", "http://localhost:8093/images/student-" + req.get("REGISTRATIONNO") + ".png");
            db.table(table).add(student);
        } else if (student == null) {
            return Engine.reply("Valid", "Invalid Registration No.");
        }
        JSONObject fields = spec.getJSONObject("fields");
        for (Iterator<String> it = fields.keys(); it.hasNext(); ) {
            String key = it.next();
            if (req.has(key)) {
                student.put(fields.getString(key), req.get(key));
            }
        }
        String dob = req.get("DOB");
        if (dob.matches("\\d{8}")) {
            student.put("DOB", dob.substring(6) + "-" + dob.substring(4, 6) + "-" + dob.substring(0, 4));
        }
        return Engine.reply("success", null);
    }
}
