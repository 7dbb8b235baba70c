package com.britebex.people.report_review;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.britebex.people.R;
import com.britebex.people.asmt_list.EvalTestSupport;
import com.britebex.people.asmt_list.activities.AsmtMenuTypeContainerActivity;
import com.britebex.people.report_review.activities.SubmitReviewWithSignActivity;

import org.junit.Test;

public class SubmitReviewWithSignActivityTest extends EvalTestSupport {

    /** The evaluator reads the evaluation report and signs it off with a comment and a drawn signature. */
    @Test
    public void evaluationIsSignedOffWithCommentAndSignature() throws Exception {
        openList("anna.k", "Anna#2024", "My Evaluations (3)");
        run("tap Sign off", "allow", "tap ll_sign_off", "allow");

        // both a comment and a signature are needed
        run("tap tv_submit_review");
        assertTrue(mDevice.screen().contains("toast: " + mDevice.activity().getString(R.string.comment_validation_msg)));
        run("type et_comment Strong quarter, agreed", "tap tv_submit_review");
        assertTrue(mDevice.screen().contains("toast: " + mDevice.activity().getString(R.string.msg_signature_validation)));
        assertEquals(SubmitReviewWithSignActivity.class, mDevice.activity().getClass());

        run("draw lay_signature", "tap tv_submit_review");
        String screen = mDevice.screen();
        assertEquals(AsmtMenuTypeContainerActivity.class, mDevice.activity().getClass());
        assertTrue(screen, screen.contains("\"Ready for acceptance\""));
    }
}
