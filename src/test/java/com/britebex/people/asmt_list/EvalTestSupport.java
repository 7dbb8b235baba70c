package com.britebex.people.asmt_list;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.britebex.people.AppTestSupport;
import com.britebex.people.activities.CriticalNewsActivity;
import com.britebex.people.form.db.AsmtRoomDatabase;
import com.britebex.people.form.db.daos.AuditRecordDao;
import com.britebex.people.form.db.entities.AuditRecord;

import org.robolectric.annotation.Config;

/** The evaluation tests' way in: sign in, confirm the critical news, open the Evaluation tab. A tall phone shows more cards. */
@Config(qualifiers = "h1400dp")
public abstract class EvalTestSupport extends AppTestSupport {

    protected void openEvaluations(String userId, String password) throws Exception {
        signIn(userId, password, "4100");
        for (int i = 0; i < 3 && mDevice.activity() instanceof CriticalNewsActivity; i++) run("wait 10", "tap tv_got_it");
        run("tap menu_evaluation");
    }

    /** The Evaluation tab, then one sub-menu's list by its label with its count, e.g. "Team Assessment (4)". */
    protected void openList(String userId, String password, String subMenu) throws Exception {
        openEvaluations(userId, password);
        run("tap " + subMenu);
    }

    protected void search(String text) throws Exception {
        run("type search_src_text " + text, "enter search_src_text");
    }

    /** How many cards the list holds. */
    protected int cards() {
        return ((RecyclerView) mDevice.find("rv_asmt")).getAdapter().getItemCount();
    }

    protected String text(String view) {
        return String.valueOf(((TextView) mDevice.find(view)).getText());
    }

    /** A form of this assessment begun on the device (Room AuditRecord, assessment type). */
    protected void saveLocalForm(String asmtId) {
        forms().insert(new AuditRecord(asmtId, "draft", "1", "draft", "11", "NYC-01", "", "", "", 1, false, "101", "t" + asmtId));
    }

    protected boolean hasLocalForm(String asmtId) {
        return forms().getAsmt(asmtId, 1) != null;
    }

    private static AuditRecordDao forms() {
        return AsmtRoomDatabase.getDatabase(ApplicationProvider.getApplicationContext()).asmtDao();
    }
}
