/*
 * Stand-in for the college web server, which can't be had: the computations of the profile area's
 * APIs (data/api/profile*.json) that the declarative specs (see Engine) can't express.
 *
 *   age      the spec's selection, each row given "as" (default "Age"): the whole years from its
 *            "from" column (a dd-MM-yyyy date) to today, "" when that is no such date
 *   ordered  the spec's selection sorted by the columns that "order" names for the value of the
 *            request key "by" (e.g. {"by":"OrderBy", "order":{"R":["ENROLLNO"],"N":["NAMEFULL"]}});
 *            another value keeps the spec's own sort
 */
package collegeserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class ProfileHandlers {
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd-MM-yyyy");

    private ProfileHandlers() {
    }

    public static JSONObject age(Engine db, JSONObject spec, Engine.Request req) throws JSONException {
        List<JSONObject> rows = db.select(spec, req);
        for (JSONObject row : rows) {
            String years = "";
            try {
                years = String.valueOf(Period.between(LocalDate.parse(Engine.str(row, spec.getString("from")), DATE),
                        LocalDate.now()).getYears());
            } catch (DateTimeParseException e) {
                // No date of birth: the age stays empty.
            }
            row.put(spec.optString("as", "Age"), years);
        }
        return db.rows(spec, rows);
    }

    public static JSONObject ordered(Engine db, JSONObject spec, Engine.Request req) throws JSONException {
        List<JSONObject> rows = db.select(spec, req);
        final JSONArray columns = spec.getJSONObject("order").optJSONArray(req.get(spec.getString("by")));
        for (int i = columns == null ? -1 : columns.length() - 1; i >= 0; i--) {
            final String column = columns.getString(i);
            Collections.sort(rows, new Comparator<JSONObject>() {
                @Override
                public int compare(JSONObject a, JSONObject b) {
                    return Engine.compare(Engine.str(a, column), Engine.str(b, column));
                }
            });
        }
        return db.rows(spec, rows);
    }
}
