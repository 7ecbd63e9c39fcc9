package lanrilio.tools;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CommUtil {

	/**
	 * Formats a date as yyyy-MM-dd HH:mm:ss. A new SimpleDateFormat is made for each call, since
	 * the loggers that call this are shared between threads.
	 */
	public static String DateToString(Date date){
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
	}

	/**
	 * False for null and for a value whose toString() is empty, true otherwise.
	 */
	public static boolean isNotNull(Object obj){
		return obj != null && !"".equals(obj.toString());
	}
}
