/*
 * Robolectric tests of game rules: how CounterTask updates a clock and notifies its Limitable
 * activity, how Response.isCorrect judges an answer, and which Mapping keys give cheer messages
 * and icons.
 */
package com.quavalin.hazukigames.fassila.utils;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import com.quavalin.hazukigames.fassila.beans.Limitable;
import com.quavalin.hazukigames.fassila.beans.Response;
import com.quavalin.hazukigames.whosings.music.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	/**
	 * Counts notifyMe calls so the test can check that the counter notifies only once.
	 */
	public static class Limited extends Activity implements Limitable {
		int notified;

		@Override
		public void notifyMe() {
			notified++;
		}
	}

	@Test
	public void counterCountsDownFrom30ColoursAndNotifiesOnce() {
		Limited activity = Robolectric.buildActivity(Limited.class).setup().get();
		TextView clock = new TextView(activity);
		CounterTask counter = new CounterTask(activity, clock, null);
		String icon = activity.getString(R.string.clockIcon);
		// Each run takes one off 30. After 20 runs the clock reads the icon and 10 in orange,
		// after 25 it turns red, and after 30 it reads 0 but has not yet notified.
		for (int tick = 0; tick < 20; tick++)
			counter.run();
		assertEquals(icon + " 10", clock.getText().toString());
		assertEquals(activity.getColor(R.color.orange), clock.getCurrentTextColor());
		for (int tick = 0; tick < 5; tick++)
			counter.run();
		assertEquals(activity.getColor(R.color.red), clock.getCurrentTextColor());
		for (int tick = 0; tick < 5; tick++)
			counter.run();
		assertEquals(icon + " 0", clock.getText().toString());
		assertEquals(0, activity.notified);
		// Within two runs past zero the activity is notified, and only once.
		counter.run();
		counter.run();
		assertEquals(1, activity.notified);
	}

	/**
	 * Fills a fresh Response with just a suggestion, a typed answer and a correct answer, so each
	 * case varies one input.
	 */
	private static boolean judge(String suggestion, String typed, String correct) {
		Response response = new Response(null);
		response.setSuggestion(suggestion);
		response.setResponse(typed);
		response.setCorrectResponse(correct);
		return response.isCorrect();
	}

	@Test
	public void answerIsRightWhenSuggestedOrTypedWithinTwoEdits() {
		assertTrue(judge("Adele", null, "Adele"));
		assertFalse(judge("Sia", null, "Adele"));
		// 'adel' is two edits or fewer from 'Adele' even if case counts; 'Ad' needs three.
		assertTrue(judge(null, "adel", "Adele"));
		assertFalse(judge(null, "Ad", "Adele"));
		// The correct answer lists alternatives split by ';', and matching either one is enough.
		assertTrue(judge(null, "bruno mars", "Mark Ronson;Bruno Mars"));
		// With nothing offered, or nothing to compare against, the answer is judged wrong.
		assertFalse(judge(null, null, "Adele"));
		assertFalse(judge("Adele", "Adele", null));
	}

	@Test
	public void cheersHaveFiveMessagesAndThreeIcons() {
		Context context = RuntimeEnvironment.getApplication();
		// Keys 1 to 5 give a message and key 6 gives none; icons stop after key 3.
		for (int i = 1; i <= 5; i++)
			assertNotNull(Mapping.getTrueMessage(String.valueOf(i)));
		assertNull(Mapping.getTrueMessage("6"));
		assertEquals(context.getString(R.string.likeIcon), Mapping.getTrueIcon("1", context));
		assertEquals(context.getString(R.string.heartIcon), Mapping.getTrueIcon("2", context));
		assertEquals(context.getString(R.string.smileIcon), Mapping.getTrueIcon("3", context));
		assertNull(Mapping.getTrueIcon("4", context));
	}
}
