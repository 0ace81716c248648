/*
 * Drives MyYILIanView through one day. It sets the date and loads a record map and an alarm map
 * built by minutes, then checks the event lookups against them. Next it measures, lays out and
 * draws the view into a bitmap and reads pixel colours where records, alarms and empty minutes
 * fall. Finally it swaps in a record map that starts an hour later, redraws, and checks where the
 * record lands.
 */
package com.view.timeline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View.MeasureSpec;
import com.sylato.calvanix.bean.BitMapTimeData;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Native graphics mode makes the Canvas rasterize for real, so getPixel returns drawn colours
 * instead of an empty bitmap.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TimelineViewTest {

    /** A day's map from start with the minutes from..to (inclusive) set. */
    static BitMapTimeData minutes(int start, int from, int to) {
        BitMapTimeData data = new BitMapTimeData();
        data.starttime = start;
        // 180 bytes hold 1440 bits, one per minute of the day.
        data.bytes = 180;
        data.dataBitMap = new byte[180];
        // Bits go most significant first: minute 64 is byte 8 with mask 0x80, and minute 67 is
        // byte 8 with mask 0x10, so minutes 64..127 fill bytes 8..15 completely.
        for (int m = from; m <= to; m++) data.dataBitMap[m / 8] |= (byte) (0x80 >> (m % 8));
        return data;
    }

    @Test
    public void theTimelineFindsRecordingsAndDrawsRecordsAndAlarms() {
        Context ctx = RuntimeEnvironment.getApplication();
        MyYILIanView view = new MyYILIanView(ctx, 1);
        view.setCurrentYear(2024);
        view.setCurrentMonth(3);
        view.setCurrentDay(5);
        // The maps are built from the view's own day start so that their minutes line up with the
        // day the view shows.
        int day = view.getTheDayStartTime();
        view.setNoteInfoData(minutes(day, 64, 127));
        view.setNoteInfoAlarmData(minutes(day, 160, 167));
        assertTrue(view.hasExistEvent(day + 100 * 60));
        assertFalse(view.hasExistEvent(day + 30 * 60));
        // From 30 minutes 15 seconds in, the next recorded minute is 64, so the expected result is
        // day + 3840 seconds, the start of that minute.
        assertEquals(day + 64 * 60, view.findFirstExistEvent(day + 30 * 60 + 15));
        // After minute 127 no recording is left; the alarm minutes 160..167 still exist, so -1
        // here shows that alarms are not searched.
        assertEquals(-1, view.findFirstExistEvent(day + 130 * 60));

        view.setCurrentShowEventType((byte) -1);
        view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(100, MeasureSpec.UNSPECIFIED));
        int screen = ctx.getResources().getDisplayMetrics().widthPixels;
        // Twice the screen width is wide enough for every sampled pixel: minute 167 lands at
        // 167/240 + 3/4, about 1.45 screens.
        view.layout(0, 0, screen * 2, 100);
        // A new ARGB_8888 bitmap starts fully transparent, which is why an empty minute is
        // expected to read alpha 0.
        Bitmap bmp = Bitmap.createBitmap(screen * 2, 100, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bmp));
        // In the one-hour unit a minute is screen/240 wide and the day starts 3/4 screen in.
        int record = bmp.getPixel((int) (screen / 240f * 101 + screen * 3 / 4f), 40);
        int alarm = bmp.getPixel((int) (screen / 240f * 164 + screen * 3 / 4f), 40);
        int none = bmp.getPixel((int) (screen / 240f * 31 + screen * 3 / 4f), 40);
        assertEquals(255, Color.blue(record));
        assertEquals(0, Color.blue(alarm));
        assertEquals(255, Color.red(alarm));
        assertEquals(0, Color.alpha(none));

        // A map that starts an hour after the day start is drawn an hour in: minutes 40..47 at 100..107.
        view.setNoteInfoData(minutes(day + 3600, 40, 47));
        // Clearing to transparent keeps the first drawing's pixels from satisfying the next
        // assertion.
        bmp.eraseColor(0);
        view.draw(new Canvas(bmp));
        assertEquals(255, Color.blue(bmp.getPixel((int) (screen / 240f * 105 + screen * 3 / 4f), 40)));
    }
}
