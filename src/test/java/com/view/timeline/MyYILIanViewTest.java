/*
 * Checks two behaviours of MyYILIanView under Robolectric: the height it measures from an AT_MOST
 * spec, and that hasExistEvent stops at the end of the note bitmap instead of reading past it.
 */
package com.view.timeline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View.MeasureSpec;
import com.sylato.calvanix.bean.BitMapTimeData;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyYILIanViewTest {
    /**
     * JUnit 4 builds a new test instance for each test method, so each test gets a fresh view with
     * no data left over from another test.
     */
    private final MyYILIanView view = new MyYILIanView(RuntimeEnvironment.getApplication(), 1);

    @Test
    public void theMeasuredHeightIsThePixelSize() {
        view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(200, MeasureSpec.AT_MOST));
        // getMeasuredHeightAndState includes the state bits, so an exact 200 also means the view
        // did not set MEASURED_STATE_TOO_SMALL.
        assertEquals(200, view.getMeasuredHeightAndState());
    }

    @Test
    public void aTimeJustPastTheBitmapHasNoEvent() {
        BitMapTimeData data = new BitMapTimeData();
        data.bytes = 2;
        // The two all-ones bytes give 16 set bits, which are minutes 0..15 when each bit is one
        // minute, as in TimelineViewTest.minutes.
        data.dataBitMap = new byte[] {-1, -1};
        view.setNoteInfoData(data);
        // With starttime left at its default, 16 * 60 seconds is minute 16, the first one past the
        // 16 bits, so the view must answer false rather than index beyond the array.
        assertFalse(view.hasExistEvent(16 * 60));
    }
}
