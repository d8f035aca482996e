package com.lanvedor.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import com.lanvedor.LanveDorMainActivity;
import com.lanvedor.R;

import org.junit.Test;

public class LanveDorFeedbackActivityTest extends MeTestBase {

    @Test
    public void feedbackIsSentWithTheMemberMobileAndEmptyTextIsRefused() {
        signIn("13700130031");
        LanveDorMainActivity main = startMain();
        fragment(main, MinePageFragment.class).getView().findViewById(R.id.mine_feedback).performClick();
        LanveDorFeedbackActivity feedback = next(main, LanveDorFeedbackActivity.class);
        View submit = feedback.findViewById(R.id.btn_submit);

        type(feedback, R.id.et_content, "   ");
        click(submit);
        assertEquals("请输入反馈内容", toast());
        assertFalse(feedback.isFinishing());

        type(feedback, R.id.et_content, "行程提醒再早一点就好了");
        assertEquals("11/200", text(feedback.getWindow().getDecorView(), R.id.tv_word_count));
        click(submit);
        waitFor(feedback::isFinishing);
        assertEquals("提交成功，感谢您的反馈", toast());
    }
}
