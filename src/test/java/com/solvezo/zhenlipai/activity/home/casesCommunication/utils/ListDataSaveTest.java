/*
 * Saves tag lists under two keys of the "tags" store in Robolectric's application context. It then
 * reads them back through a fresh ListDataSave to check their order and their name and from
 * fields, and checks that saving under "index" leaves the earlier key "old" empty.
 */
package com.solvezo.zhenlipai.activity.home.casesCommunication.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.solvezo.zhenlipai.activity.home.yitunew.bean.YituTagBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/** The tag history that the case-communication publish screen keeps in preferences. */
@RunWith(RobolectricTestRunner.class)
public class ListDataSaveTest {

    @Test
    public void savedTagsComeBackAndReplaceOtherKeys() {
        Context context = RuntimeEnvironment.getApplication();
        ListDataSave save = new ListDataSave(context, "tags");
        save.setDataList("old", Arrays.asList(new YituTagBean("old", 1)));
        save.setDataList("index", Arrays.asList(new YituTagBean("heart", 1), new YituTagBean("lung", 2)));

        // A second instance over the same store name reads what the first one wrote.
        List<YituTagBean> back = new ListDataSave(context, "tags").getDataList("index");
        assertEquals(2, back.size());
        assertEquals("lung", back.get(1).getTagName());
        // getFrom returns the number given as the bean's second constructor argument.
        assertEquals(2, back.get(1).getFrom());
        assertTrue(save.getDataList("old").isEmpty());
    }
}
