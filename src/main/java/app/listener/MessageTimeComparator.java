/*
 * Orders Messages by ascending time using compareTo on getTime; the constructor ignores its
 * RoomActivity argument.
 */
package app.listener;

import com.dalbetix.activity.RoomActivity;
import com.dalbetix.dao.Messages;

import java.util.Comparator;

/**
 * Compare times of two msg
 */
public class MessageTimeComparator implements Comparator {

	public MessageTimeComparator(RoomActivity roomActivity) {
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		Messages newData1 = (Messages) lhs;
		Messages newData2 = (Messages) rhs;
		// Both arguments are cast to Messages, so any other type throws ClassCastException.
		return newData1.getTime().compareTo(newData2.getTime());
	}
}
